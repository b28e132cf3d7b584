package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * These static methods only forward to Okio. Keep argument order identical when editing
 * either side.
 */
public abstract class S_2 {
    public static final Sink a() {
        return Okio.blackhole();
    }

    public static final BufferedSink b(Sink $receiver) {
        return Okio.buffer($receiver);
    }

    public static final BufferedSource c(Source $receiver) {
        return Okio.buffer($receiver);
    }

    public static final boolean d(AssertionError $receiver) {
        return Okio.isAndroidGetsocknameError($receiver);
    }

    public static final Sink e(File $receiver, boolean append) throws FileNotFoundException {
        return Okio.sink($receiver, append);
    }

    public static final Sink f(OutputStream $receiver) {
        return Okio.sink($receiver);
    }

    /**
     * The Socket variants declare IOException, the File ones FileNotFoundException.
     */
    public static final Sink g(Socket $receiver) throws IOException {
        return Okio.sink($receiver);
    }

    /**
     * mask bit 0 stands for an append left at its default (false), as Kotlin's default arguments pass it.
     */
    public static Sink h(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return Okio.sink(file, (mask & 1) == 0 && append);
    }

    public static final Source i(File $receiver) throws FileNotFoundException {
        return Okio.source($receiver);
    }

    public static final Source j(InputStream $receiver) {
        return Okio.source($receiver);
    }

    public static final Source k(Socket $receiver) throws IOException {
        return Okio.source($receiver);
    }
}
