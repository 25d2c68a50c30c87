/*
 * Lays out a bar with an image at the left edge and a text view centred in the whole bar, both
 * built in code in the constructor. Callers fill them through the setters; the left image has no
 * picture and no listener until those are set.
 */
package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

/**
 * Title bar: a left image button (back) and a centred title, on the primary colour unless the
 * layout sets a background.
 */
public class TitleBar extends RelativeLayout {
    private ImageView mLeftImage;
    private TextView mTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super has applied the layout attributes, so a background given in XML is
        // kept.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        setMinimumHeight(dp(48));

        mLeftImage = new ImageView(context);
        // 12dp of padding on each side of a 48dp box leaves a 24dp picture inside a 48dp touch
        // area.
        mLeftImage.setPadding(dp(12), dp(12), dp(12), dp(12));
        LayoutParams leftParams = new LayoutParams(dp(48), dp(48));
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftImage, leftParams);

        mTitle = new TextView(context);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar rather than in the space right of the image, so a long title
        // can reach under the left image.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleSize(float size) {
        // The size is in sp, the same unit as the default of 18.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
