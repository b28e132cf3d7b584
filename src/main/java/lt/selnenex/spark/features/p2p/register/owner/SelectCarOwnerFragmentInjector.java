package lt.selnenex.spark.features.p2p.register.owner;

/**
 * Members injector for SelectCarOwnerFragment, implemented by the fragment component; SelectCarOwnerFragmentBase calls it once on attach.
 */
public interface SelectCarOwnerFragmentInjector {
    void injectSelectCarOwnerFragment(SelectCarOwnerFragment instance);
}
