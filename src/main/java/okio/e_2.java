/*
 * Extends Source and ReadableByteChannel with many typed reads, byte-count reads and ByteString
 * searches. Several members declare EOFException, a checked exception every caller must handle. c
 * and s return a Buffer, x1 an InputStream, u1 another e_2, and z1 takes Options and returns an
 * int.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface e_2 extends Source, ReadableByteChannel {
    long A(ByteString bytes);

    void E(Buffer sink, long byteCount) throws EOFException;

    long F(ByteString bytes);

    boolean H0();

    String I(long byteCount);

    long K0() throws EOFException;

    boolean P(long offset, ByteString bytes);

    String V0(Charset charset);

    Buffer c();

    String d0();

    byte[] e0(long byteCount) throws EOFException;

    int g1() throws EOFException;

    boolean h(long byteCount);

    short i0() throws EOFException;

    long k0() throws EOFException;

    void m0(long byteCount) throws EOFException;

    byte readByte() throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    Buffer s();

    /**
     * Unlike m0, which also takes a byte count, skip declares no checked exception.
     */
    void skip(long byteCount);

    long t1(c0_2 sink);

    String u0(long byteCount) throws EOFException;

    e_2 u1();

    ByteString v0(long byteCount) throws EOFException;

    long w1() throws EOFException;

    InputStream x1();

    int z1(Options options);
}
