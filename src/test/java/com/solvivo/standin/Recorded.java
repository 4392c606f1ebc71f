package com.solvivo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the stand-in server has stored under a name (e.g. the posted "logs"), for tests to check. */
public final class Recorded {

    /** The stored entries whose field has the value. */
    public static List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (StandInServer.class) {
            for (JsonElement e : Backend.list(name)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && o.get(field).getAsString().equals(value)) {
                    found.add(o);
                }
            }
        }
        return found;
    }

    /** A stored object (e.g. the "globalConfig"), for a test to change before the app asks for it. */
    public static JsonObject stored(String name) {
        return StandInServer.data.getAsJsonObject(name);
    }
}
