/*
 * Abstract data binding for the secondary menu button layout, holding one MenuButton and a
 * SubTitleItem state for a subclass to bind. Both inflate methods end by inflating
 * R.layout.menu_button_secondary into the given parent. The three-argument form passes a null
 * binding component.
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

public abstract class MenuButtonSecondaryBinding extends ViewDataBinding {
    public final MenuButton menuButton;

    /**
     * Protected so the subclass can read it; it starts as null.
     */
    protected MenuItem2.SubTitleItem menuState;

    protected MenuButtonSecondaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MenuButton menuButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuButton = menuButton;
    }

    public static MenuButtonSecondaryBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // the default component is queried but not passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static MenuButtonSecondaryBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, the parent only supplies layout parameters, and the caller must
        // add the returned root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_button_secondary, root, attachToRoot, bindingComponent);
    }
}
