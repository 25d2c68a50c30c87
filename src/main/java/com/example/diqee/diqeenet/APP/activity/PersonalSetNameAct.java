/*
 * Edits a nickname. The caller passes the current one as "modifyNikeName", Save returns the typed
 * text under "result" with RESULT_OK, and back finishes with no result set, so the caller sees
 * RESULT_CANCELED.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

/**
 * purpose：edits the nickname ("modifyNikeName"); Save returns it as "result"
 */
public class PersonalSetNameAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);
        final EditText name = (EditText) findViewById(R.id.et_nickname);
        // If the extra is missing, it is null, and setText shows an empty field.
        name.setText(getIntent().getStringExtra("modifyNikeName"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes back exactly as typed, so an empty or unchanged name also comes
                // back as RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("result", name.getText().toString()));
                finish();
            }
        });
    }
}
