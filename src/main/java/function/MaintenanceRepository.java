package function;

import Na.b_2;
import Na.h_2;

import lt.selnenex.spark.function.maintenance.QuickFilter;
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar;

import app.maintenance2.MaintenanceFilter;

/**
 * Supplies the maintenance car lists and the selected filter, and exposes start, stop, reload,
 * dispose and clear calls.
 */
public interface MaintenanceRepository {
    void applyFilter(QuickFilter quickFilter, MaintenanceFilter maintenanceFilter);

    h_2 getActiveCars();

    b_2 getSelectedFilter();

    h_2 getCompletedCars();

    h_2 getFilteredCars();

    MaintenanceCar getMaintenanceCar(long carId);

    h_2 getPendingCars();

    void onStart();

    void onStop();

    void reload();

    void dispose();

    void clear();

    void selectCar(MaintenanceCar car);
}
