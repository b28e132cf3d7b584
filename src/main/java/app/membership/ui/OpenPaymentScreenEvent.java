/*
 * My Membership action carrying a plan id. Two events are equal exactly when their plan ids match,
 * and the hash is Long.hashCode of the id; for example, planId 5 hashes to 5.
 */
package app.membership.ui;

/** Opens the payment screen for the given plan. */
public final class OpenPaymentScreenEvent implements MyMembershipAction {
    private final long planId;

    public OpenPaymentScreenEvent(long planId) {
        this.planId = planId;
    }

    public final long getPlanId() {
        return planId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenPaymentScreenEvent)) return false;
        return planId == ((OpenPaymentScreenEvent) o).planId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(planId);
    }

    @Override
    public String toString() {
        return "OpenPaymentScreen(planId=" + planId + ")";
    }
}
