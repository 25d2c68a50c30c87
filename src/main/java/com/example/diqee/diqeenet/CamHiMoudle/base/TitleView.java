/*
 * Builds a horizontal title bar in code: a back button, a title that takes the free width, and a
 * more button, added left to right in that order. Both buttons start invisible until setButton
 * shows one by index. Each click passes its index to whatever listener is set at click time, and a
 * click with no listener is ignored.
 */
package com.example.diqee.diqeenet.CamHiMoudle.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

/**
 * Title bar of the camera setting screens: a back button (0), the title and a right button (1),
 * each button shown by setButton and reported to the listener.
 */
public class TitleView extends LinearLayout {
    private final TextView title;
    /**
     * Index 0 is the back button and index 1 the right button, so setButton accepts only these
     * two.
     */
    private final Button[] buttons = new Button[2];
    private NavigationBarButtonListener listener;

    public interface NavigationBarButtonListener {
        void OnNavigationButtonClick(int which);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.camera_title_bg));
        buttons[0] = makeButton(0, R.string.camera_back);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.camera_text_light));
        title.setTextSize(18);
        // Width 0 with weight 1 lets the title fill the space between the buttons.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons[1] = makeButton(1, R.string.camera_more);
    }

    private Button makeButton(final int which, int text) {
        Button button = new Button(getContext());
        button.setText(text);
        // INVISIBLE rather than GONE keeps the button's width, so the title stays in the same
        // place whether or not a button is shown.
        button.setVisibility(INVISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnNavigationButtonClick(which);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setButton(int which) {
        buttons[which].setVisibility(VISIBLE);
    }

    public void setNavigationBarButtonListener(NavigationBarButtonListener listener) {
        this.listener = listener;
    }
}
