package countries;

import lt.selnenex.spark.features.selectcountries.presentation.SelectCountryFragment;

/**
 * Members injector for SelectCountryFragment, implemented by the fragment component; SelectCountriesFragmentBase calls it once on attach.
 */
public interface SelectCountryFragment_GeneratedInjector {
    void injectSelectCountryFragment(SelectCountryFragment instance);
}
