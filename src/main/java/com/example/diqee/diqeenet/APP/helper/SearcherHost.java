package com.example.diqee.diqeenet.APP.helper;

import com.example.diqee.diqeenet.APP.Utils.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * LAN device search. search() sends packUserData_Search() as one UDP datagram to the broadcast
 * address (Config.getBroadcastAddress()) on the device port, 6666 unless a subclass names another,
 * and collects the replies for two seconds on a background thread. Each reply becomes a T with the
 * sender's ip and port; parseUserData fills it from the reply bytes and decides whether it is
 * kept. The kept devices go to onSearchFinish. Datagrams carry the user data as it is, without a
 * header.
 */
public abstract class SearcherHost<T extends SearcherHost.DeviceBean> {
    private static final int SEARCH_PORT = 6666;
    private static final int SEARCH_TIME = 2000;
    /** The type handed to parseUserData: a reply to the search. */
    private static final byte TYPE_SEARCH = 1;

    private final int mUserDataMaxLen;
    private final Class<T> mDeviceClass;
    private final int mSearchPort;

    public SearcherHost(int userDataMaxLen, Class<T> deviceClass) {
        this(userDataMaxLen, deviceClass, SEARCH_PORT);
    }

    protected SearcherHost(int userDataMaxLen, Class<T> deviceClass, int searchPort) {
        mUserDataMaxLen = userDataMaxLen;
        mDeviceClass = deviceClass;
        mSearchPort = searchPort;
    }

    public abstract void onSearchStart();

    protected abstract void onSearchFinish(Set deviceSet);

    public abstract void printLog(String log);

    /**
     * Fills device from the reply's user data. Returns true to keep the device.
     */
    public abstract boolean parseUserData(byte type, T device, byte[] userData);

    protected byte[] packUserData_Search() {
        return "search".getBytes();
    }

    protected byte[] packUserData_Check() {
        return "check".getBytes();
    }

    /**
     * Starts the search on its own thread and returns at once.
     */
    public void search() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onSearchStart();
                onSearchFinish(searchDevices());
            }
        }).start();
    }

    private Set<T> searchDevices() {
        Set<T> devices = new LinkedHashSet<>();
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            byte[] data = packUserData_Search();
            String address = Config.getBroadcastAddress();
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address), mSearchPort));
            printLog("search sent to " + address + ":" + mSearchPort);
            byte[] buffer = new byte[mUserDataMaxLen];
            long end = System.currentTimeMillis() + SEARCH_TIME;
            long left;
            while ((left = end - System.currentTimeMillis()) > 0) {
                socket.setSoTimeout((int) left);
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    break;
                }
                T device = mDeviceClass.newInstance();
                DeviceBean bean = device;
                bean.ip = reply.getAddress().getHostAddress();
                bean.port = reply.getPort();
                byte[] userData = Arrays.copyOfRange(buffer, 0, reply.getLength());
                if (parseUserData(TYPE_SEARCH, device, userData)) {
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            printLog("search failed: " + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return devices;
    }

    /**
     * A device found on the LAN. Two beans with the same ip are the same device.
     */
    public static class DeviceBean {
        private String ip;
        private int port;

        public DeviceBean() {
        }

        public DeviceBean(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DeviceBean && (ip == null ? ((DeviceBean) o).ip == null : ip.equals(((DeviceBean) o).ip));
        }

        @Override
        public int hashCode() {
            return ip == null ? 0 : ip.hashCode();
        }
    }
}
