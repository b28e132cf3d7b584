/*
 * A stateless view action used through its single INSTANCE, since the constructor is private.
 * equals accepts any object of this type, and the constant hashCode agrees with that.
 */
package app.obtetia.state;

public final class OpenPaymentMethodSelectionAction implements ViewAction {

    public static final OpenPaymentMethodSelectionAction INSTANCE = new OpenPaymentMethodSelectionAction();

    private OpenPaymentMethodSelectionAction() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenPaymentMethodSelectionAction) && true;
        }
        return true;
    }

    public int hashCode() {
        return -1382513491;
    }

    public String toString() {
        return "OpenPaymentMethodSelection";
    }
}
