/*
 * Holds a status code and a list of Wi-Fi entries, each with an address, ESSID, channel and
 * encryption text. RouterRelayAdapter shows the ESSID and the encryption of each entry.
 */
package com.example.diqee.diqeenet.RouteMoudle.bean;

import java.util.List;

public class WifiRelayBean {

    /**
     * The status is an int, so it reads 0 when it was never set.
     */
    private int status;
    private List<IwlistBean> iwlist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<IwlistBean> getIwlist() {
        return iwlist;
    }

    public void setIwlist(List<IwlistBean> iwlist) {
        this.iwlist = iwlist;
    }

    /**
     * Getter and setter names follow the capitalized field names, as in getESSID and
     * setEncryption.
     */
    public static class IwlistBean {

        private String Address;
        private String ESSID;
        private int Channel;
        private String Encryption;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getESSID() {
            return ESSID;
        }

        public void setESSID(String ESSID) {
            this.ESSID = ESSID;
        }

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public String getEncryption() {
            return Encryption;
        }

        public void setEncryption(String Encryption) {
            this.Encryption = Encryption;
        }
    }
}
