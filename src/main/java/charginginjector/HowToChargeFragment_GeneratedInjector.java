package charginginjector;

import lt.selnenex.spark.function.map.charging.HowToChargeFragment;

/**
 * Members injector for HowToChargeFragment, implemented by the fragment component; HowToChargeBaseFragment calls it once on attach.
 */
public interface HowToChargeFragment_GeneratedInjector {
    void injectHowToChargeFragment(HowToChargeFragment instance);
}
