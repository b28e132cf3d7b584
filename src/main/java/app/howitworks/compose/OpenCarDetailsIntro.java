/*
 * Stateless singleton IntroState: every OpenCarDetailsIntro counts as equal, hashes to one fixed
 * constant and prints its class name.
 */
package app.howitworks.compose;

public final class OpenCarDetailsIntro implements IntroState {
    public static final OpenCarDetailsIntro instance = new OpenCarDetailsIntro();
    /**
     * Private, so the static instance is the only object ordinary code can obtain.
     */
    private OpenCarDetailsIntro() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof OpenCarDetailsIntro)) {
                return false;
            }
            return true;
        }
    }

    public int hashCode() {
        return -1245030681;
    }

    public String toString() {
        return "OpenCarDetailsIntro";
    }
}
