/*
 * Shows one line of a string list at a time. While scrolling, the next Runnable is posted on a
 * main-thread handler; each run moves index and calls setText, which plays whatever animations
 * setAnimTime installed. setText(float,int,int) must be called before any text is shown, because
 * it installs this view as the factory whose makeView builds the two TextViews from the stored
 * size, padding and colour. startAutoScroll and stopAutoScroll start and end the repost loop.
 */
package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的公告：TextSwitcher，每隔 stillTime 换到列表的下一行，上移进出。
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private ArrayList<String> textList = new ArrayList<>();
    private float mTextSize = 16;
    private int mPadding = 5;
    private int textColor = 0xff000000;
    private long stillTime = 1600;
    /**
     * -1 means nothing has been shown yet; the first run of next moves it to 0.
     */
    private int index = -1;
    private boolean scrolling;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps around: with 3 lines, index goes 0, 1, 2, 0.
                index = (index + 1) % textList.size();
                setText(textList.get(index));
            }
            // Reposts only while scrolling, so a run that is already executing when stopAutoScroll
            // is called schedules nothing more.
            if (scrolling) {
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // The guard keeps the factory from being installed a second time; later calls store new
        // values, but the two TextViews already built keep their old style.
        if (getChildCount() == 0) {
            setFactory(this);
        }
    }

    public void setAnimTime(long animDuration) {
        // The incoming view slides from one own height below into place, while the outgoing one
        // moves from its place to one height above; both last animDuration.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** 换一份列表；正在显示的一行换成新列表的同一位置。 */
    public void setTextList(ArrayList<String> titles) {
        // Copied, so later edits to the caller's list do not change what rotates.
        textList = new ArrayList<>(titles);
        if (getChildCount() > 0 && textList.size() > 0) {
            // Example: index 4 with a new list of 3 gives 1; index -1 gives 0. setCurrentText
            // swaps the line without animating.
            index = Math.max(index, 0) % textList.size();
            setCurrentText(textList.get(index));
        }
    }

    public void startAutoScroll() {
        scrolling = true;
        // Removing first keeps a repeated start from running two loops; post shows the next line
        // right away instead of after stillTime.
        handler.removeCallbacks(next);
        handler.post(next);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return t;
    }
}
