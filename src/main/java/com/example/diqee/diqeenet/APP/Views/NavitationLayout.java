package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles over a ViewPager: a tap on a title shows its page, the selected title takes the
 * selected colour and size, and a navigation line under it follows the page scroll.
 */
public class NavitationLayout extends LinearLayout {
    private LinearLayout titleLayout;
    private FrameLayout lineLayout;
    private View navLine;
    private View bgLine;
    private TextView[] titleViews = new TextView[0];
    private int color, selColor, textSize, selTextSize;
    private int navLineWidth;
    private float scrollPosition;

    public NavitationLayout(Context context) {
        this(context, null);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleLayout = new LinearLayout(context);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        lineLayout = new FrameLayout(context);
        navLine = new View(context);
        lineLayout.addView(navLine, new FrameLayout.LayoutParams(0, 0));
        addView(lineLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bgLine = new View(context);
        addView(bgLine, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * @param colorRes    title colour
     * @param selColorRes colour of the selected title
     * @param textSp      title size in sp; selTextSp the selected one
     * @param paddingLeft  padding left and right of each title in dp
     * @param paddingTop   padding above and below each title in dp
     * @param average      true: the titles share the width equally
     */
    public void setViewPager(Context context, String[] titles, final ViewPager viewPager, int colorRes,
                             int selColorRes, int textSp, int selTextSp, int paddingLeft, int paddingTop,
                             boolean average) {
        color = ContextCompat.getColor(context, colorRes);
        selColor = ContextCompat.getColor(context, selColorRes);
        textSize = textSp;
        selTextSize = selTextSp;
        titleLayout.removeAllViews();
        titleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(paddingLeft), dp(paddingTop), dp(paddingLeft), dp(paddingTop));
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            LayoutParams lp = average ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleLayout.addView(tv, lp);
            titleViews[i] = tv;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position + positionOffset;
                moveNavLine();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    /** A line of height h dp under the whole bar. */
    public void setBgLine(Context context, int h, int colorRes) {
        bgLine.getLayoutParams().height = dp(h);
        bgLine.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        bgLine.requestLayout();
    }

    /** The line under the selected title, h dp high and width dp wide (0: the title's width). */
    public void setNavLine(Context context, int h, int colorRes, int width) {
        navLineWidth = dp(width);
        navLine.getLayoutParams().height = dp(h);
        navLine.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        navLine.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        moveNavLine();
    }

    private void select(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == position ? selColor : color);
            titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selTextSize : textSize);
        }
        scrollPosition = position;
        moveNavLine();
    }

    private void moveNavLine() {
        if (titleViews.length == 0 || titleViews[0].getWidth() == 0) {
            return;
        }
        int index = Math.min((int) scrollPosition, titleViews.length - 1);
        TextView tv = titleViews[index];
        int width = navLineWidth > 0 ? navLineWidth : tv.getWidth();
        if (navLine.getLayoutParams().width != width) {
            navLine.getLayoutParams().width = width;
            navLine.requestLayout();
        }
        navLine.setTranslationX(tv.getLeft() + (tv.getWidth() - width) / 2f
                + (scrollPosition - index) * tv.getWidth());
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
