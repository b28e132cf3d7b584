package callback;

import android.view.View;

/**
 * Data binding's click callback under the name some bindings use: hands the view's action id to
 * the binding that made it.
 */
public final class ClickCallback implements View.OnClickListener {
    private final Listener listener;
    private final int actionId;

    public ClickCallback(Listener listener, int actionId) {
        this.listener = listener;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(actionId, view);
    }

    public interface Listener {
        void onClick(int actionId, View view);
    }
}
