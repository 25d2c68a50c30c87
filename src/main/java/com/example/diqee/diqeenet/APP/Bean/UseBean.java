/*
 * A LitePal model (it extends DataSupport) whose fields become columns of a local table. A row
 * holds one account's nick name, sex and head picture path, found by phoneNum. The values are
 * plain strings, with no checks here.
 */
package com.example.diqee.diqeenet.APP.Bean;

import org.litepal.crud.DataSupport;

/**
 * purpose：the local profile of an account (nick name, sex, head picture path), by phoneNum
 */
public class UseBean extends DataSupport {
    private String phoneNum;
    private String useName;
    private String sex;
    /**
     * Holds the path of a picture file, not the image itself.
     */
    private String headPic;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
