/*
 * Declares one method that takes a newly created ViewDocumentFragment instance.
 */
package presentation.viewdocument;

import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragment;

public interface ViewDocumentFragmentListener {
    void onViewDocumentFragmentCreated(ViewDocumentFragment fragment);
}
