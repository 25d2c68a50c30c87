package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityManger {
    private static Stack<Activity> activityStack = new Stack<>();

    public static void add(Activity act){
        activityStack.add(act);
    }
    /**
     * Entries are not removed here, so the stack keeps every activity ever added.
     */
    public static void finshAll()
    {
        for (Activity s:activityStack)
            s.finish();
    }
}
