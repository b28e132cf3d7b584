/*
 * Abstract data binding for a menu item layout that holds one MenuButton and a SingleTitleItem
 * state assigned by a subclass. The static inflate methods inflate R.layout.menu_button_item into
 * the given parent, attaching it only when attachToRoot is true.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.MenuButton;
import menu.item.MenuItem2;

public abstract class MenuButtonItemBinding extends ViewDataBinding {
    public final MenuButton menuButton;

    /**
     * Null until a subclass stores a state; it is protected so the subclass can read it when it
     * binds.
     */
    protected MenuItem2.SingleTitleItem menuState;

    protected MenuButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MenuButton menuButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuButton = menuButton;
    }

    public static MenuButtonItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // the default component is queried but not passed on
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static MenuButtonItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_button_item, root, attachToRoot, bindingComponent);
    }
}
