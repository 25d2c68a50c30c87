package com.example.diqee.diqeenet.APP.Bean;

/**
 * purpose：a sample socket entry (picture and name)
 */
public class SocketByWLBean {
    private String imagePath;
    private String name;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }
}
