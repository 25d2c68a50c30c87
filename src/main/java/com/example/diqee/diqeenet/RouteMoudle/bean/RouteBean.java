package com.example.diqee.diqeenet.RouteMoudle.bean;

import com.example.diqee.diqeenet.APP.Bean.AirPurBean;

/**
 * The server's device list reply (task 1007). Same shape as AirPurBean, whose DataBean it shares.
 */
public class RouteBean extends AirPurBean {
}
