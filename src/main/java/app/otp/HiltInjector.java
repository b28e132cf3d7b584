package app.otp;

/**
 * Called once per fragment, guarded by the injected flag in HiltBaseFragment.
 */
public interface HiltInjector {
   void inject(BaseFragment fragment);
}
