/*
 * A stateless document-view action used through its single INSTANCE; equality goes by type, and
 * the hash is constant.
 */
package presentation.viewdocument;

public final class DismissDocumentAction implements ViewDocumentViewAction {

    public static final DismissDocumentAction INSTANCE = new DismissDocumentAction();

    private DismissDocumentAction() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DismissDocumentAction) && true;
        }
        return true;
    }

    public int hashCode() {
        return -2119903302;
    }

    public String toString() {
        // The text is NavigateBack rather than the class name, so logs show that label.
        return "NavigateBack";
    }
}
