/*
 * Reports the report-damage feature as enabled; isEnabled always returns true.
 */
package ixlato.reportdamage.ui;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
