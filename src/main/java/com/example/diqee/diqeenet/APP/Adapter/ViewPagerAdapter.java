/*
 * Serves a fixed list of ready-made views as ViewPager pages. A view is added to the container
 * when its page is needed and removed when the pager lets it go. It stays in the list, so it can
 * be added again later.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * purpose：pages of a ViewPager, one ready-made view each
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private Activity activity;

    public ViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so the test is identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
