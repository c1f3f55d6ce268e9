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
    private TypeAdapter<T> delegate;
    private final l<T>.GsonContextImpl context = new GsonContextImpl();
    private final JsonSerializer<T> serializer;
    private final JsonDeserializer<T> deserializer;
    final Gson gson;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory skipPast;

    public l(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken,
            TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    // Lazily looks up the adapter that follows the owning factory.
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> delegate = this.delegate;
        if (delegate == null) {
            // Skipping past skipPast keeps Gson from returning this adapter again, which would
            // recurse forever.
            delegate = gson.getDelegateAdapter(skipPast, typeToken);
            this.delegate = delegate;
        }
        return delegate;
    }

    public static TypeAdapterFactory a(TypeToken<?> typeToken, Object typeAdapter) {
        // True only for a plain Class token; the raw-type match below then also accepts
        // parameterized forms of that class.
        boolean matchRawType = typeToken.getType() == typeToken.getRawType();
        return new SingleTypeFactory(typeAdapter, typeToken, matchRawType, null);
    }

    public static TypeAdapterFactory a(Class<?> baseType, Object typeAdapter) {
        return new SingleTypeFactory(typeAdapter, null, false, baseType);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
            return delegate().read(in);
        }
        // The whole value is read into a tree first, so the deserializer sees a complete element.
        JsonElement element = Streams.parse(in);
        // JSON null yields null without calling the deserializer.
        if (element.isJsonNull()) {
            return null;
        }
        return deserializer.deserialize(element, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }
        // The serializer never receives null; null is written as a JSON null.
        if (value == null) {
            out.nullValue();
            return;
        }
        Streams.write(serializer.serialize(value, typeToken.getType(), context), out);
    }

    /**
     * Nested calls go back through the owning Gson, so the full set of registered adapters
     * applies, including this one.
     */
    private final class GsonContextImpl implements JsonDeserializationContext, JsonSerializationContext {
        @Override
        public <R> R deserialize(JsonElement element, Type type) {
            return l.this.gson.fromJson(element, type);
        }

        @Override
        public JsonElement serialize(Object src) {
            return l.this.gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type type) {
            return l.this.gson.toJsonTree(src, type);
        }
    }

    private static final class SingleTypeFactory implements TypeAdapterFactory {
        private final JsonSerializer<?> serializer;
        private final JsonDeserializer<?> deserializer;
        private final TypeToken<?> exactType;
        private final boolean matchRawType;
        private final Class<?> hierarchyType;

        SingleTypeFactory(Object typeAdapter, TypeToken<?> exactType, boolean matchRawType, Class<?> baseType) {
            serializer = typeAdapter instanceof JsonSerializer ? (JsonSerializer<?>) typeAdapter : null;
            deserializer = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer<?>) typeAdapter : null;
            // The object must implement at least one of the two interfaces, or an
            // IllegalArgumentException is thrown.
            $Gson$Preconditions.checkArgument(serializer != null || deserializer != null);
            this.exactType = exactType;
            this.matchRawType = matchRawType;
            this.hierarchyType = baseType;
        }

        // Matches either the exact type (optionally by raw type) or any subtype of the base class.
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // A null result tells Gson this factory does not handle the type. With an exact type,
            // the token must be equal, or its raw type must equal the registered class when
            // matchRawType is set. Otherwise, any subtype of hierarchyType matches.
            return (exactType != null ? exactType.equals(type) || matchRawType && exactType.getType() == type.getRawType() : hierarchyType.isAssignableFrom(type.getRawType()))
                    ? new l<T>((JsonSerializer<T>) serializer, (JsonDeserializer<T>) deserializer, gson, type, this) : null;
        }
    }
}
