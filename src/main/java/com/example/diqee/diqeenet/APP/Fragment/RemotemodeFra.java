/*
 * Builds a home screen fragment with three parts: a banner of six ad images, a grid of eight
 * device categories, and a horizontal list of four live-room cards. onCreateView inflates the
 * layout, binds the views, fills titles from string resources, and then sets up the banner, the
 * grid and the list. titles must be filled before the grid is built, because both the icon lookup
 * and the click handler index into it. A grid tap either opens a device screen that receives the
 * tapped title or shows a prompt dialog that can open a web view. The views are unbound again in
 * onDestroyView.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Adapter.MianHorizontalAdAdapter;
import com.example.diqee.diqeenet.APP.Bean.HorizontalAdBean;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.MAlertDialog;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.activity.AirPurifierListActivity;
import com.example.diqee.diqeenet.APP.activity.LiveRoomActivity;
import com.example.diqee.diqeenet.APP.base.WebViewActivity;
import com.example.diqee.diqeenet.CamHiMoudle.main.CamHiMainActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.activity.SwitchListActivity;
import com.example.diqee.diqeenet.RouteMoudle.activity.OnlineRouterAct;
import com.example.diqee.diqeenet.sweeper_moudle.activity.SweeperListActivity;
import com.belvilin.widget.GridItemClickListener;
import com.belvilin.widget.GridItemLongClickListener;
import com.belvilin.widget.GridViewPager;
import com.belvilin.widget.ImageSetListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemotemodeFra extends Fragment {

    /**
     * ButterKnife.bind sets the three bound fields and unbind clears them, so they are usable only
     * between onCreateView and onDestroyView.
     */
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.id_recyclerview_horizontal)
    RecyclerView mRecyclerView;
    @Bind(R.id.mGridViewPager)
    GridViewPager mMGridViewPager;


    /**
     * Icon resource ids that line up with titles, built in initData; the image callback reads
     * mImgRes.get(pos), so both lists must keep the same order and length.
     */
    private List<Integer> mImgRes;
    /**
     * Grid labels in display order; an index into this array is the same position the click switch
     * tests, so reordering it changes which screen each cell opens.
     */
    private String[] titles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment1_layout, container, false);
        ButterKnife.bind(this, rootView);

        // Read from resources when the view is created, so the labels follow the current locale;
        // eight entries, indexes 0 to 7.
        titles= new String[]{getResources().getString(R.string.air_purifier), getResources().getString(R.string.camera), getResources().getString(R.string.lamp_routing)
                , getResources().getString(R.string.sweeping_robot), getResources().getString(R.string.switch_socket),getResources().getString(R.string.content_couplet_switch)
                , getResources().getString(R.string.remote_sensing_of_the_curtain), getResources().getString(R.string.dehumidifier)
        };

        initBanner(rootView);
        //九宫格
        initGridView();
        //直播间
        initDveList();
        return rootView;
    }

    //九宫格
    private List<String> initData() {
        // Fills the label list and mImgRes in one pass, so index i refers to the same cell in
        // both; mImgRes is replaced on every call.
        List<String> mData = new ArrayList<>();
        mImgRes = new ArrayList<>();

        // Each icon name comes from the index: i = 0 looks up mipmap tab01 and i = 7 looks up
        // tab08; getIdentifier returns 0 when no resource has that name, and that 0 is then what
        // setImageResource receives.
        for (int i = 0; i < titles.length; i++) {
            //通过资源名称获取资源id
            int imageId = getResources().getIdentifier("tab0" + (i + 1), "mipmap", getActivity().getPackageName());
            mData.add(titles[i]);
            mImgRes.add(imageId);
        }

        return mData;
    }

    private void initGridView() {
        // The setters chain on the pager, and initData runs only as the argument to init, after
        // the listeners are attached; it fills the mImgRes list that the image callback reads.
        mMGridViewPager.setPageSize(8)
                .setImageSetListener(new ImageSetListener() {
                    @Override
                    public void setImage(ImageView iv, int pos) {
                        // pos indexes mImgRes directly, so it has to stay below titles.length.
                        iv.setImageResource(mImgRes.get(pos));
                    }
                })
                //gridView的item点击
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void click(int pos, int position, String str) {

                        Intent intent = null;
                        // Only position is tested; each case either builds an intent or shows the
                        // dialog and leaves intent null.
                        switch (position) {
                            case 0:
                                intent = new Intent(getActivity(), AirPurifierListActivity.class);
                                break;

                            // Positions 1 and 5 open the same camera activity; only the isSocket
                            // extra tells the two entries apart.
                            case 1:
                                intent = new Intent(getActivity(), CamHiMainActivity.class);
                                intent.putExtra("isSocket",false);
                                break;
                            case 2:
                                intent = new Intent(getActivity(), OnlineRouterAct.class);
                                break;
                            case 3:
                                intent = new Intent(getActivity(), SweeperListActivity.class);
                                break;
                            case 4:
                                intent = new Intent(getActivity(), SwitchListActivity.class);
                                break;
                            case 5:
                                intent = new Intent(getActivity(), CamHiMainActivity.class);
                                intent.putExtra("isSocket",true);
                                break;
                            // Cells without a screen of their own show the prompt dialog instead
                            // of starting an activity.
                            case 6:
                                myAlertDialog(getActivity());
                                break;
                            case 7:
                                myAlertDialog(getActivity());
                                break;
                            case 8:
                                myAlertDialog(getActivity());
                                break;
                            case 9:
                                myAlertDialog(getActivity());
                                break;
                        }
                        // Only cases that built an intent get here; each launched screen receives
                        // its grid label as the title extra, for example position 3 passes
                        // titles[3], the sweeping robot string.
                        if (intent != null) {
                            intent.putExtra("title",titles[position]);
                            startActivity(intent);
                        }
                    }
                })
                //gridView的item长按
                .setGridItemLongClickListener(new GridItemLongClickListener() {
                    @Override
                    public void click(int pos, int position, String str) {
                        // A long press only logs the position and label; it neither navigates nor
                        // shows anything.
                        LogUtil.d(pos + "/" + str);
                    }
                }).init(initData());

    }

    //直播间
    private void initDveList() {
        // A horizontal LinearLayoutManager lays the four cards out in one row that scrolls
        // sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        MianHorizontalAdAdapter mAdapter = new MianHorizontalAdAdapter(R.layout.activity_recycler_item, initDatas());
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        // Item clicks are caught by a touch listener added to the RecyclerView, not by the
        // adapter.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first two cards open the live room, both with the same fixed stream and
                // extras; positions 2 and 3 only show the recruitment toast.
                if (position == 0||position == 1) {
                    Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                    intent.putExtra("isLive", true);//是否是直播
                    intent.putExtra("url", "rtmp://live.hkstv.hk.lxdns.com/live/hks");
                    intent.putExtra("chatType", 3);
                    intent.putExtra("title", "香港卫视直播");
                    intent.putExtra("address", "香港九龙岛");
                    intent.putExtra("describe", "小奇直播室火热直播中...");
                    intent.putExtra("userId", "20246910009345");
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.in_the_recruitment));
                }
            }
        });
    }

    //直播间加载数据
    private List<HorizontalAdBean> initDatas() {
        // Arrays.asList returns a fixed-size list, so items cannot be added to or removed from it;
        // the last two cards use the same image.
        return Arrays.asList(new HorizontalAdBean(R.drawable.imag01),
                new HorizontalAdBean(R.drawable.image02),
                new HorizontalAdBean(R.drawable.image03),
                new HorizontalAdBean(R.drawable.image03));
    }

    //轮播条
    private void initBanner(View rootView) {
        // Six ad images in display order; the click position follows this order.
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ad1);
        imgList.add(R.mipmap.ad2);
        imgList.add(R.mipmap.ad3);
        imgList.add(R.mipmap.ad4);
        imgList.add(R.mipmap.ad5);
        imgList.add(R.mipmap.ad6);
        mBanner = (Banner) rootView.findViewById(R.id.banner);
        mBanner.setImageLoader(new GlideImageLoader());

        //设置图片资源
        mBanner.setImages(imgList);
        mBanner.setIndicatorGravity(6);
        // Every banner position opens the same WebViewActivity; the position is only logged.
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.i("tag", "123=================" + position);
               startActivity(new Intent(getActivity(),WebViewActivity.class));
            }
        });
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the view binder, so the fragment holds no views
        // after they are destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Connects the banner to Glide: path holds an entry from the imgList given to setImages, here
     * an Integer resource id, and Glide loads it into the given ImageView.
     */
    private class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Fills the shared MAlertDialog instance with the tip title, message and two button labels,
     * then attaches the handlers. Close only dismisses the dialog; go opens the web view and then
     * dismisses it.
     */
    public void myAlertDialog(Context mCxt) {
        MAlertDialog dialog=MAlertDialog.getInstance();
        dialog.myAlertDialogTv(mCxt,getResources().getString(R.string.dialog_tip),getResources().getString(R.string.tip_mian1),
                getResources().getString(R.string.not_to_go),getResources().getString(R.string.set_off));
        dialog.setBtnOnClick(new MAlertDialog.setBtnOnClick() {
            @Override
            public void btnClose(AlertDialog builder) {
                builder.dismiss();
            }
            @Override
            public void btnGo(AlertDialog builder) {
                // The activity is started before the dismiss, so the dialog is closed either way.
                startActivity(new Intent(getActivity(),WebViewActivity.class));
                builder.dismiss();
            }
        });
    }
}
