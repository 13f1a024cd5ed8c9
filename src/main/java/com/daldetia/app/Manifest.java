/*
 * Exposes the app's custom receive permission name as a string constant.
 */
package com.daldetia.app;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.daldetia.app.permission.MIPUSH_RECEIVE";
    }
}
