/*
 * Declares one inject entry point that receives a MapFragment instance.
 */
package app.map.state;

import lt.selnenex.spark.function.map.presentation.MapFragment;

public interface MapFragmentInjector2 {

    void inject(MapFragment instance);
}
