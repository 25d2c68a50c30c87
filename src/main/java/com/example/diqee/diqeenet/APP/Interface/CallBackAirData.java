/*
 * Callback that hands its implementer one JSONObject of air data.
 */
package com.example.diqee.diqeenet.APP.Interface;

import org.json.JSONObject;

public interface CallBackAirData {
    public void getAirData(JSONObject data);
}
