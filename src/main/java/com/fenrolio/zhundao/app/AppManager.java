/*
 * Tracks the app's open activities as a stack through the application's lifecycle callbacks.
 * Creation pushes an activity and destruction removes it wherever it is in the stack. The top of
 * the stack counts as the current activity, which callers can read or finish, or they can finish
 * every activity at once.
 */
package com.fenrolio.zhundao.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of open activities, kept from the application's lifecycle callbacks.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();

    /**
     * Stack is a synchronized Vector, so single calls on it are thread-safe; each method here,
     * however, makes two calls.
     */
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity opened last, or null.
     */
    public Activity getCurrent() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * Finishes the activity opened last.
     */
    public void removeCurrent() {
        if (!activities.isEmpty()) {
            // Popped before finish, so when the activity is destroyed later, onActivityDestroyed
            // finds nothing left to remove.
            activities.pop().finish();
        }
    }

    /**
     * Finishes every open activity.
     */
    public void clear() {
        // Finishes from the most recently opened activity down to the oldest.
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Pushed in creation order, so the last created activity is on top.
        activities.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed from any place in the stack, not only the top, since activities below can be
        // destroyed first.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
