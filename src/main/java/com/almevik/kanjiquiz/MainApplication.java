package com.almevik.kanjiquiz;

import android.app.Application;
import android.content.Context;

import com.almevik.kanjiquiz.util.BillingClientHelper;

/**
 * Keeps the application context for code without one and starts the billing helper.
 */
public class MainApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        BillingClientHelper.init(this);
    }
}
