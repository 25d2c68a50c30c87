/*
 * Splits a list of labels into pages of pageSize items, one four-column GridView per page, and
 * hands the pages to a ViewPagerAdapter. A tap on a grid item is mapped back to its index in the
 * whole list and passed to the click or long-click listener. Those listeners are read when the tap
 * happens, so they may be set before or after init. pageSize and imageSetListener are read by init
 * as it builds each GridViewAdapter, so they must be set before init is called. onMeasure makes
 * the pager as tall as its tallest page.
 */
package com.belvilin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.diqee.diqeenet.APP.Adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of four-column GridViews, pageSize labels a page (GridViewAdapter); as high as its
 * highest page.
 */
public class GridViewPager extends ViewPager {
    private int pageSize = 8;
    private ImageSetListener imageSetListener;
    private GridItemClickListener gridItemClickListener;
    private GridItemLongClickListener gridItemLongClickListener;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GridViewPager setImageSetListener(ImageSetListener listener) {
        imageSetListener = listener;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        gridItemClickListener = listener;
        return this;
    }

    public GridViewPager setGridItemLongClickListener(GridItemLongClickListener listener) {
        gridItemLongClickListener = listener;
        return this;
    }

    public void init(final List<String> data) {
        final List<View> pages = new ArrayList<>();
        // This is ceiling division: 10 labels with pageSize 8 give (10 + 7) / 8 = 2 pages, and an
        // empty list gives no pages.
        int pageCount = (data.size() + pageSize - 1) / pageSize;
        for (int i = 0; i < pageCount; i++) {
            // Copied to a final local so each anonymous listener keeps its own page number.
            final int page = i;
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(4);
            gridView.setAdapter(new GridViewAdapter(getContext(), data, i, pageSize, imageSetListener));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (gridItemClickListener != null) {
                        // pos counts within the page, so page 1, pos 1 with pageSize 8 maps to
                        // position 9 of the list.
                        gridItemClickListener.click(pos, pos + page * pageSize, data.get(pos + page * pageSize));
                    }
                }
            });
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (gridItemLongClickListener != null) {
                        gridItemLongClickListener.click(pos, pos + page * pageSize, data.get(pos + page * pageSize));
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            pages.add(gridView);
        }
        // the pages are plain views: the app's view pager adapter serves them (it keeps no activity here)
        setAdapter(new ViewPagerAdapter(pages, null));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // adds the pages
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured against a very large AT_MOST height, so the grid reports the
            // full height of its rows rather than the pager's own limit.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(1 << 20, MeasureSpec.AT_MOST));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero heights, the first measure stands.
        if (height > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
