package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Data binding's after-text-changed callback: hands the edited text with its source id to the
 * binding that made it.
 */
public final class TextChangeHandler implements TextViewBindingAdapter.AfterTextChanged {
    private final ChangeListener listener;
    private final int sourceId;

    public TextChangeHandler(ChangeListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        listener.afterTextChanged(sourceId, editable);
    }

    public interface ChangeListener {
        void afterTextChanged(int sourceId, Editable editable);
    }
}
