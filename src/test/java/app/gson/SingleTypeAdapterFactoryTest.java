/*
 * Checks that SingleTypeAdapterFactory gives Gson the adapter below for Number and its subclasses
 * only, and that a read returning another class than the one requested fails.
 */
package app.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;

public class SingleTypeAdapterFactoryTest {
    /** Numbers written as strings and read back as Long. */
    private static final TypeAdapter<Object> LONGS_AS_STRINGS = new TypeAdapter<Object>() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value(String.valueOf(value));
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            // Gson's nextString also returns an unquoted number as text; Long.parseLong throws
            // NumberFormatException on text such as x.
            return Long.parseLong(in.nextString());
        }
    };

    @Test
    public void servesOneHierarchyAndRefusesReadsOfAnotherClass() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new SingleTypeAdapterFactory(Number.class, LONGS_AS_STRINGS)).create();
        // 7L goes to the delegate, which writes String.valueOf(7L) as the JSON string "7".
        assertEquals("\"7\"", gson.toJson(7L));
        assertEquals(Long.valueOf(7), gson.fromJson("\"7\"", Long.class));
        // Outside the hierarchy Gson's own adapter reads it (the delegate would fail on "x").
        assertEquals("x", gson.fromJson("\"x\"", String.class));
        try {
            // Integer is a Number, so the delegate reads 7 as a Long, which the factory must
            // reject for an Integer request.
            gson.fromJson("7", Integer.class);
            fail();
        } catch (JsonSyntaxException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("java.lang.Integer but was java.lang.Long"));
        }
    }
}
