package com.daldetia.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: hands out its Context to code that has none, such as Result.Error.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
