/*
 * Mutable data holder with a flag, a count and a list of ResultBean records, each a device entry
 * with dozens of fields. Every member is a plain field with a setter and a getter: values are
 * stored as given and returned as stored, with no checks and no logic. Unset int fields read 0,
 * unset longs 0L, and unset objects null.
 */
package com.example.diqee.diqeenet.APP.Bean;

import java.util.List;

public class AirPurBeanList {

    /**
     * Stored as given; no value is checked or interpreted here.
     */
    private int flag;
    /**
     * Kept separately from result. Nothing here keeps it equal to result.size(), so the two can
     * disagree.
     */
    private int datanum;
    /**
     * Null until setResult is called.
     */
    private List<ResultBean> result;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setDatanum(int datanum) {
        this.datanum = datanum;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getFlag() {
        return flag;
    }

    public int getDatanum() {
        return datanum;
    }

    /**
     * Returns the stored reference itself, which may be null.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Static nested, so instances can be created without an AirPurBeanList.
     */
    public static class ResultBean {

        /**
         * Unset int fields such as this one read 0, so 0 can't be told apart from missing.
         */
        private int id;
        private String userid;
        private String devid;
        private String devname;
        private String devip;
        /**
         * The URL is kept as a plain string and is neither parsed nor validated.
         */
        private String devsnapshotimg_url;
        /**
         * reststate and reststatev are independent ints; nothing here links one to the other.
         */
        private int reststate;
        private int reststatev;
        private int cz;
        /**
         * dev_rtmp_status and dev_rtmp_statusv are likewise set and read separately.
         */
        private int dev_rtmp_status;
        private int dev_rtmp_statusv;
        /**
         * The token string is stored and returned unchanged.
         */
        private String dev_token;
        private String hlsplayurl;
        /**
         * setime and setimevalue are separate fields, one int and one String. Setting one does not
         * update the other.
         */
        private int setime;
        private String setimevalue;
        /**
         * The push settings are plain ints with no range checks. A width of -1 or an fps of 0 is
         * stored as is.
         */
        private int pushwidth;
        private int pushheight;
        private int pushfps;
        private int pushbitrate;
        private int pushgop;
        private int pushenable;
        private String p2pid;
        /**
         * devtype is a String here. Code that needs a number must parse it and handle text that
         * isn't numeric.
         */
        private String devtype;
        private int devnamev;
        private int light;
        /**
         * devgpiovalue and devgpiovaluev are set and read independently.
         */
        private int devgpiovalue;
        private int devgpiovaluev;
        private int dr;
        /**
         * createdate and modifydate are longs, so values beyond the int range fit. No unit is
         * applied here.
         */
        private long createdate;
        private long modifydate;

        /**
         * Each setter in this class is a single assignment with no validation.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public void setDevname(String devname) {
            this.devname = devname;
        }

        public void setDevip(String devip) {
            this.devip = devip;
        }

        public void setDevsnapshotimg_url(String devsnapshotimg_url) {
            this.devsnapshotimg_url = devsnapshotimg_url;
        }

        public void setReststate(int reststate) {
            this.reststate = reststate;
        }

        public void setReststatev(int reststatev) {
            this.reststatev = reststatev;
        }

        public void setCz(int cz) {
            this.cz = cz;
        }

        public void setDev_rtmp_status(int dev_rtmp_status) {
            this.dev_rtmp_status = dev_rtmp_status;
        }

        public void setDev_rtmp_statusv(int dev_rtmp_statusv) {
            this.dev_rtmp_statusv = dev_rtmp_statusv;
        }

        public void setDev_token(String dev_token) {
            this.dev_token = dev_token;
        }

        public void setHlsplayurl(String hlsplayurl) {
            this.hlsplayurl = hlsplayurl;
        }

        public void setSetime(int setime) {
            this.setime = setime;
        }

        public void setSetimevalue(String setimevalue) {
            this.setimevalue = setimevalue;
        }

        public void setPushwidth(int pushwidth) {
            this.pushwidth = pushwidth;
        }

        public void setPushheight(int pushheight) {
            this.pushheight = pushheight;
        }

        public void setPushfps(int pushfps) {
            this.pushfps = pushfps;
        }

        public void setPushbitrate(int pushbitrate) {
            this.pushbitrate = pushbitrate;
        }

        public void setPushgop(int pushgop) {
            this.pushgop = pushgop;
        }

        public void setPushenable(int pushenable) {
            this.pushenable = pushenable;
        }

        public void setP2pid(String p2pid) {
            this.p2pid = p2pid;
        }

        public void setDevtype(String devtype) {
            this.devtype = devtype;
        }

        public void setDevnamev(int devnamev) {
            this.devnamev = devnamev;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public void setDevgpiovalue(int devgpiovalue) {
            this.devgpiovalue = devgpiovalue;
        }

        public void setDevgpiovaluev(int devgpiovaluev) {
            this.devgpiovaluev = devgpiovaluev;
        }

        public void setDr(int dr) {
            this.dr = dr;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public void setModifydate(long modifydate) {
            this.modifydate = modifydate;
        }

        /**
         * Each getter returns the field directly; object fields come back as the stored
         * references.
         */
        public int getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getDevid() {
            return devid;
        }

        public String getDevname() {
            return devname;
        }

        public String getDevip() {
            return devip;
        }

        public String getDevsnapshotimg_url() {
            return devsnapshotimg_url;
        }

        public int getReststate() {
            return reststate;
        }

        public int getReststatev() {
            return reststatev;
        }

        public int getCz() {
            return cz;
        }

        public int getDev_rtmp_status() {
            return dev_rtmp_status;
        }

        public int getDev_rtmp_statusv() {
            return dev_rtmp_statusv;
        }

        public String getDev_token() {
            return dev_token;
        }

        public String getHlsplayurl() {
            return hlsplayurl;
        }

        public int getSetime() {
            return setime;
        }

        public String getSetimevalue() {
            return setimevalue;
        }

        public int getPushwidth() {
            return pushwidth;
        }

        public int getPushheight() {
            return pushheight;
        }

        public int getPushfps() {
            return pushfps;
        }

        public int getPushbitrate() {
            return pushbitrate;
        }

        public int getPushgop() {
            return pushgop;
        }

        public int getPushenable() {
            return pushenable;
        }

        public String getP2pid() {
            return p2pid;
        }

        public String getDevtype() {
            return devtype;
        }

        public int getDevnamev() {
            return devnamev;
        }

        public int getLight() {
            return light;
        }

        public int getDevgpiovalue() {
            return devgpiovalue;
        }

        public int getDevgpiovaluev() {
            return devgpiovaluev;
        }

        public int getDr() {
            return dr;
        }

        public long getCreatedate() {
            return createdate;
        }

        public long getModifydate() {
            return modifydate;
        }
    }
}
