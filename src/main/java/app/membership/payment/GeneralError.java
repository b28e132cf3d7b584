/*
 * Stateless singleton PaymentEvent exposed as INSTANCE. No other class can construct one, so any
 * GeneralError equals any other, hashes to a fixed constant and prints as GeneralError.
 */
package app.membership.payment;

public final class GeneralError implements PaymentEvent {
    public static final GeneralError INSTANCE = new GeneralError();

    private GeneralError() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GeneralError)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return -290373232;
    }

    public String toString() {
        return "GeneralError";
    }
}
