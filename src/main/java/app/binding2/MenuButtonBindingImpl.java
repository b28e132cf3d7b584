/*
 * Copies the title, subtitle, subtitle colour, icon, active flag and notification-dot flag of a
 * MenuItem2.SubTitleItem onto the MenuButton that forms the layout root. executeBindings snapshots
 * and clears the dirty bits, reads every property from the item once, then sets all six button
 * properties together. With a null item, the button receives null texts, 0 for icon and colour,
 * and false for both flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import lt.selnenex.spark.view.MenuButton;
import menu.item.MenuItem2;

/**
 * Binds one MenuItem2.SubTitleItem to a single MenuButton root; there are no observable fields, so
 * rebinds happen only through setItem or invalidateAll.
 */
public class MenuButtonBindingImpl extends MenuButtonSecondaryBinding  {

    /**
     * No view needs id mapping; the only bound view is the root at slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public MenuButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Binding array of size 1: slot 0 is the MenuButton root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    private MenuButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange below has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0
            , (MenuButton) bindings[0]
            );
        // Clears the binding marker the layout put on the root, after mapBindings has read it.
        this.menuButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, which alone passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setItem((MenuItem2.SubTitleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MenuItem2.SubTitleItem Item) {
        // menuState is the field inherited from MenuButtonSecondaryBinding; executeBindings reads
        // it back when the rebind runs.
        this.menuState = Item;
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
            mDirtyFlags = 0;
        }
        int itemSubTitleColor = 0;
        String itemTitle = null;
        String itemSubTitle = null;
        boolean itemShowNotificationDot = false;
        MenuItem2.SubTitleItem item = menuState;
        boolean itemIsActive = false;
        int itemIcon = 0;

        // Both bits fall in the 0x3 mask, so a new item and a full rebind do identical work; there
        // is no listener block.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    itemTitle = item.getTitle();
                    itemSubTitleColor = item.getSubTitleColor();
                    itemIsActive = item.isActive();
                    itemIcon = item.getIcon();
                    itemShowNotificationDot = item.getShowNotificationDot();
                    itemSubTitle = item.getSubTitle();
                }
        }
		if ((dirtyFlags & 0x3L) != 0) {

            // All six setters run on every pass, so a property left at its default by a null item
            // overwrites whatever the button showed before.
            this.menuButton.setIcon(itemIcon);
            this.menuButton.setIndicatorVisible(itemIsActive);
            this.menuButton.setRightText(itemSubTitle);
            // The menu's rows carry resolved colours (MenuViewModel reads them with getColor).
            this.menuButton.setRightTextColorInt(itemSubTitleColor);
            this.menuButton.setLeftText(itemTitle);
            this.menuButton.setNotificationDotVisible(itemShowNotificationDot);
        }
    }
    // dirty flag: 0x1 item set, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
