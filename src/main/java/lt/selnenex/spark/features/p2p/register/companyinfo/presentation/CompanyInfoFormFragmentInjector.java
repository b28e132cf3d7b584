package lt.selnenex.spark.features.p2p.register.companyinfo.presentation;

/**
 * Members injector for CompanyInfoFormFragment, implemented by the fragment component; CompanyInfoFormFragmentBase calls it once on attach.
 */
public interface CompanyInfoFormFragmentInjector {
    void injectCompanyInfoFormFragment(CompanyInfoFormFragment instance);
}
