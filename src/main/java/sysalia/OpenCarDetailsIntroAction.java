/*
 * A SysaLiaRoute with no state, used through its single INSTANCE because the constructor is
 * private; equals matches any object of this type, and hashCode is constant.
 */
package sysalia;

public final class OpenCarDetailsIntroAction implements SysaLiaRoute {

    public static final OpenCarDetailsIntroAction INSTANCE = new OpenCarDetailsIntroAction();

    private OpenCarDetailsIntroAction() {
    }

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof OpenCarDetailsIntroAction) && true;
        }
        return true;
    }

    public int hashCode() {
        return -1835036298;
    }

    public String toString() {
        return "OpenCarDetailsIntro";
    }
}
