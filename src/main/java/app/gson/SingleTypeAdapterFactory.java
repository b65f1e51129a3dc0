package app.gson;

import c8.v_2;
import c8.y_2;
import c8.z_2;

import java.io.IOException;

/**
 * Yields an adapter only for types assignable to the configured type, and every adapter it yields
 * wraps the same shared delegate.
 */
public final class SingleTypeAdapterFactory implements z_2 {
    public final Class type;
    public final y_2 delegate;

    public SingleTypeAdapterFactory(Class type2, y_2 delegate2) {
        this.type = type2;
        this.delegate = delegate2;
    }

    @Override
    public <T> y_2<T> a(c8.i_2 gson, final i8.a_2<T> type2) {
        final Class<? super T> rawType = type2.a;
        // Returning null declines any requested type outside the configured hierarchy.
        if (!this.type.isAssignableFrom(rawType)) {
            return null;
        }
        return (y_2<T>) new y_2<Object>() {
            @Override
            public Object a(j8.a_2 in) throws IOException {
                Object value = SingleTypeAdapterFactory.this.delegate.a(in);
                // A null read passes through. A non-null value of another class fails with v_2,
                // naming both classes.
                if (value == null || rawType.isInstance(value)) {
                    return value;
                }
                throw new v_2("Expected a " + rawType.getName() + " but was " + value.getClass().getName());
            }

            @Override
            public void b(j8.c_2 out, Object value) throws IOException {
                // Writes go straight to the delegate with no type check.
                SingleTypeAdapterFactory.this.delegate.b(out, value);
            }
        };
    }

    public String toString() {
        return "Factory[typeHierarchy=" + this.type.getName() + ",adapter=" + this.delegate + "]";
    }
}
