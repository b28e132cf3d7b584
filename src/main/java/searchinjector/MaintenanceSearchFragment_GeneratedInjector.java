package searchinjector;

import lt.selnenex.spark.function.maintenance.search.MaintenanceSearchFragment;

/**
 * Members injector for MaintenanceSearchFragment, implemented by the fragment component; MaintenanceSearchBaseFragment calls it once on attach.
 */
public interface MaintenanceSearchFragment_GeneratedInjector {
    void injectMaintenanceSearchFragment(MaintenanceSearchFragment instance);
}
