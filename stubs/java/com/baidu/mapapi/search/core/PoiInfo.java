// A plain stand-in for the Baidu map SDK's point of interest: only the name and address the app
// reads. No map or search service stands behind it.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
    public String address;
}
