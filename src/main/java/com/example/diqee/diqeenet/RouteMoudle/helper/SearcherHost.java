package com.example.diqee.diqeenet.RouteMoudle.helper;

/**
 * The router's LAN search: the app's SearcherHost sent to the router's UDP port 6023.
 */
public abstract class SearcherHost<T extends com.example.diqee.diqeenet.APP.helper.SearcherHost.DeviceBean>
        extends com.example.diqee.diqeenet.APP.helper.SearcherHost<T> {

    public SearcherHost(int userDataMaxLen, Class<T> deviceClass) {
        super(userDataMaxLen, deviceClass, 6023);
    }
}
