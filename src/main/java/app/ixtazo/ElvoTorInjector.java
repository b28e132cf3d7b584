/*
 * Contract for supplying dependencies to an ElvoTorFragment through a single inject call.
 */
package app.ixtazo;

import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorFragment;

public interface ElvoTorInjector {

    void inject(ElvoTorFragment fragment);
}
