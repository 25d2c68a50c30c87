/*
 * Pairs a live entry name with an int status. Both can be set at construction and changed later.
 */
package com.example.diqee.diqeenet.APP.Bean;

public class LiveListItem  {
    private String liveName;
    private int staus;

    /**
     * The constructor requires both values; no status value is checked.
     */
    public LiveListItem(String liveName, int staus) {
        this.liveName = liveName;
        this.staus = staus;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public int getStaus() {
        return staus;
    }

    public void setStaus(int staus) {
        this.staus = staus;
    }

}
