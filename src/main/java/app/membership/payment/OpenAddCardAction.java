/*
 * Stateless singleton PaymentAction exposed as INSTANCE. Equality depends only on the runtime
 * type, hashCode returns a constant that stays consistent with that equality, and toString prints
 * OpenAddCard.
 */
package app.membership.payment;

public final class OpenAddCardAction implements PaymentAction {
    public static final OpenAddCardAction INSTANCE = new OpenAddCardAction();

    private OpenAddCardAction() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OpenAddCardAction)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return -2095149033;
    }

    public String toString() {
        return "OpenAddCard";
    }
}
