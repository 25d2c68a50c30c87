package com.example.diqee.diqeenet.APP.Bean;

import java.util.List;

/**
 * purpose：the list of a user's devices in a server answer (Gson): data[].device_code / device_name
 */
public class AirPurBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String device_code;
        private String device_name;

        public String getDevice_code() {
            return device_code;
        }

        public String getDevice_name() {
            return device_name;
        }
    }
}
