package maintenanceinjector;

import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment;

/**
 * Members injector for MaintenanceFragment, implemented by the fragment component; MaintenanceBaseFragment calls it once on attach.
 */
public interface MaintenanceFragment_GeneratedInjector {
    void injectMaintenanceFragment(MaintenanceFragment instance);
}
