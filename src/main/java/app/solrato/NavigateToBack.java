package app.solrato;

public final class NavigateToBack implements MembershipAction {

    /**
     * Shared instance, and the constructor is private. Any NavigateToBack compares equal to it.
     */
    public static final NavigateToBack INSTANCE = new NavigateToBack();

    private NavigateToBack() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NavigateToBack;
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with equals treating all instances as equal.
        return -987012929;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return "NavigateToBack";
    }
}
