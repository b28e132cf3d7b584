package entrypoints;

import lt.selnenex.spark.base.MainActivity;

/**
 * Members injector for MainActivity, implemented by the activity component; BaseActivity calls it once when the context is available.
 */
public interface ActivityEntryPoint {
    void injectMainActivity(MainActivity instance);
}
