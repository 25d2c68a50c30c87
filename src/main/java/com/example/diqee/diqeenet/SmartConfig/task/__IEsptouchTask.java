/*
 * Declares the same task operations as the public IEsptouchTask interface, for use inside the task
 * package. It also fixes a DEBUG flag to true.
 */
package com.example.diqee.diqeenet.SmartConfig.task;

import com.example.diqee.diqeenet.SmartConfig.esptouch.IEsptouchListener;
import com.example.diqee.diqeenet.SmartConfig.esptouch.IEsptouchResult;

import java.util.List;

public interface __IEsptouchTask {
    /**
     * This is a compile-time constant, so every implementer and caller sees the value true.
     */
    public static final boolean DEBUG = true;

    public void interrupt();

    public IEsptouchResult executeForResult() throws RuntimeException;

    public boolean isCancelled();

    public List<IEsptouchResult> executeForResults(int expectTaskResultCount)
            throws RuntimeException;

    public void setEsptouchListener(IEsptouchListener esptouchListener);
}
