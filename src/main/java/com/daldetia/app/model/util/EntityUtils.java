/*
 * Builds one shared Gson, once when the class loads, with DateTimeTypeAdapter registered for Joda
 * DateTime values.
 */
package com.daldetia.app.model.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public final class EntityUtils {

    public static final Gson gson;

    private EntityUtils() {

    }

    static {
        gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
    }
}
