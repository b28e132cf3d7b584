package callback;

import android.widget.CompoundButton;

/**
 * Data binding's checked-change callback: hands the new state with its source id to the binding
 * that made it.
 */
public final class CheckedChangeCallback implements CompoundButton.OnCheckedChangeListener {
    private final Listener listener;
    private final int sourceId;

    public CheckedChangeCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        listener.onCheckedChanged(sourceId, button, checked);
    }

    public interface Listener {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean checked);
    }
}
