/*
 * A view action that carries the id of a long-term offer and compares by value: two instances are
 * equal exactly when their ids match, and the hash comes from that id alone.
 */
package app.obtetia.state;

public final class CloseAndShowReservationSelection implements ViewAction {
    private final long longTermOfferId;

    public CloseAndShowReservationSelection(long longTermOfferId) {
        this.longTermOfferId = longTermOfferId;
    }

    public final long getLongTermOfferId() {
        return this.longTermOfferId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloseAndShowReservationSelection)) {
            return false;
        }
        CloseAndShowReservationSelection closeAndShowReservationSelection = (CloseAndShowReservationSelection) other;
        // The id is the only field, so nothing else is compared.
        if (this.longTermOfferId != closeAndShowReservationSelection.longTermOfferId) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Long.hashCode(this.longTermOfferId);
    }

    public String toString() {
        return "CloseAndShowReservationSelection(longTermOfferId=" + this.longTermOfferId + ")";
    }
}
