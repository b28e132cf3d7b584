/*
 * Extends c0_2 as a WritableByteChannel. Most write methods return d_2 itself, so calls can be
 * chained. c returns a Buffer, and V takes a Source and returns a long.
 */
package okio;

import java.nio.channels.WritableByteChannel;

public interface d_2 extends c0_2, WritableByteChannel {
    d_2 A0(int value);

    d_2 G();

    d_2 I0(int value);

    d_2 O(String string);

    d_2 U(String string, int beginIndex, int endIndex);

    long V(Source source);

    d_2 X0(byte[] source, int offset, int byteCount);

    d_2 Z0(long value);

    Buffer c();

    @Override
    void flush();

    d_2 h0(byte[] source);

    d_2 o1(ByteString byteString);

    d_2 r0(long value);

    d_2 v();

    d_2 x(int value);
}
