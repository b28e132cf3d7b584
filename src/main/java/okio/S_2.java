package okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * These static methods only forward to U_2 and T_2. Keep argument order identical when editing
 * either side.
 */
public abstract class S_2 {
    public static final c0_2 a() {
        return U_2.a();
    }

    public static final d_2 b(c0_2 $receiver) {
        return U_2.b($receiver);
    }

    public static final e_2 c(Source $receiver) {
        return U_2.c($receiver);
    }

    public static final boolean d(AssertionError $receiver) {
        return T_2.b($receiver);
    }

    public static final c0_2 e(File $receiver, boolean append) {
        return T_2.c($receiver, append);
    }

    public static final c0_2 f(OutputStream $receiver) {
        return T_2.d($receiver);
    }

    /**
     * Only the Socket variants declare IOException.
     */
    public static final c0_2 g(Socket $receiver) throws IOException {
        return T_2.e($receiver);
    }

    /**
     * mask and marker are forwarded unchanged, along with file and append.
     */
    public static c0_2 h(File file, boolean append, int mask, Object marker) {
        return T_2.f(file, append, mask, marker);
    }

    public static final Source i(File $receiver) {
        return T_2.g($receiver);
    }

    public static final Source j(InputStream $receiver) {
        return T_2.h($receiver);
    }

    public static final Source k(Socket $receiver) throws IOException {
        return T_2.i($receiver);
    }
}
