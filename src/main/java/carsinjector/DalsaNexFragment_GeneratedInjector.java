package carsinjector;

import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment;

/**
 * Members injector for DoNotDrinkAndDriveDialogFragment, implemented by the fragment component; CarsMapBaseFragment calls it once on attach.
 */
public interface DalsaNexFragment_GeneratedInjector {
    void injectDoNotDrinkAndDriveDialogFragment(DoNotDrinkAndDriveDialogFragment instance);
}
