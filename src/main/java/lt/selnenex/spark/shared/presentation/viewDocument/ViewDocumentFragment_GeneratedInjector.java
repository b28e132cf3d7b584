package lt.selnenex.spark.shared.presentation.viewDocument;

/**
 * Members injector for ViewDocumentFragment, implemented by the fragment component; ViewDocumentFragmentBase calls it once on attach.
 */
public interface ViewDocumentFragment_GeneratedInjector {
    void injectViewDocumentFragment(ViewDocumentFragment instance);
}
