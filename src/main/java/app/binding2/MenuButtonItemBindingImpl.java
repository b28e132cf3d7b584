/*
 * Pushes a SingleTitleItem's icon, title and active flag into the single MenuButton that is also
 * the layout root. mDirtyFlags uses 0x1 for a new state and 0x2 for full invalidation.
 * setMenuState and invalidateAll only mark bits and request a rebind; executeBindings reads and
 * clears them under the object lock before updating the button.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.view.MenuButton;
import menu.item.MenuItem2;

public class MenuButtonItemBindingImpl extends MenuButtonItemBinding {

    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // No extra view IDs are mapped, so the one bindings slot is the MenuButton root.
        sViewsWithIds = null;
    }

    public MenuButtonItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private MenuButtonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (MenuButton) bindings[0]
                );
        // -1 sets every bit until invalidateAll below replaces it with 2.
        this.mDirtyFlags = -1;

        this.menuButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 test in executeBindings, so the button is fully refreshed.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingFlag) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the menu state, matching the notifyPropertyChanged(1) in setMenuState; other ids
        // return false.
        if (1 == variableId) {
            setMenuState((MenuItem2.SingleTitleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenuState(MenuItem2.SingleTitleItem MenuState) {
        this.menuState = MenuState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset together with the read under the lock, so a flag set concurrently is kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        String menuStateTitle = null;
        boolean menuStateActive = false;
        MenuItem2.SingleTitleItem menuState = this.menuState;
        int menuStateIcon = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null state leaves icon 0, a null title and false for the indicator, and those
                // values are still pushed to the button below.
                if (menuState != null) {
                    // read menuState.title
                    menuStateTitle = menuState.getTitle();
                    // read menuState.active
                    menuStateActive = menuState.isActive();
                    // read menuState.icon
                    menuStateIcon = menuState.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.menuButton.setIcon(menuStateIcon);
            this.menuButton.setLeftText(menuStateTitle);
            this.menuButton.setIndicatorVisible(menuStateActive);
        }
    }
}
