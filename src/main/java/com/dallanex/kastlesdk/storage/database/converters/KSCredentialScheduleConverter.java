/*
 * Room type converter that stores a List<Integer> as one JSON text column via Gson and parses it
 * back; null maps to null in both directions.
 */
package com.dallanex.kastlesdk.storage.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class KSCredentialScheduleConverter implements Serializable {

    @TypeConverter
    public String fromCredentialScheduleList(List<Integer> value) {
        if (value == null)
            return null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        String json = gson.toJson(value, type);
        return json;
    }

    @TypeConverter
    public List<Integer> toTelmetiaLockTourList(String value) {
        if (value == null)
            return null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // The TypeToken makes Gson build Integer elements, so "[1,2,3]" becomes [1, 2, 3] rather
        // than a list of doubles.
        return gson.fromJson(value, type);
    }

}
