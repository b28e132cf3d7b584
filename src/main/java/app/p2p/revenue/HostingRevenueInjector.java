/*
 * Contract for supplying dependencies to a HostingRevenueFragment through a single inject call.
 */
package app.p2p.revenue;

import lt.selnenex.spark.features.p2p.hosting.revenue.presentation.HostingRevenueFragment;

public interface HostingRevenueInjector {

    void inject(HostingRevenueFragment fragment);
}
