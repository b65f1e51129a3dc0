package app.encoding;

/** Thrown when a payload holds a value the encoder cannot write. */
public class EncoderFailureException extends RuntimeException {
    public EncoderFailureException(String message) {
        super(message);
    }
}
