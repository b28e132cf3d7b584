/*
 * Declares one method, inject, which takes a HowItWorksFragment; implementers define its effect.
 */
package app.howitworks.compose;

import lt.selnenex.spark.features.p2p.ixrebex.howitworks.HowItWorksFragment;

public interface HowItWorksComponent {
    void inject(HowItWorksFragment fragment);
}
