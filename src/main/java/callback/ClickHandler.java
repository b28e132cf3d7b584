package callback;

import android.view.View;

/**
 * Data binding's click callback: one listener per clickable view, each handing its action id to the
 * binding that made it.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickCallback callback;
    private final int actionId;

    public ClickHandler(ClickCallback callback, int actionId) {
        this.callback = callback;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(actionId, view);
    }

    public interface ClickCallback {
        void onClick(int actionId, View view);
    }
}
