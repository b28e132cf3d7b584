package app.otp;

/**
 * Called once per fragment, guarded by the attached flag in HiltBaseFragment.
 */
public interface HiltInjector {
   void inject(BaseFragment fragment);
}
