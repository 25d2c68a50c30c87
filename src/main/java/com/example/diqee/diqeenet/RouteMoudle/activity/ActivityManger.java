package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityManger {
    private static Stack<Activity> activityStack = new Stack<>();

    public static void add(Activity act){
        activityStack.add(act);
    }

    /** Called from onDestroy of each activity that added itself. */
    public static void remove(Activity act){
        activityStack.remove(act);
    }
    /**
     * Entries are not removed here; each activity removes itself when it is destroyed.
     */
    public static void finshAll()
    {
        for (Activity act:activityStack)
            act.finish();
    }
}
