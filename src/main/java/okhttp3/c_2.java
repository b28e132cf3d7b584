/*
 * Declares two callbacks: a receives a Call with an IOException, b a Call with a Response.
 */
package okhttp3;

import java.io.IOException;

public interface c_2 {
    void a(Call call, IOException e);

    void b(Call call, Response response);
}
