package ixlato.reportdamage.ui;

/**
 * Stateless action with a single shared instance, INSTANCE: leave the report for the main screen.
 */
public final class NavigateToMainEvent implements ReportDamageAction {

    public static final NavigateToMainEvent INSTANCE = new NavigateToMainEvent();

    private NavigateToMainEvent() {
    }

    @Override
    public String toString() {
        return "NavigateToMain";
    }
}
