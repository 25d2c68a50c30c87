/*
 * Draws at most three adapter items (previous, current, next) centred across the width and one
 * rowHeight apart, and turns vertical drags into setCurrentItem calls. currentItem changes only in
 * setCurrentItem, which ignores an out-of-range or unchanged index and otherwise tells each
 * changing listener the old and new index. Scrolling listeners hear a start on touch down and a
 * finish on up or cancel, with any item changes in between.
 */
package com.example.diqee.diqeenet.APP.Views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of WheelAdapter items: shows the current item between its neighbours; a vertical drag moves
 * it one item per row height, telling the scrolling and changed listeners.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    /**
     * Starts at 0; setAdapter does not reset it, so it can point past the end of a new, shorter
     * adapter.
     */
    private int currentItem;
    /**
     * Y of the point where the last whole row was consumed, not of the last touch event.
     */
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 18 scaled pixels converted to pixels, so the user's font scale applies.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private float rowHeight() {
        // Example: with a scaledDensity of 3.0 the text is 54 px and a row is 108 px.
        return paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive count and later items. Example: lastY 500,
                // finger at 280, row 108: 220/108 truncates to 2, lastY becomes 284, and the 4 px
                // left over carries into the next move. lastY moves even when setCurrentItem
                // ignores an index past either end.
                int rows = (int) ((lastY - event.getY()) / rowHeight());
                if (rows != 0) {
                    lastY -= rows * rowHeight();
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float center = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) {
            int index = currentItem + i;
            // Neighbours outside the adapter's range, and null items, are skipped.
            String item = index < 0 || index >= adapter.getItemsCount() ? null : adapter.getItem(index);
            if (item == null) continue;
            paint.setColor(i == 0 ? 0xFF212121 : 0xFF9E9E9E);
            // The baseline is moved down by a third of the text size so the text sits near the
            // middle of its row.
            canvas.drawText(item, getWidth() / 2f, center + i * rowHeight() + paint.getTextSize() / 3, paint);
        }
    }
}
