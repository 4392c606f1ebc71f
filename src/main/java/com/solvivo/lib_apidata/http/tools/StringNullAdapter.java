/*
 * Converts JSON null to an empty string when reading, and a Java null String to "" when writing.
 * As a result, strings built through this adapter are never null.
 */
package com.solvivo.lib_apidata.http.tools;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would stay on it and the next read
            // would fail.
            reader.nextNull();
            return "";
        }
            return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            // Writes "" in place of a JSON null, so a round trip of a null field comes back as an
            // empty string.
            writer.value("");
            return;
        }
        writer.value(value);
    }
}
