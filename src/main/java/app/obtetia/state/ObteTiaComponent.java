/*
 * Declares one method that takes a newly created ObteTiaFragment instance.
 */
package app.obtetia.state;

import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment;

public interface ObteTiaComponent {
    void onObteTiaFragmentCreated(ObteTiaFragment fragment);
}
