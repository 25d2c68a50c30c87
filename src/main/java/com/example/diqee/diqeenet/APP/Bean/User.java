package com.example.diqee.diqeenet.APP.Bean;

import java.io.Serializable;

/**
 * purpose：a saved login account of the login screen
 */
public class User implements Serializable {
    private String id;
    private String pwd;

    public User(String id, String pwd) {
        this.id = id;
        this.pwd = pwd;
    }

    public String getId() {
        return id;
    }

    public String getPwd() {
        return pwd;
    }
}
