package callback;

import app.binding3.ItemSelectionListener;

/**
 * Text-input callback of the app's edit texts (ViewBindingAdapters' text change listeners): hands
 * the new text with its source id to the binding that made it.
 */
public final class TextInputCallback implements ItemSelectionListener {
    private final Listener listener;
    private final int sourceId;

    public TextInputCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onItemSelected(String text) {
        listener.onTextInput(sourceId, text);
    }

    public interface Listener {
        void onTextInput(int sourceId, String text);
    }
}
