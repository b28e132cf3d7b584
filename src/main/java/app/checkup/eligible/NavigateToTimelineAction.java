/*
 * Defines a stateless singleton action; construction is private, so it is reachable only through
 * INSTANCE.
 */
package app.checkup.eligible;

public final class NavigateToTimelineAction implements CarEligibleAction {

    public static final NavigateToTimelineAction INSTANCE = new NavigateToTimelineAction();

    private NavigateToTimelineAction() {}
}
