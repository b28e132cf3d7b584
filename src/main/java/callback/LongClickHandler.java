package callback;

import android.view.View;

/**
 * Data binding's long-click callback: hands the action id to the binding that made it, whose
 * answer says whether the long click was consumed.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    private final LongClickCallback callback;
    private final int actionId;

    public LongClickHandler(LongClickCallback callback, int actionId) {
        this.callback = callback;
        this.actionId = actionId;
    }

    @Override
    public boolean onLongClick(View view) {
        return callback.onLongClick(actionId, view);
    }

    public interface LongClickCallback {
        boolean onLongClick(int actionId, View view);
    }
}
