package function;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import lt.selnenex.spark.function.maintenance.QuickFilter;
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar;

import app.maintenance2.MaintenanceFilter;

/**
 * Supplies the maintenance car lists and the selected filter, and exposes start, stop, reload,
 * dispose and clear calls.
 */
public interface MaintenanceRepository {
    void applyFilter(QuickFilter quickFilter, MaintenanceFilter maintenanceFilter);

    Observable getActiveCars();

    Completable getSelectedFilter();

    Observable getCompletedCars();

    Observable getFilteredCars();

    MaintenanceCar getMaintenanceCar(long carId);

    Observable getPendingCars();

    void onStart();

    void onStop();

    void reload();

    void dispose();

    void clear();

    void selectCar(MaintenanceCar car);
}
