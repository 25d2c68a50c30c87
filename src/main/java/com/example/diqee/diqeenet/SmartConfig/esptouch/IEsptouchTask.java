package com.example.diqee.diqeenet.SmartConfig.esptouch;

import java.util.List;

/**
 * Public entry point for pairing ESP devices over UDP. Each task runs only once: executing it
 * again, or after interrupt(), throws RuntimeException. Both execute methods block while waiting
 * for replies, so call them off the UI thread and use interrupt() to stop them early.
 */
public interface IEsptouchTask {

    /**
     * Interrupt the Esptouch Task when User tap back or close the Application.
     */
    public void interrupt();

    /**
     * This function will not be invoked in UI Thread.
     * As using EsptouchTask may be complicated,
     * please consider using {@code executeForResults(int taskResultCount)}
     * It interact with the ESP device by UDP Protocol,
     * You may NOT invoke this method in UI Thread,
     * because it may cost time to wait the result sent from ESP device,
     * Also you can invoke {@code interrupt()} to interrupt it.
     *
     * @return the Esptouch Result, never be null
     * @throws RuntimeException if Esptouch has been executed before,
     *                          or {@code interrupt()} has been executed.
     */
    public IEsptouchResult executeForResult() throws RuntimeException;

    /**
     * Reports whether the task was cancelled. Callers can check this after interrupt() rather than
     * reading the flag on each result.
     */
    public boolean isCancelled();

    /**
     * This function will not be invoked in UI Thread.
     * It interact with the ESP device by UDP Protocol,
     * You may NOT invoke this method in UI Thread,
     * because it may cost many time to wait the results sent from ESP device,
     * Also you can invoke {@code #interrupt()} to interrupt it.
     *
     * @param expectTaskResultCount the expect ESP Device to be Configured, while not have been Configured,
     *                              if the expectTaskResultCount <= 0, means try to Configure as more as possible.
     * @return IEsptouchResult List,the size of List is between zero and expectTaskResultCount.
     * @throws RuntimeException if Esptouch has been executed before,
     *                          or {@code #interrupt()} has been executed.
     */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) throws RuntimeException;

    /**
     * set EspTouch listener when Result is available, never null
     * Especially this method can make UI know ESP have been Configured,
     * Because it will be invoked when the IEsptouchResult is added to mEsptouchResultList.
     *
     * @param listener
     */
    public void setEsptouchListener(IEsptouchListener listener);

}
