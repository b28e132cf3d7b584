package callback;

import app.binding3.ItemSelectionListener;

/**
 * Text callback of the app's edit texts (ViewBindingAdapters' text change listeners): hands the new
 * text with its source id to the binding that made it.
 */
public final class CallbackListener implements ItemSelectionListener {
    private final Listener listener;
    private final int sourceId;

    public CallbackListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onItemSelected(String text) {
        listener.onTextChanged(sourceId, text);
    }

    public interface Listener {
        void onTextChanged(int sourceId, String text);
    }
}
