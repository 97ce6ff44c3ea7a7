package com.britelix.inmobi.sdk.unifiedid;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.sdk.SdkFacade;

// Logs the app's process going to the foreground and to the background.
public class InmobiAppLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        SdkFacade.getInstance().onAppForeground();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        SdkFacade.getInstance().onAppBackground();
    }
}
