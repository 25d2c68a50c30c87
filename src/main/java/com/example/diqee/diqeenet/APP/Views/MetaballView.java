/*
 * A waiting animation that redraws itself about every 30 ms.
 */
package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等待动画：一排小球，一个大球来回滑过，经过时把小球“吸”大。
 */
public class MetaballView extends View {
    private static final int COUNT = 4;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MetaballView(Context context) {
        this(context, null);
    }

    public MetaballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff2581ff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 500 and height 40, step is 100 and r = min(10, 25) = 10.
        float h = getHeight(), step = getWidth() / (float) (COUNT + 1), r = Math.min(h / 4, step / 4);
        float t = (SystemClock.uptimeMillis() % 2000) / 1000f;
        // t runs from 0 to 2 over each 2000 ms. The big ball moves from step to COUNT × step while
        // t ≤ 1 and back after that, so t = 0.5 puts it at 100 × (1 + 3 × 0.5) = 250.
        float x = step * (1 + (COUNT - 1) * (t <= 1 ? t : 2 - t));
        for (int i = 1; i <= COUNT; i++) {
            // near falls from 1 at the big ball to 0 one step away. With the big ball at 250, the
            // small balls at 200 and 300 get 0.5 and a radius of 12.5.
            float near = Math.max(0, 1 - Math.abs(step * i - x) / step);
            canvas.drawCircle(step * i, h / 2, r * (1 + near / 2), paint);
        }
        canvas.drawCircle(x, h / 2, r * 1.2f, paint);
        // Schedules the next frame, so the view keeps redrawing for as long as it is drawn.
        postInvalidateDelayed(30);
    }
}
