/*
 * A MyCamera subclass that adds device-list fields and can cross Android process or Intent
 * boundaries as a Parcelable. writeToParcel writes its fourteen own fields in a fixed order, and
 * the private Parcel constructor reads them back in that same order through CREATOR. Fields
 * inherited from MyCamera are not written here, so only this class's own values survive parceling.
 */
package com.example.diqee.diqeenet.APP.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;

public class CarmeBeanList extends MyCamera implements Parcelable {
    private int id;
    private String devid;
    private String p2pid;
    private String vid;
    private String devname;
    private String devip;
    private String userId;
    private String devmac;
    private int pushenable;
    private int devcomm;
    private String devproducttype;
    /**
     * Included in the parcel like the other fields.
     */
    private String serverpassword;
    private int light;
    /**
     * The last field written and read; any new field must take matching positions in both methods.
     */
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Leaves every field at its default: 0 for ints, null for Strings.
     */
    public CarmeBeanList() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPushenable() {
        return pushenable;
    }

    public void setPushenable(int pushenable) {
        this.pushenable = pushenable;
    }

    public String getUserId() {
        return userId;
    }

    public int getDevcomm() {
        return devcomm;
    }

    public void setDevcomm(int devcomm) {
        this.devcomm = devcomm;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getVid() {
        return vid;
    }

    public String getDevmac() {
        return devmac;
    }

    public String getServerpassword() {
        return serverpassword;
    }

    public void setServerpassword(String serverpassword) {
        this.serverpassword = serverpassword;
    }

    public void setDevmac(String devmac) {
        this.devmac = devmac;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getDevip() {
        return devip;
    }

    public void setDevip(String devip) {
        this.devip = devip;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getP2pid() {
        return p2pid;
    }

    public void setP2pid(String p2pid) {
        this.p2pid = p2pid;
    }

    public String getDevproducttype() {
        return devproducttype;
    }

    public void setDevproducttype(String devproducttype) {
        this.devproducttype = devproducttype;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor. Swapping the pushenable and
        // devcomm writes, both ints, would silently swap their values on read, while mismatching
        // an int with a String would corrupt every value after it.
        dest.writeInt(this.id);
        dest.writeString(this.devid);
        dest.writeString(this.p2pid);
        dest.writeString(this.vid);
        dest.writeString(this.devname);
        dest.writeString(this.devip);
        dest.writeString(this.userId);
        dest.writeString(this.devmac);
        dest.writeInt(this.pushenable);
        dest.writeInt(this.devcomm);
        dest.writeString(this.devproducttype);
        dest.writeString(this.serverpassword);
        dest.writeInt(this.light);
        dest.writeString(this.pid);
    }

    /**
     * Private, so CREATOR is the only way in. Each read mirrors a write at the same position.
     */
    private CarmeBeanList(Parcel in) {
        this.id = in.readInt();
        this.devid = in.readString();
        this.p2pid = in.readString();
        this.vid = in.readString();
        this.devname = in.readString();
        this.devip = in.readString();
        this.userId = in.readString();
        this.devmac = in.readString();
        this.pushenable = in.readInt();
        this.devcomm = in.readInt();
        this.devproducttype = in.readString();
        this.serverpassword = in.readString();
        this.light = in.readInt();
        this.pid = in.readString();
    }

    /**
     * Android finds this through the public static final CREATOR field; renaming it breaks
     * unparceling.
     */
    public static final Parcelable.Creator<CarmeBeanList> CREATOR = new Parcelable.Creator<CarmeBeanList>() {
        @Override
        public CarmeBeanList createFromParcel(Parcel source) {
            return new CarmeBeanList(source);
        }

        @Override
        public CarmeBeanList[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CarmeBeanList[size];
        }
    };
}
