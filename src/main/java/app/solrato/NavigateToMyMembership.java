package app.solrato;

public final class NavigateToMyMembership implements MembershipAction {

    /**
     * Shared instance, and the constructor is private. Any NavigateToMyMembership compares equal
     * to it.
     */
    public static final NavigateToMyMembership INSTANCE = new NavigateToMyMembership();

    private NavigateToMyMembership() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NavigateToMyMembership;
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with equals treating every instance as equal.
        return -1294250374;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return "NavigateToMyMembership";
    }
}
