package lt.selnenex.spark.features.p2p.ixrebex.intro;

/**
 * Receives each created become-a-host intro fragment for field injection.
 */
public interface BecomeIxreBexFragmentComponent {
    void injectBecomeIxreBexFragment(BecomeIxreBexFragment fragment);
}
