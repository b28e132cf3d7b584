package app.documents.ui;

import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragment;

/**
 * Members injector for DocumentsRejectedFragment, implemented by the fragment component; DocumentsRejectedBaseFragment calls it once on attach.
 */
public interface DocumentsRejectedFragmentInjector {
    void injectDocumentsRejectedFragment(DocumentsRejectedFragment instance);
}
