/*
 * Saves itself in a static field in onCreate so any code can reach the application; before that
 * runs, getInstance returns null and getAppContext throws NullPointerException.
 */
package com.brilano.msrtc.infrastructure;

import android.app.Application;
import android.content.Context;

/**
 * The running application, kept so that Utils can reach system services and resources without a
 * Context of its own.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }
}
