/*
 * Lets Gson write a Joda DateTime as a JSON number of epoch milliseconds and read one back. A JSON
 * null maps to a null DateTime in both directions.
 */
package com.daldetia.app.model.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;

/**
 * Joda DateTime for Gson, as epoch milliseconds like the API's other timestamps.
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getMillis());
        }
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        // A null token has to be consumed with nextNull before returning; otherwise the reader
        // stays on it and the next read fails.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The instant is exact, but the DateTime takes Joda's default time zone.
        return new DateTime(in.nextLong());
    }
}
