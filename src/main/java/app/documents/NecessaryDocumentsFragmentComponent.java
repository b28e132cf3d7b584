/*
 * Interface with one method that receives a NecessaryDocumentsFragment for member injection.
 */
package app.documents;

import lt.selnenex.spark.features.p2p.ixrebex.documents.NecessaryDocumentsFragment;

public interface NecessaryDocumentsFragmentComponent {

    void injectNecessaryDocumentsFragment(NecessaryDocumentsFragment fragment);
}
