/*
 * Holds a device id and a list of attached sub-devices, each with a MAC, an IP address and a name.
 * OnlineDevAda shows one row per SubdlistBean using all three of those values.
 */
package com.example.diqee.diqeenet.RouteMoudle.bean;

import java.util.List;

public class DevSpeedBean {

    private String devid;
    private List<SubdlistBean> subdlist;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public List<SubdlistBean> getSubdlist() {
        return subdlist;
    }

    public void setSubdlist(List<SubdlistBean> subdlist) {
        this.subdlist = subdlist;
    }

    /**
     * Holds plain values only. All three fields stay null until they are set, and OnlineDevAda
     * passes them straight to setText.
     */
    public static class SubdlistBean {

        private String subdmac;
        private String subdipaddr;
        private String subdname;

        public String getSubdmac() {
            return subdmac;
        }

        public void setSubdmac(String subdmac) {
            this.subdmac = subdmac;
        }

        public String getSubdipaddr() {
            return subdipaddr;
        }

        public void setSubdipaddr(String subdipaddr) {
            this.subdipaddr = subdipaddr;
        }

        public String getSubdname() {
            return subdname;
        }

        public void setSubdname(String subdname) {
            this.subdname = subdname;
        }
    }
}
