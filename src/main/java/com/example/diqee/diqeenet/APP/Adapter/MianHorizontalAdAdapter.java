/*
 * Shows ad pictures in a horizontal list: each row's image view gets the int resource id stored in
 * a HorizontalAdBean.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.HorizontalAdBean;
import com.example.diqee.diqeenet.R;

import java.util.List;

public class MianHorizontalAdAdapter extends BaseQuickAdapter<HorizontalAdBean, BaseViewHolder> {

    public MianHorizontalAdAdapter(int layoutResId, @Nullable List<HorizontalAdBean> data) {
        super(layoutResId, data);
    }

    public MianHorizontalAdAdapter( @Nullable List<HorizontalAdBean> data) {
        super( data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HorizontalAdBean item) {
// getAdPicPath holds a drawable resource id, not a file path, so it goes straight to
// setImageResource.
helper.setImageResource(R.id.id_index_gallery_item_image,item.getAdPicPath());
    }
}
