/*
 * Builds a row of equal-width tabs, each an icon over a title, and switches android.app.Fragment
 * instances inside one container as tabs are tapped. addTab builds a tab's view, stores the tab in
 * mTabs at the next index and decides whether to select it at once. select runs one transaction
 * that hides the previous fragment, then adds or shows the chosen one by its tag, and repaints the
 * tabs through showTab. A restored fragment is found only if tabs are added again in the same
 * order with the same classes, because tags are built from index and class name. setFrameLayoutId,
 * the device setters and onRestoreInstanceState must come before addTab, since addTab can select
 * (and create a fragment) immediately.
 */
package com.example.diqee.diqeenet.APP.Views;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab strip. Each tab (icon over title) shows its android.app.Fragment in the container
 * set with setFrameLayoutId; the other tabs' fragments are hidden, not destroyed. The first tab
 * added is shown. Every fragment gets the device values set on the strip as arguments: isSocket,
 * devid, vid, devmac, devidip, devcomm. After a restart the fragments the system restored are
 * reused and the visible one stays selected.
 */
public class TabStripView extends LinearLayout {
    /**
     * Tabs in the order they were added; a tab's position here is the index captured by its click
     * listener and used in its fragment tag.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private int mFrameLayoutId;
    private int mTabTextColor;
    private int mSelectedTabTextColor;
    private boolean mRestored;
    /**
     * Index of the selected tab, -1 until the first selection; addTab only selects a tab while
     * this is still -1.
     */
    private int mSelected = -1;

    /**
     * Device values copied into a fragment's arguments only when select creates it, so changing
     * them later does not reach fragments that already exist.
     */
    private boolean isSocket;
    private String devid;
    private String vid;
    private String devmac;
    private String devidip;
    private int devcomm;

    public TabStripView(Context context) {
        this(context, null);
    }

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Default colours; changing them later only affects tabs that showTab repaints afterwards.
        mTabTextColor = ContextCompat.getColor(context, android.R.color.darker_gray);
        mSelectedTabTextColor = ContextCompat.getColor(context, android.R.color.black);
    }

    public static class TabParam {
        private int backgroundColor;
        private int iconResId;
        private int iconSelectedResId;
        private String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this(0, iconResId, iconSelectedResId, title);
        }

        /**
         * @param backgroundColor colour resource behind the tab
         */
        public TabParam(int backgroundColor, int iconResId, int iconSelectedResId, String title) {
            this.backgroundColor = backgroundColor;
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    private static class Tab {
        Class fragmentClass;
        TabParam param;
        ImageView icon;
        TextView title;
    }

    public void setFrameLayoutId(int frameLayoutId) {
        mFrameLayoutId = frameLayoutId;
    }

    public void setTabTextColor(int color) {
        mTabTextColor = color;
    }

    public void setSelectedTabTextColor(int color) {
        mSelectedTabTextColor = color;
    }

    /**
     * Given the activity's saved state: when it is not null the fragments are already restored, so
     * addTab selects the one that is visible instead of the first.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mRestored = savedInstanceState != null;
    }

    public void setSocket(boolean socket) {
        isSocket = socket;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setDevmac(String devmac) {
        this.devmac = devmac;
    }

    public void setDevidip(String devidip) {
        this.devidip = devidip;
    }

    public void setDevcomm(int devcomm) {
        this.devcomm = devcomm;
    }

    public void addTab(Class fragmentClass, TabParam param) {
        Context context = getContext();
        final Tab tab = new Tab();
        tab.fragmentClass = fragmentClass;
        tab.param = param;

        LinearLayout view = new LinearLayout(context);
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        int pad = dp(4);
        view.setPadding(0, pad, 0, pad);
        // 0 means no background resource, which is what the three-argument TabParam constructor
        // leaves.
        if (param.backgroundColor != 0) {
            view.setBackgroundColor(ContextCompat.getColor(context, param.backgroundColor));
        }
        tab.icon = new ImageView(context);
        view.addView(tab.icon, new LayoutParams(dp(24), dp(24)));
        tab.title = new TextView(context);
        tab.title.setText(param.title);
        tab.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.addView(tab.title);
        // Read before mTabs.add, so it equals the position the tab is about to take.
        final int index = mTabs.size();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        mTabs.add(tab);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Fresh start (mRestored false, nothing found): the first tab added is selected, and later
        // tabs stay unselected because mSelected is then 0. After a restore, the tab whose
        // restored fragment is not hidden is selected; a tab with no restored fragment is never
        // selected then.
        Fragment restored = getFragmentManager().findFragmentByTag(tag(index));
        if (mSelected < 0 && (restored == null ? !mRestored : !restored.isHidden())) {
            select(index);
        } else {
            showTab(tab, false);
        }
    }

    private void select(int index) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old fragment is hidden only when switching to a different tab; tapping the selected
        // tab again just shows its fragment and repaints it.
        if (mSelected >= 0 && mSelected != index) {
            Fragment current = fm.findFragmentByTag(tag(mSelected));
            if (current != null) {
                ft.hide(current);
            }
            showTab(mTabs.get(mSelected), false);
        }
        // An existing fragment is reused as is, so its arguments keep the values from when it was
        // created.
        Fragment fragment = fm.findFragmentByTag(tag(index));
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), mTabs.get(index).fragmentClass.getName(), arguments());
            ft.add(mFrameLayoutId, fragment, tag(index));
        } else {
            ft.show(fragment);
        }
        // commitAllowingStateLoss lets a tap that comes after the activity saved its state still
        // switch tabs, at the cost of that change being lost if the state is later restored.
        ft.commitAllowingStateLoss();
        mSelected = index;
        showTab(mTabs.get(index), true);
    }

    private Bundle arguments() {
        Bundle args = new Bundle();
        args.putBoolean("isSocket", isSocket);
        args.putString("devid", devid);
        args.putString("vid", vid);
        args.putString("devmac", devmac);
        args.putString("devidip", devidip);
        args.putInt("devcomm", devcomm);
        return args;
    }

    private void showTab(Tab tab, boolean selected) {
        tab.icon.setImageResource(selected ? tab.param.iconSelectedResId : tab.param.iconResId);
        tab.title.setTextColor(selected ? mSelectedTabTextColor : mTabTextColor);
    }

    /**
     * Example: index 0 with a fragment class a.b.HomeFra gives "tab0:a.b.HomeFra".
     */
    private String tag(int index) {
        return "tab" + index + ":" + mTabs.get(index).fragmentClass.getName();
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        // Unwraps ContextWrapper base contexts until it reaches the Activity; a context chain with
        // no Activity ends in a ClassCastException.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).getFragmentManager();
    }

    private int dp(int dp) {
        // Example: dp(4) at a density of 3.0 gives 12 pixels; the int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
