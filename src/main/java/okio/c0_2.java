/*
 * Closeable, flushable contract: S takes a Buffer and byte count, g returns a Timeout.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;

public interface c0_2 extends Closeable, Flushable {
    Timeout g();

    void S(Buffer buffer, long byteCount);

    @Override
    void close();

    @Override
    void flush();
}
