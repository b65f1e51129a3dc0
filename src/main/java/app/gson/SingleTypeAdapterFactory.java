package app.gson;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson factory that applies one delegate adapter to a given class and all its subtypes. create
 * returns null for unrelated types, so Gson moves on to other factories; for matches it wraps the
 * delegate so reads are checked against the requested type and writes pass straight through.
 */
public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter delegate;

    public SingleTypeAdapterFactory(Class type, TypeAdapter delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> typeToken) {
        final Class<? super T> rawType = typeToken.getRawType();
        // With type Number, a request for Integer matches and one for String gets null.
        if (!this.type.isAssignableFrom(rawType)) {
            return null;
        }
        // Unchecked cast: the wrapper handles Object, and read enforces the requested type.
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                Object value = SingleTypeAdapterFactory.this.delegate.read(in);
                // A null read passes through. A non-null value of another class fails with JsonSyntaxException,
                // naming both classes.
                if (value == null || rawType.isInstance(value)) {
                    return value;
                }
                // For example, a delegate returning a Double when Integer was requested gives
                // "Expected a java.lang.Integer but was java.lang.Double".
                throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + value.getClass().getName());
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                SingleTypeAdapterFactory.this.delegate.write(out, value);
            }
        };
    }

    public String toString() {
        return "Factory[typeHierarchy=" + this.type.getName() + ",adapter=" + this.delegate + "]";
    }
}
