/*
 * Feature switch whose isEnabled returns true unconditionally, so callers always see it as on.
 */
package app.membership.payment;

public abstract class PaymentFlagKt {

    public static boolean isEnabled() {
        return true;
    }
}
