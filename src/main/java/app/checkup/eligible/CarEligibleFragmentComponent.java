/*
 * Declares a single inject entry point that takes a CarEligibleFragment instance.
 */
package app.checkup.eligible;

import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragment;

public interface CarEligibleFragmentComponent {

    void inject(CarEligibleFragment instance);

}
