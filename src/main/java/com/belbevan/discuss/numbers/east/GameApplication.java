package com.belbevan.discuss.numbers.east;

import android.app.Application;

import app.bootstrap.SdkInitializer;

// The app: its start runs the SDK initializer.
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new SdkInitializer().initSdk(this);
    }
}
