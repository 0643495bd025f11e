/*
 * Application subclass that only runs the base onCreate and adds no startup work.
 */
package com.gardetec;

import android.app.Application;

public class SimpleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
