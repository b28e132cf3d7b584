package menudi;

import lt.selnenex.spark.features.menu.main.presentation.MenuFragment;

/**
 * Members injector for MenuFragment, implemented by the fragment component; MenuHiltFragment calls it once on attach.
 */
public interface MenuFragment_GeneratedInjector {
    void injectMenuFragment(MenuFragment instance);
}
