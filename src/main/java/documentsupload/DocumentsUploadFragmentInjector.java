package documentsupload;

import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragment;

/**
 * Members injector for DocumentsUploadFragment, implemented by the fragment component; DocumentsUploadFragmentBase calls it once on attach.
 */
public interface DocumentsUploadFragmentInjector {
    void injectDocumentsUploadFragment(DocumentsUploadFragment instance);
}
