package app.ui.actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * What a text selection's floating action mode does: ActionModeCallbackAdapter forwards the
 * framework's callbacks here.
 */
public interface ActionModeDelegate {

    boolean onActionItemClicked(ActionMode mode, MenuItem item);

    boolean onCreateActionMode(ActionMode mode, Menu menu);

    void onDestroyActionMode();

    /**
     * The selection's bounds, in the view's coordinates.
     */
    androidx.compose.ui.geometry.Rect getContentRect();

    boolean onPrepareActionMode(ActionMode mode, Menu menu);
}
