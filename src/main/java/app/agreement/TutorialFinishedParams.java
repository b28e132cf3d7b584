/*
 * Immutable value object that carries one flag saying whether the tutorial was opened from the
 * help page. Equality, hashing and the string form all come from that single field, so two
 * instances with the same flag can be used interchangeably.
 */
package app.agreement;

public final class TutorialFinishedParams {
    private final boolean openedFromHelpPage;

    public TutorialFinishedParams(boolean openedFromHelpPage) {
        this.openedFromHelpPage = openedFromHelpPage;
    }

    public final boolean getOpenedFromHelpPage() {
        return this.openedFromHelpPage;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TutorialFinishedParams)) {
            return false;
        } else {
            TutorialFinishedParams that = (TutorialFinishedParams) other;
            return this.openedFromHelpPage == that.openedFromHelpPage;
        }
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which keeps the hash consistent
        // with equals on the same field.
        return Boolean.hashCode(this.openedFromHelpPage);
    }

    public String toString() {
        return "SetTutorialFinishedUseCaseParams(openedFromHelpPage=" + this.openedFromHelpPage + ")";
    }
}
