package app.inject;

/** Supplies a component once it is available. */
public interface ComponentProvider<T> {
    T get();
}
