package app.crash;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the native component once its provider supplies it (see TaggedDelegate kind 17); empty until then. */
public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> componentRef = new AtomicReference<>();
}
