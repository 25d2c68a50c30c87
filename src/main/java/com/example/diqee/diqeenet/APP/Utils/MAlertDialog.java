/*
 * Shows two kinds of custom alert dialog from one shared layout: one with a message line and one
 * with an editable text field. Both route their two buttons to callbacks registered on a
 * process-wide singleton. Callers fetch the instance, set the matching callback interface, then
 * call the show method. The listeners read the callback field only when a button is pressed, so
 * the most recently set callback handles clicks even for a dialog shown earlier. Neither method
 * closes its dialog; the dialog is handed to the callback to dismiss.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

public class MAlertDialog {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object.
     */
    private static volatile MAlertDialog instance;

    /**
     * The callbacks live on the singleton, so every dialog this class shows shares them, and they
     * persist until replaced.
     */
    private setBtnOnClick setBtnOnClick;
    private setEditText setEditText;

    private MAlertDialog() {

    }

    public static MAlertDialog getInstance() {
        if (instance == null) {
            synchronized (MAlertDialog.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new MAlertDialog();
                }
            }
        }
        return instance;
    }

    public void setBtnOnClick(setBtnOnClick setBtnOnClick) {
        this.setBtnOnClick = setBtnOnClick;
    }

    public void setEditText(setEditText setEditText) {
        this.setEditText = setEditText;
    }

    public void myAlertDialogTv(Context mContxt, String tip, String tvMsg, String btnCloseMsg, String btnGoMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContxt);
        View view = View.inflate(mContxt, R.layout.dialog_buydev, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Only this variant turns off dismissal by an outside touch, so an outside tap does not
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button btnClose = (Button) view.findViewById(R.id.iv_btnCoonectDev);
        Button btnGo = (Button) view.findViewById(R.id.iv_btnBuyDev);
        TextView tvTip = (TextView) view.findViewById(R.id.alert_tip);
        TextView tvMessage = (TextView) view.findViewById(R.id.textView13);
        // Each variant sets only its own widget visible; the other widget keeps whatever
        // visibility the layout gives it.
        tvMessage.setVisibility(View.VISIBLE);
        tvTip.setText(tip);
        tvMessage.setText(tvMsg);
        btnClose.setText(btnCloseMsg);
        btnGo.setText(btnGoMsg);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press before setBtnOnClick has been called throws NullPointerException,
                // because the field is read here at click time.
                setBtnOnClick.btnClose(dialog);
            }
        });
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBtnOnClick.btnGo(dialog);
            }
        });

    }

    public void myAlertDialogEdit(Context mContxt, String tip, String editMsg, String btnCloseMsg, String btnGoMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContxt);
        View view = View.inflate(mContxt, R.layout.dialog_buydev, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button btnClose = (Button) view.findViewById(R.id.iv_btnCoonectDev);
        Button btnGo = (Button) view.findViewById(R.id.iv_btnBuyDev);
        TextView tvTip = (TextView) view.findViewById(R.id.alert_tip);
        tvTip.setText(tip);
        final EditText editName = (EditText) view.findViewById(R.id.input_rename);
        editName.setVisibility(View.VISIBLE);
        editName.setText(editMsg);
        // Places the cursor after the prefilled text, so typing appends to it.
        editName.setSelection(editName.getText().toString().length());
        btnClose.setText(btnCloseMsg);
        btnGo.setText(btnGoMsg);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditText.btnClose(dialog);
            }
        });
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at the moment of the press, so the callback gets the edited
                // value rather than the initial editMsg.
                setEditText.btnGo(dialog, editName.getText().toString());
            }
        });
    }

    public interface setBtnOnClick {
        void btnClose(AlertDialog dialog);

        void btnGo(AlertDialog dialog);
    }

    public interface setEditText {
        void btnClose(AlertDialog dialog);

        void btnGo(AlertDialog dialog, String editText);
    }
}
