/*
 * Keeps the open activities in a static stack shared by the whole app. Screens add themselves and
 * take themselves out. finishAllActivity finishes every activity still listed and then empties the
 * stack.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * purpose：the stack of open screens (BaseActivity / BaseFragmentActivity add and remove themselves)
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        // Only takes the activity off the stack; it does not finish it.
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy, so an activity that removes itself during finish cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void AppExit(Context context) {
        finishAllActivity();
    }
}
