package app.inject;

/** A component that may become available later; its Handler receives the provider when it does. */
public final class LazyComponent {
    public interface Handler<T> {
        void handle(ComponentProvider<T> provider);
    }
}
