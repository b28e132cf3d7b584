/*
 * Reports the flag as on: isDocumentEnabled returns true on every call.
 */
package presentation.viewdocument;

public abstract class DocumentFlagDefaults {
    public static final boolean isDocumentEnabled() {
        return true;
    }
}
