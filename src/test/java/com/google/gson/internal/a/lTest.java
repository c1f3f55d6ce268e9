/*
 * Tests, through a Gson instance, the adapter factory that l.a builds from a type and a
 * serializer, a deserializer or both. PointAdapter writes a JSON string where Gson's reflective
 * adapter writes an object, so each assertion shows which adapter ran. The tests expect both sides
 * used for an exact TypeToken, subtypes covered for a Class, reflection for a missing side, and
 * refusal of anything else.
 */
package com.google.gson.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

public class lTest {

    static class Point {
        int x;

        Point(int x) {
            this.x = x;
        }
    }

    static class NamedPoint extends Point {
        NamedPoint(int x) {
            super(x);
        }
    }

    /** Writes a Point as "p<x>" and reads it back. */
    static class PointAdapter implements JsonSerializer<Point>, JsonDeserializer<Point> {
        @Override
        public JsonElement serialize(Point src, Type type, JsonSerializationContext context) {
            return new JsonPrimitive("p" + src.x);
        }

        @Override
        public Point deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // substring(1) drops the leading p, so "p4" parses to 4; a string with no digits after
            // the p makes parseInt throw NumberFormatException.
            return new Point(Integer.parseInt(json.getAsString().substring(1)));
        }
    }

    @Test
    public void typeTokenFactoryUsesBothSidesAndReadsNullAsNull() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(l.a(TypeToken.get(Point.class), new PointAdapter()))
                .create();
        assertEquals("\"p3\"", gson.toJson(new Point(3)));
        assertEquals(4, gson.fromJson("\"p4\"", Point.class).x);
        // Expects null for a JSON null without PointAdapter being called, since getAsString on a
        // JsonNull throws.
        assertNull(gson.fromJson("null", Point.class));
    }

    @Test
    public void classFactoryCoversSubtypesAndFallsBackForAMissingSide() {
        // The method reference makes a lambda that implements only JsonSerializer, so the factory
        // is given no deserializer side.
        JsonSerializer<Point> serializerOnly = new PointAdapter()::serialize;
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(l.a(Point.class, serializerOnly))
                .create();
        // A NamedPoint is written by the Point serializer, which is what the Class form is
        // expected to allow.
        assertEquals("\"p5\"", gson.toJson(new NamedPoint(5)));
        // No deserializer: Gson's own reflective adapter reads the object.
        assertEquals(6, gson.fromJson("{\"x\":6}", Point.class).x);
    }

    @Test(expected = IllegalArgumentException.class)
    public void anObjectThatIsNeitherSideIsRefused() {
        l.a(Point.class, new Object());
    }
}
