package com.example.diqee.diqeenet.APP.Bean;

/**
 * purpose：the update server's answer about the newest app version (Gson)
 */
public class VersionInfo {
    private String version_code;
    private String version;
    private String date;
    private String version_desc;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion() {
        return version;
    }

    public String getDate() {
        return date;
    }

    public String getVersion_desc() {
        return version_desc;
    }
}
