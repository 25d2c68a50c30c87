/*
 * Shows one page of a string list in a grid. The constructor fixes the page index and the page
 * size, and every position is offset by curIndex*pageSize into the full list. Each cell sets its
 * text, sizes its image from the screen size, then passes the image view and the absolute index to
 * the optional ImageSetListener.
 */
package com.belvilin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> mData;
    private Context mContext;
    private int curIndex;
    private int pageSize;
    private ImageSetListener listener;

    public GridViewAdapter(Context context, List<String> mData, int curIndex, int pageSize, ImageSetListener listener) {
        inflater = LayoutInflater.from(context);
        this.mData = mData;
        this.mContext = context;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    public void setListener(ImageSetListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        // Full pages report pageSize and the last page reports the remainder; with 10 items and a
        // page size of 8, page 0 gives 8 and page 1 gives 10-8=2.
        return (mData.size() > (curIndex+1)*pageSize? pageSize : (mData.size()-curIndex*pageSize));
    }

    @Override
    public String getItem(int position) {
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position +curIndex * pageSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 获取屏幕的宽高
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Cell size comes from the full display size, read again on each call; a 1080x1920 screen
        // gives 270x360 cells.
        int iGridViewWidth = wm.getDefaultDisplay().getWidth();
        int iGridViewHeight = wm.getDefaultDisplay().getHeight();

        // 这里是动态的设置GridView中每个item的宽和高
        iGridViewWidth = iGridViewWidth/4;
        iGridViewHeight =iGridViewHeight*3/16;

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            // The cell size is applied only when a view is first inflated, so recycled views keep
            // the size they got then.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    iGridViewWidth, iGridViewHeight);
            convertView.setLayoutParams(param);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // This is the absolute list index, so the text and the listener both address the whole
        // list rather than the page.
        final  int pos = position + curIndex*pageSize;
        viewHolder.tv.setText(mData.get(pos));
        ViewGroup.LayoutParams para;
        para = viewHolder.iv.getLayoutParams();
        // The image is resized on every bind; a 270x360 cell gives a 142x144 image.
        para.width = (int) (iGridViewWidth / 1.9);
        para.height = (int) (iGridViewHeight / 2.5);
        viewHolder.iv.setLayoutParams(para);
        // The listener may be null, and then no image is set here.
        if(listener != null){
            listener.setImage(viewHolder.iv,pos);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv;
        ImageView iv;
    }

}
