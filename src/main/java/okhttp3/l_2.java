/*
 * Declares two boolean methods: f takes an int code and text, a takes a ByteString.
 */
package okhttp3;

import okio.ByteString;

public interface l_2 {
    boolean f(int code, String text);

    boolean a(ByteString byteString);
}
