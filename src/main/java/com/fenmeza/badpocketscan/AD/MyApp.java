/*
 * Application that stores itself in a static field on create, so code without a Context (the
 * database helper, the image and phone utilities) can reach it. It then initialises YYSDK and
 * registers itself for activity lifecycle callbacks, which add each activity to a list when it is
 * created and remove it when it is destroyed; exit() walks that list. getInstance and getContext
 * return null until onCreate has run.
 */
package com.fenmeza.badpocketscan.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {

    private static MyApp mInstance;
    // Every activity that is open, so exit() can finish them all.
    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        YYSDK.getInstance().init(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every open activity. The process itself is left to Android.
     */
    public void exit() {
        // Iterates over a copy because a finished activity's onActivityDestroyed removes it from
        // mActivityList, and walking the live list could then throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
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
