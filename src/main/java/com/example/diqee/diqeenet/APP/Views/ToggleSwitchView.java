package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.diqee.diqeenet.R;

/**
 * On/off switch drawn as a track and a knob; it starts off. A tap does not change it: the owner
 * listens with setOnClickListener and calls changeOpenState.
 */
public class ToggleSwitchView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpen;

    public ToggleSwitchView(Context context) {
        this(context, null);
    }

    public ToggleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Changes the switch away from the given state: false (off) turns it on, true turns it off.
     */
    public void changeOpenState(boolean isOpen) {
        mOpen = !isOpen;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec),
                resolveSize((int) (28 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(ContextCompat.getColor(getContext(), mOpen ? R.color.toggle_switch_on : R.color.toggle_switch_off));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        canvas.drawCircle(mOpen ? w - r : r, r, r - h / 10f, mPaint);
    }
}
