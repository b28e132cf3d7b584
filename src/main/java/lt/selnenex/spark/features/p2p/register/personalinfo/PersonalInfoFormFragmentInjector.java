package lt.selnenex.spark.features.p2p.register.personalinfo;

/**
 * Members injector for PersonalInfoFormFragment, implemented by the fragment component; PersonalInfoFormFragmentBase calls it once on attach.
 */
public interface PersonalInfoFormFragmentInjector {
    void injectPersonalInfoForm(PersonalInfoFormFragment instance);
}
