package com.example.diqee.diqeenet.RmSwitchMouble.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * TCP text connection for the device and relay protocols. connect() returns at once and opens the
 * connection on a background thread; the callbacks run on background threads. Text given to
 * send() is written as UTF-8 in its own write, in order, once the connection is up. Each read is
 * handed to processData as text. connectFailure reports a connect that fails or a connection that
 * drops, never a close() the app asked for. After close() the client can connect again.
 */
public abstract class SimpleTCPClient {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIMEOUT = 10000;

    private Link mLink;

    public abstract void processData(String data);

    public abstract void connectSuccess();

    public abstract void connectFailure();

    public synchronized void connect(String host, int port) {
        close();
        mLink = new Link(host, port);
        mLink.start();
    }

    public synchronized void send(String data) {
        if (mLink != null && data != null) {
            mLink.queue.add(data);
        }
    }

    public synchronized void close() {
        if (mLink != null) {
            mLink.close();
            mLink = null;
        }
    }

    /**
     * One connection: this thread connects and reads, a second thread writes the queue.
     */
    private class Link extends Thread {
        private final String host;
        private final int port;
        private final Socket socket = new Socket();
        private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        private final Thread writer;
        private volatile boolean closed;

        Link(String host, int port) {
            this.host = host;
            this.port = port;
            setDaemon(true);
            writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    write();
                }
            });
            writer.setDaemon(true);
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            } catch (Exception e) {
                lost();
                return;
            }
            writer.start();
            connectSuccess();
            try {
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    processData(new String(buffer, 0, n, UTF8));
                }
            } catch (IOException e) {
                // the connection is gone; reported below unless closed on purpose
            }
            lost();
        }

        private void write() {
            try {
                OutputStream out = socket.getOutputStream();
                while (!closed) {
                    String data = queue.take();
                    out.write(data.getBytes(UTF8));
                    out.flush();
                }
            } catch (InterruptedException e) {
                // closed
            } catch (IOException e) {
                lost();
            }
        }

        /**
         * Ends the connection and reports it once, unless close() came first.
         */
        private void lost() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                close();
            }
            connectFailure();
        }

        synchronized void close() {
            closed = true;
            writer.interrupt();
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
