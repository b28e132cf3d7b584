package function;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import lt.selnenex.spark.function.maintenance.QuickFilter;
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar;

import app.maintenance2.MaintenanceFilter;

/**
 * Supplies the maintenance car lists, the saved filters, the search history and the selected car,
 * and exposes start, stop, refresh and clear calls; requestTransformer runs a car action and then
 * reloads the cars.
 */
public interface MaintenanceRepository {
    void saveFilter(QuickFilter quickFilter, MaintenanceFilter maintenanceFilter);

    Observable<List<MaintenanceCar>> cars();

    Observable<Map<QuickFilter, MaintenanceFilter>> filters();

    Observable<MaintenanceCar> observeSelectedCar();

    MaintenanceCar getMaintenanceCar(long carId);

    Observable<List<MaintenanceCar>> history();

    CompletableTransformer requestTransformer();

    void start();

    void stop();

    /** Pauses loading, as stop() does. */
    default void onStop() {
        stop();
    }

    void refresh();

    void clear();

    void selectCar(MaintenanceCar car);
}
