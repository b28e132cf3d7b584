/*
 * Callback contract: an implementer receives the selected item as a String.
 */
package app.binding3;

public interface ItemSelectionListener {
    void onItemSelected(String selected);
}
