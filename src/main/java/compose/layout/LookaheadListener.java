/*
 * Callback interface that is handed a boolean through onLookaheadChanged.
 */
package compose.layout;

public interface LookaheadListener {
    void onLookaheadChanged(boolean inLookahead);
}
