package callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Data binding's text-changed callback: hands each change with its source id to the binding that
 * made it.
 */
public final class TextChangeCallback implements TextViewBindingAdapter.OnTextChanged {
    private final Listener listener;
    private final int sourceId;

    public TextChangeCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        listener.onTextChanged(sourceId, text, start, before, count);
    }

    public interface Listener {
        void onTextChanged(int sourceId, CharSequence text, int start, int before, int count);
    }
}
