// A small replacement for the CBDialog library's CBDialogBuilder, written for this app's callers:
// a progress dialog with a message and an optional Cancel button. create() always hands back the
// same dialog, so callers show and dismiss it through create().
package com.zhl.cbdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

/**
 * The style argument is ignored here, so every dialog this stub builds is a progress dialog with a
 * spinner and a message, whichever style the caller passes; the library uses the style to choose
 * the kind of dialog.
 */
public class CBDialogBuilder {

    public static final int DIALOG_STYLE_PROGRESS = 1;
    public static final int DIALOG_ANIM_SLID_BOTTOM = 1;

    private final Context context;
    private boolean touchOutSideCancelable = true;
    private boolean showCancelButton;
    private int animation;
    private CharSequence message = "";
    private Dialog dialog;
    private TextView messageView;

    /** Only the progress style is used. */
    public CBDialogBuilder(Context context, int style) {
        this.context = context;
    }

    public CBDialogBuilder setTouchOutSideCancelable(boolean cancelable) {
        touchOutSideCancelable = cancelable;
        return this;
    }

    public CBDialogBuilder showCancelButton(boolean show) {
        showCancelButton = show;
        return this;
    }

    public CBDialogBuilder setDialogAnimation(int animation) {
        this.animation = animation;
        return this;
    }

    /** A String, a CharSequence or a string resource id; also updates a dialog already made. */
    public CBDialogBuilder setMessage(Object message) {
        this.message = message instanceof Integer ? context.getText((Integer) message) : String.valueOf(message);
        if (messageView != null) messageView.setText(this.message);
        return this;
    }

    public Dialog create() {
        if (dialog == null) {
            dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(message);
            layout.addView(messageView);
            if (showCancelButton) {
                Button cancel = new Button(context);
                cancel.setText(R.string.slibs_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                layout.addView(cancel);
            }
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(touchOutSideCancelable);
            if (animation == DIALOG_ANIM_SLID_BOTTOM && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
        return dialog;
    }
}
