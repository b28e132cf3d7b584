package filterinjector;

import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragment;

/**
 * Members injector for MaintenanceFilterFragment, implemented by the fragment component; MaintenanceFilterBaseFragment calls it once on attach.
 */
public interface MaintenanceFilterFragment_GeneratedInjector {
    void injectMaintenanceFilterFragment(MaintenanceFilterFragment instance);
}
