/*
 * Horizontal LinearLayout that inflates the timing_item layout into itself, then applies timingBar
 * XML attributes: a left icon, a right icon, a title and a flag that hides the right icon. Every
 * constructor leads to the three-argument one, so initView has looked up the views before any
 * attribute is written to them.
 */
package com.example.diqee.diqeenet.APP.Views;

import android.content.Context;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

public class TimingBarItem extends LinearLayout
{
    private ImageView itemIv1;
    private ImageView itemIv2;
    private TextView mTextTitle;

    public TimingBarItem(Context context)
    {
        this(context, null);
    }

    public TimingBarItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Attributes are applied only when attrs is non-null, so a view built in code keeps whatever
     * the inflated layout defines.
     */
    public TimingBarItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();

        if (null != attrs)
        {
            TintTypedArray ta = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.timingBar, defStyleAttr, 0);
            int leftIcon = ta.getResourceId(R.styleable.timingBar_iconLeft, 0);

            // getResourceId returns 0 when the attribute is missing, so this check leaves the
            // layout's own image in place; the right icon below works the same way.
            if (leftIcon > 0)
            {
                itemIv1.setImageResource(leftIcon);
            }

            int rightIcon = ta.getResourceId(R.styleable.timingBar_iconRightSrc, 0);
            if (rightIcon > 0)
            {
                itemIv2.setImageResource(rightIcon);
            }

            CharSequence tvTitle = ta.getText(R.styleable.timingBar_timingTitle);
            // A missing or empty title keeps the layout's default text instead of clearing it.
            if (tvTitle != null && tvTitle.length() > 0)
            {
                mTextTitle.setText(tvTitle);
            }

            boolean rightIconHidden = ta.getBoolean(R.styleable.timingBar_iconRightHidden, false);

            // When iconRightHidden is true, the right icon is hidden (GONE), even if one was set
            // above.
            if (rightIconHidden){
                itemIv2.setVisibility(GONE);
            }

            // After recycling, nothing may be read from ta.
            ta.recycle();
        }

    }

    private void initView()
    {
        // Inflated with no parent, then added with MATCH_PARENT in both directions and weight 1,
        // so the row fills this layout.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.timing_item, null);
        itemIv1 = (ImageView) mView.findViewById(R.id.timing_item_iv1);
        mTextTitle = (TextView) mView.findViewById(R.id.timing_item_tv);
        itemIv2 = (ImageView) mView.findViewById(R.id.timing_item_iv2);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        addView(mView, lp);
    }
}
