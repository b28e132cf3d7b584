/*
 * Single-instance My Membership action with no fields: every NavigateToMenuEvent is equal to every
 * other, and the hash never varies.
 */
package app.membership.ui;

public final class NavigateToMenuEvent implements MyMembershipAction {

    public static final NavigateToMenuEvent INSTANCE = new NavigateToMenuEvent();

    private NavigateToMenuEvent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigateToMenuEvent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -126213425;
    }

    @Override
    public String toString() {
        return "NavigateToMenu";
    }
}
