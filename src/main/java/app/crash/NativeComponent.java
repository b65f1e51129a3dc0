package app.crash;

/** The crash reporter's native (NDK) component, published through NativeComponentProxy once it is available. */
public interface NativeComponent {
}
