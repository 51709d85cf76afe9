/*
 * Keeps the application context in a static field for code that has no Activity. It counts started
 * activities so that it can stamp the moment the whole app leaves the foreground and the moment it
 * returns.
 */
package com.sollerio.highereducation.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class EducationApplication extends Application {
    private static Context context;
    //进入后台、从后台回来的时间
    public static long startTime;
    public static long endTime;
    /**
     * Number of activities between onStart and onStop; zero means none is visible.
     */
    private int startedCount;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old count, so only a change from 0 to 1 stamps. The
                // startTime > 0 check skips the first launch, which never went to the background.
                if (startedCount++ == 0 && startTime > 0) {
                    endTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0) {
                    startTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
