/*
 * Returns its int argument unchanged; callers here pass literal masks 2 and 4.
 */
package compose.layout;

public abstract class IdentityUtils {
    public static int identity(int value) {
        return value;
    }
}
