/*
 * Shows one of three help texts chosen by the "style" extra and finishes with RESULT_OK when the
 * confirm button is tapped.
 */
package com.example.diqee.diqeenet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.base.BaseActivity;

/**
 * 添加设备的帮助页。"style"：1 空气净化器，2 摄像机，3 开关/扫地机。
 * "知道了" 返回 RESULT_OK；按返回键离开是 RESULT_CANCELED，调用者据此询问"不再提示"。
 */
public class HelpActivity extends BaseActivity {
    private static final int[] HELP = {R.string.help_add_air, R.string.help_add_camera, R.string.help_add_switch};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // A missing extra defaults to 1. The next line clamps the value to 1..3 and subtracts one
        // for the index, so style 0 shows the first text and style 7 the third.
        int style = getIntent().getIntExtra("style", 1);
        ((TextView) findViewById(R.id.help_text)).setText(HELP[Math.min(Math.max(style, 1), 3) - 1]);
        findViewById(R.id.help_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
