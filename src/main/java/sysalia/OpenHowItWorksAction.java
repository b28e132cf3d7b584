/*
 * A stateless SysaLiaRoute used through its single INSTANCE; equals accepts any object of this
 * type, and the hash never changes.
 */
package sysalia;

public final class OpenHowItWorksAction implements SysaLiaRoute {

    public static final OpenHowItWorksAction INSTANCE = new OpenHowItWorksAction();

    private OpenHowItWorksAction() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenHowItWorksAction) && true;
        }
        return true;
    }

    public int hashCode() {
        return -993793681;
    }

    public String toString() {
        return "OpenHowItWorks";
    }
}
