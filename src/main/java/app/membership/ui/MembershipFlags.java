/*
 * Reports the membership feature as enabled; isEnabled always returns true.
 */
package app.membership.ui;

public abstract class MembershipFlags {

    public static boolean isEnabled() {
        return true;
    }
}
