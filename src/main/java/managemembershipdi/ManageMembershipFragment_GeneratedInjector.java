package managemembershipdi;

import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment;

/**
 * Members injector for ManageMembershipFragment, implemented by the fragment component; ManageMembershipHiltFragment calls it once on attach.
 */
public interface ManageMembershipFragment_GeneratedInjector {
    void injectManageMembershipFragment(ManageMembershipFragment instance);
}
