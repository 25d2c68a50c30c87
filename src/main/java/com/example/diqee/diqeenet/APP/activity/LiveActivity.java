/*
 * Runs the live-streaming home screen: a two-page ViewPager (ChildFragment, LiveTopicsFra) tied to
 * a NavitationLayout tab bar, plus icon buttons that open search, attention and profile screens or
 * a centred popup of stream entries. onCreate sets the layout, binds views through ButterKnife and
 * only then calls initTop, since initTop works on that layout; onDestroy unbinds. Every bound
 * button funnels into onClick, which dispatches on view id. The popup shows the fixed list field
 * and uses each item's status to choose between the clause screen and the signed-in user's own
 * live room.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Adapter.LiveListAdapter;
import com.example.diqee.diqeenet.APP.Adapter.ViewPagerAdapterFra;
import com.example.diqee.diqeenet.APP.Bean.LiveListItem;
import com.example.diqee.diqeenet.APP.Fragment.ChildFragment;
import com.example.diqee.diqeenet.APP.Fragment.LiveTopicsFra;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ScreenUtil;
import com.example.diqee.diqeenet.APP.Views.NavitationLayout;
import com.example.diqee.diqeenet.APP.base.BaseFragmentActivity;
import com.example.diqee.diqeenet.APP.helper.DividerItemDecoration;
import com.example.diqee.diqeenet.CamHiMoudle.activity.Direct_Seeding_ClauseActivity;
import com.example.diqee.diqeenet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主活体界面，包含搜索按钮，添加按钮，关注按钮，个人中心按钮，两个子Fragment:首页,专题
 */
public class LiveActivity extends BaseFragmentActivity {

    /**
     * Tab labels are paired by index with the fragments built in initTop, so both must keep the
     * same length and order.
     */
    private String[] titles = {"首页", "专题"};

    @Bind(R.id.iv_back) ImageView mIvBack;
    @Bind(R.id.iv_search) ImageView mIvSearch;
    @Bind(R.id.bar1) NavitationLayout mBar1;
    @Bind(R.id.viewpager1) ViewPager viewPager1;
    @Bind(R.id.layout_tab_openLive) ImageView mLayoutTabOpenLive;
    @Bind(R.id.layout_tab_attention) ImageView mLayoutTabAttention;
    @Bind(R.id.layout_tab_me) ImageView mLayoutTabMe;

    /**
     * Fixed-size list shared with the popup adapter, so a click position indexes it directly;
     * status 0 and 1 react to clicks, while the five items with status 2 do nothing.
     */
    private List<LiveListItem> list = Arrays.asList(
            new LiveListItem("测试1",0),
            new LiveListItem("测试2",1),
            new LiveListItem("测试3",2),
            new LiveListItem("测试4",2),
            new LiveListItem("测试5",2),
            new LiveListItem("测试6",2),
            new LiveListItem("测试7",2)
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_live);
        // Must follow setContentView, because binding searches the content view just set.
        ButterKnife.bind(this);
        initTop();
    }

    public void showCenterPopupWindow(View view) {
        // Debug output only; the logged value is not used afterwards.
        Log.d("tag","========="+ScreenUtil.dp2px(LiveActivity.this,1000));
        final View contentView = LayoutInflater.from(LiveActivity.this).inflate(R.layout.popupwindow_layout,null);
        // Width is the screen width minus 20dp and height a fixed 220dp; on a 1080px-wide screen
        // where 20dp is 60px, the popup is 1020px wide, leaving 30px on each side once centred.
        final PopupWindow popupWindow = new PopupWindow(contentView, ScreenUtil.getScreenWidth(LiveActivity.this)-ScreenUtil.dp2px(LiveActivity.this,20), ScreenUtil.dp2px(LiveActivity.this,220));
        RecyclerView rv= (RecyclerView) contentView.findViewById(R.id.rc_showTvList);

        rv.setLayoutManager(new LinearLayoutManager(LiveActivity.this));
        rv.setAdapter(new LiveListAdapter(R.layout.pop_list_item,list));
        //默认动画
        rv.setItemAnimator(new DefaultItemAnimator());
        //添加分隔线
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //固定布局的大小，优化性能
        rv.setHasFixedSize(true);
        // position comes from the adapter built on the same list, so list.get(position) is the
        // tapped row.
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Separate ifs rather than else-if, but a status has one value, so at most one
                // branch runs; any other status keeps the popup open.
                if (list.get(position).getStaus()==0){
                    startActivity(new Intent(LiveActivity.this,Direct_Seeding_ClauseActivity.class));
                    popupWindow.dismiss();
                }
                if (list.get(position).getStaus()==1){
                    // the signed-in user's own room, as StartLiveActivity opens it
                    startActivity(new Intent(LiveActivity.this,LiveRoomActivity.class).putExtra("isLive", true).putExtra("chatType", 3)
                            .putExtra("userId", ACache.get(LiveActivity.this).getAsString("UseCountLogin")));
                    // Dismissing here also fires the dismiss listener below, which undims the
                    // activity.
                    popupWindow.dismiss();
                }
            }
        });
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popCancel);
        //取消弹窗
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        //设置弹出窗体的外部触摸和焦点
        popupWindow.setOutsideTouchable(false);
        // Focusable lets the popup take key input such as back; the transparent background
        // drawable is set because on older Android versions PopupWindow only handles that
        // dismissal when it has a background.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //将窗口以外的屏幕变暗
        final WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        wlBackground.alpha = 0.5f;//设置透明度
        getWindow().setAttributes(wlBackground);

        // Runs on every way of closing: the cancel icon, an item click or back, so the window
        // alpha always returns to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                wlBackground.alpha = 1f;
                getWindow().setAttributes(wlBackground);
            }
        });
        //弹出窗体动效
        popupWindow.setAnimationStyle(R.style.MyDialogStyle);
        // The clicked view only supplies a window token; Gravity.CENTER with 0,0 offsets centres
        // the popup in the window whatever view is passed.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 顶部导航栏初始设置
     */
    private void initTop() {
        // Assigns the same ViewPager that ButterKnife already bound, so later code can use either
        // reference.
        viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
        NavitationLayout navitationLayout = (NavitationLayout) findViewById(R.id.bar1);

        // The fragment order must match titles: index 0 is 首页 and index 1 is 专题.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChildFragment());
        fragments.add(new LiveTopicsFra());

        // Pages are served from the fragments list in order, index 0 then 1.
        ViewPagerAdapterFra viewPagerAdapter = new ViewPagerAdapterFra(getSupportFragmentManager(),
                fragments);
        viewPager1.setAdapter(viewPagerAdapter);

        //设置navitationLayout和ViewPager联动
        navitationLayout.setViewPager(this, titles, viewPager1, R.color.color_333333,
                R.color.color_2581ff, 14, 16, 0, 0, true);
        navitationLayout.setBgLine(this, 1, R.color.bg_corlor);
        navitationLayout.setNavLine(this, 3, R.color.bg_corlor, 0);

    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.layout_tab_openLive, R.id.layout_tab_attention, R.id
            .layout_tab_me})
    public void onClick(View view) {
        // Ids not listed are ignored; all five ids named in @OnClick have a case.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                //搜索界面
                startActivity(new Intent(LiveActivity.this, LiveSearchActivity.class));
                break;
            case R.id.layout_tab_openLive:
                //开播弹窗
                showCenterPopupWindow(view);
                break;
            case R.id.layout_tab_attention:
                //关注
                startActivity(new Intent(LiveActivity.this, AttentionActivity.class));
                break;
            case R.id.layout_tab_me:
                startActivity(new Intent(LiveActivity.this, MeActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the seven bound fields after the activity's own destroy logic has run.
        ButterKnife.unbind(this);
    }

}
