package com.daldetia.app;

import com.daldetia.server.ApiServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the server replacement on 127.0.0.1 once for the whole test run, outside Robolectric's
 * sandbox, and points the app's ApiClient at it through the "api.base.url" property.
 */
public class ServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("api.base.url") == null) {
            System.setProperty("api.base.url", ApiServer.start(0).getBaseUrl());
        }
    }
}
