/*
 * Single-instance Report Damage action with no fields, exposed as
 * ReportDamageAction.OpenPicturePicker. Equality is by type only, and the hash is fixed.
 */
package ixlato.reportdamage.ui;

public final class OpenCameraEvent implements ReportDamageAction {

    public static final OpenCameraEvent INSTANCE = new OpenCameraEvent();

    private OpenCameraEvent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenCameraEvent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -358554079;
    }

    @Override
    public String toString() {
        return "OpenCamera";
    }
}
