/*
 * Declares four methods; three take an SSLSocket, while a takes nothing and returns boolean.
 */
package okhttp3.internal.platform.android;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface g_2 {
    void d(SSLSocket socket, String name, List values);

    String c(SSLSocket socket);

    boolean a();

    boolean b(SSLSocket socket);
}
