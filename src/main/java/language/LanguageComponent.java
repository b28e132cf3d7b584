package language;

import lt.selnenex.spark.features.language.presentation.LanguageFragment;

/**
 * Members injector for LanguageFragment, implemented by the fragment component; Hilt_LanguageFragment calls it once on attach.
 */
public interface LanguageComponent {
    void injectLanguageFragment(LanguageFragment instance);
}
