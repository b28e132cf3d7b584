/*
 * Defines a stateless singleton action; the constructor is private, so obtain it through INSTANCE.
 */
package app.checkup.eligible;

public final class NavigateToMainAction implements CarEligibleAction {

    public static final NavigateToMainAction INSTANCE = new NavigateToMainAction();

    private NavigateToMainAction() {}
}
