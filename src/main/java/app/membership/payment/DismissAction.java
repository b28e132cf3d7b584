/*
 * Stateless singleton PaymentAction reached through INSTANCE. The private constructor stops other
 * classes from creating more instances, so equals reduces to a type check and hashCode returns a
 * fixed constant that agrees with it.
 */
package app.membership.payment;

public final class DismissAction implements PaymentAction {
    public static final DismissAction INSTANCE = new DismissAction();

    private DismissAction() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DismissAction)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return -860348166;
    }

    public String toString() {
        return "Dismiss";
    }
}
