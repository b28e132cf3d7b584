/*
 * Declares one method that takes a created SysaLiaFragment instance.
 */
package sysalia;

import lt.selnenex.spark.features.p2p.ixrebex.sysalia.SysaLiaFragment;

public interface SysaLiaFragmentComponent {
    void injectSysaLiaFragment(SysaLiaFragment fragment);
}
