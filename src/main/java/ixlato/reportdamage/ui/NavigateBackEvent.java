/*
 * Single-instance Report Damage action with no fields, exposed as ReportDamageAction.NavigateBack.
 * Any instance equals any other, and the hash is a fixed constant.
 */
package ixlato.reportdamage.ui;

public final class NavigateBackEvent implements ReportDamageAction {

    public static final NavigateBackEvent INSTANCE = new NavigateBackEvent();

    private NavigateBackEvent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigateBackEvent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -487030;
    }

    @Override
    public String toString() {
        return "NavigateBack";
    }
}
