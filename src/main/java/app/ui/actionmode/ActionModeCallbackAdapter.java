/*
 * Passes the framework's ActionMode callbacks to a delegate. Each menu callback returns the
 * delegate's answer, destroy drops the mode argument, and the content rect is converted from a
 * Compose Rect to framework ints.
 */
package app.ui.actionmode;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Forwards {@link ActionMode.Callback2} events to an {@link ActionModeDelegate}.
 */
public final class ActionModeCallbackAdapter extends ActionMode.Callback2 {

    private final ActionModeDelegate delegate;

    public ActionModeCallbackAdapter(ActionModeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return delegate.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return delegate.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The delegate's destroy hook takes no arguments, so the mode is not passed on.
        delegate.onDestroyActionMode();
    }

    /**
     * Copies the delegate's content rect into the framework rect, truncating to ints.
     */
    @Override
    public void onGetContentRect(ActionMode mode,
                                 View view,
                                 Rect outRect) {
        androidx.compose.ui.geometry.Rect contentRect = delegate.getContentRect();
        // The delegate's rect is read even when outRect is null. The int casts truncate toward
        // zero, so a left of 10.7 becomes 10 and a top of -0.5 becomes 0.
        if (outRect != null) {
            outRect.set(
                (int) contentRect.getLeft(),
                (int) contentRect.getTop(),
                (int) contentRect.getRight(),
                (int) contentRect.getBottom()
            );
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return delegate.onPrepareActionMode(mode, menu);
    }
}
