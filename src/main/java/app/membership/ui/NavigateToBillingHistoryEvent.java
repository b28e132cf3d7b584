/*
 * My Membership action with no data and a single shared INSTANCE. Equality is by type, so any
 * instance equals INSTANCE, and the hash is a fixed constant.
 */
package app.membership.ui;

public final class NavigateToBillingHistoryEvent implements MyMembershipAction {

    public static final NavigateToBillingHistoryEvent INSTANCE = new NavigateToBillingHistoryEvent();

    private NavigateToBillingHistoryEvent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigateToBillingHistoryEvent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -195843319;
    }

    @Override
    public String toString() {
        return "NavigateToBillingHistory";
    }
}
