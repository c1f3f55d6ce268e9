package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Adapter that goes through a JSON tree to use a JsonSerializer and/or JsonDeserializer.
 * A missing side falls back to the next adapter Gson finds after the given factory.
 */
public final class l<T> extends TypeAdapter<T> {
    /**
     * Cached delegate adapter, filled on first use when the serializer or deserializer is missing.
     */
    private TypeAdapter<T> g;
    private final l<T>.a_2 f = new a_2();
    private final JsonSerializer<T> b;
    private final JsonDeserializer<T> c;
    final Gson a;
    private final TypeToken<T> d;
    private final TypeAdapterFactory e;

    public l(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken,
            TypeAdapterFactory skipPast) {
        this.b = serializer;
        this.c = deserializer;
        a = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    // Lazily looks up the adapter that follows the owning factory.
    private TypeAdapter<T> a() {
        TypeAdapter<T> delegate = this.g;
        if (delegate == null) {
            // Skipping past factory e keeps Gson from returning this adapter again, which would
            // recurse forever.
            delegate = a.getDelegateAdapter(e, d);
            this.g = delegate;
        }
        return delegate;
    }

    public static TypeAdapterFactory a(TypeToken<?> typeToken, Object typeAdapter) {
        // True only for a plain Class token; the raw-type match below then also accepts
        // parameterized forms of that class.
        boolean matchRawType = typeToken.getType() == typeToken.getRawType();
        return new b_2(typeAdapter, typeToken, matchRawType, null);
    }

    public static TypeAdapterFactory a(Class<?> baseType, Object typeAdapter) {
        return new b_2(typeAdapter, null, false, baseType);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (c == null) {
            return a().read(in);
        }
        // The whole value is read into a tree first, so the deserializer sees a complete element.
        JsonElement element = Streams.parse(in);
        // JSON null yields null without calling the deserializer.
        if (element.isJsonNull()) {
            return null;
        }
        return c.deserialize(element, d.getType(), f);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (b == null) {
            a().write(out, value);
            return;
        }
        // The serializer never receives null; null is written as a JSON null.
        if (value == null) {
            out.nullValue();
            return;
        }
        Streams.write(b.serialize(value, d.getType(), f), out);
    }

    /**
     * Nested calls go back through the owning Gson, so the full set of registered adapters
     * applies, including this one.
     */
    private final class a_2 implements JsonDeserializationContext, JsonSerializationContext {
        @Override
        public <R> R deserialize(JsonElement element, Type type) {
            return l.this.a.fromJson(element, type);
        }

        @Override
        public JsonElement serialize(Object src) {
            return l.this.a.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type type) {
            return l.this.a.toJsonTree(src, type);
        }
    }

    private static final class b_2 implements TypeAdapterFactory {
        private final JsonSerializer<?> d;
        private final JsonDeserializer<?> e;
        private final TypeToken<?> a;
        private final boolean b;
        private final Class<?> c;

        b_2(Object typeAdapter, TypeToken<?> exactType, boolean matchRawType, Class<?> baseType) {
            d = typeAdapter instanceof JsonSerializer ? (JsonSerializer<?>) typeAdapter : null;
            e = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer<?>) typeAdapter : null;
            // The object must implement at least one of the two interfaces, or an
            // IllegalArgumentException is thrown.
            $Gson$Preconditions.checkArgument(d != null || e != null);
            a = exactType;
            this.b = matchRawType;
            this.c = baseType;
        }

        // Matches either the exact type (optionally by raw type) or any subtype of the base class.
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // A null result tells Gson this factory does not handle the type. With an exact type,
            // the token must be equal, or its raw type must equal the registered class when b is
            // set. Otherwise, any subtype of c matches.
            return (a != null ? a.equals(type) || b && a.getType() == type.getRawType() : c.isAssignableFrom(type.getRawType()))
                    ? new l<T>((JsonSerializer<T>) d, (JsonDeserializer<T>) e, gson, type, this) : null;
        }
    }
}
