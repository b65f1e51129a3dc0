package app.payload;

/** The named encoding of a stored event's payload. */
public final class WireFormat {
    public final String name;

    public WireFormat(String name) {
        this.name = name;
    }
}
