package app.encoding;

import java.io.IOException;
import java.io.Writer;

/** Writes an upload's body to a writer. */
public interface PayloadEncoder {
    void encode(Object body, Writer writer) throws IOException;
}
