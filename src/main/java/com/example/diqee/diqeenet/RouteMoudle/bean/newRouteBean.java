/*
 * Holds a device list result: flag and datanum as ints, and result as a list of ResultBean device
 * records. RouterOnlineAda shows each record's devname and devid. The class only stores values,
 * and nothing here checks that datanum matches the size of result.
 */
package com.example.diqee.diqeenet.RouteMoudle.bean;

import java.util.List;

public class newRouteBean {

    private int flag;
    private int datanum;
    /**
     * result stays null until setResult runs.
     */
    private List<ResultBean> result;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDatanum() {
        return datanum;
    }

    public void setDatanum(int datanum) {
        this.datanum = datanum;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Holds one device record. Int fields start at 0 and String fields at null until their setter
     * runs, so an unset number reads the same as a real 0.
     */
    public static class ResultBean {

        /**
         * RouterOnlineAda shows this value in the tv_router_mac view, not in a name view.
         */
        private String devid;
        private int devgpiovalue;
        private int pushgop;
        /**
         * createdate and modifydate are long, while the other numbers are int, so only these two
         * can hold values beyond the int range.
         */
        private long createdate;
        private String userid;
        private int dr;
        /**
         * pushwidth, pushheight, pushfps, pushbitrate, pushgop and pushenable are plain ints, and
         * their setters do no range checks.
         */
        private int pushwidth;
        private int pushheight;
        private long modifydate;
        /**
         * RouterOnlineAda shows this value in the tv_router_name view.
         */
        private String devname;
        private int id;
        private int pushfps;
        private int pushbitrate;
        private String devtype;
        private int pushenable;
        private int light;
        private int cz;
        /**
         * The value is kept as a String with no format check.
         */
        private String devsnapshotimg_url;

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public int getDevgpiovalue() {
            return devgpiovalue;
        }

        public void setDevgpiovalue(int devgpiovalue) {
            this.devgpiovalue = devgpiovalue;
        }

        public int getPushgop() {
            return pushgop;
        }

        public void setPushgop(int pushgop) {
            this.pushgop = pushgop;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getDr() {
            return dr;
        }

        public void setDr(int dr) {
            this.dr = dr;
        }

        public int getPushwidth() {
            return pushwidth;
        }

        public void setPushwidth(int pushwidth) {
            this.pushwidth = pushwidth;
        }

        public int getPushheight() {
            return pushheight;
        }

        public void setPushheight(int pushheight) {
            this.pushheight = pushheight;
        }

        public long getModifydate() {
            return modifydate;
        }

        public void setModifydate(long modifydate) {
            this.modifydate = modifydate;
        }

        public String getDevname() {
            return devname;
        }

        public void setDevname(String devname) {
            this.devname = devname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPushfps() {
            return pushfps;
        }

        public void setPushfps(int pushfps) {
            this.pushfps = pushfps;
        }

        public int getPushbitrate() {
            return pushbitrate;
        }

        public void setPushbitrate(int pushbitrate) {
            this.pushbitrate = pushbitrate;
        }

        public String getDevtype() {
            return devtype;
        }

        public void setDevtype(String devtype) {
            this.devtype = devtype;
        }

        public int getPushenable() {
            return pushenable;
        }

        public void setPushenable(int pushenable) {
            this.pushenable = pushenable;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public int getCz() {
            return cz;
        }

        public void setCz(int cz) {
            this.cz = cz;
        }

        public String getDevsnapshotimg_url() {
            return devsnapshotimg_url;
        }

        public void setDevsnapshotimg_url(String devsnapshotimg_url) {
            this.devsnapshotimg_url = devsnapshotimg_url;
        }
    }
}
