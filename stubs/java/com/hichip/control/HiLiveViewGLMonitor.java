// A plain stand-in for the HiChip camera SDK's live video view: a view that stays blank, since the
// stand-in cameras send no video. The app's MyLiveViewGLMonitor extends it.
package com.hichip.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HiLiveViewGLMonitor extends View {

    public HiLiveViewGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
