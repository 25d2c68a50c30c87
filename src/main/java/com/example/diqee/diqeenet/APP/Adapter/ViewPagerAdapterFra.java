/*
 * Hands a fixed list of fragments to a FragmentPagerAdapter, which calls getItem only for
 * positions that have no fragment yet.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages from a fixed list of fragments, in list order.
 */
public class ViewPagerAdapterFra extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ViewPagerAdapterFra(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; nothing new is created per call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
