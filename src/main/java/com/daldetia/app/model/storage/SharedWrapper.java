/*
 * Wraps one private SharedPreferences file, which with() picks by name. Objects are stored as JSON
 * strings through the Gson instance in EntityUtils, and booleans are stored directly. Every write
 * uses apply(), so reads see the new value at once while the disk write happens in the background.
 */
package com.daldetia.app.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldetia.app.model.util.EntityUtils;

/**
 * One SharedPreferences file per name. Objects are stored as Gson JSON.
 */
public final class SharedWrapper {

    private final SharedPreferences sp;

    private SharedWrapper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedWrapper with(Context context, String name) {
        return new SharedWrapper(context, name);
    }

    public void setObject(String key, Object value) {
        sp.edit().putString(key, EntityUtils.gson.toJson(value)).apply();
    }

    /**
     * Gives null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        // This only round-trips with setObject. The JSON stored under the key must be something
        // Gson can rebuild as clazz.
        return json == null ? null : EntityUtils.gson.fromJson(json, clazz);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // This removes every key in this one file, both objects and booleans.
        sp.edit().clear().apply();
    }
}
