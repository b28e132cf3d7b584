/*
 * Holds the how-it-works screen state: an optional IntroState action, null by default, and three
 * title and text string resource pairs, shown in order.
 */
package app.howitworks.compose

import lt.selnenex.spark.R

data class HowItWorksViewState(
    val action: IntroState? = null,
    val sectionItems: List<SectionItem> = listOf(
        SectionItem(R.string.intro_page_one_title, R.string.intro_page_one_text),
        SectionItem(R.string.intro_page_two_title, R.string.intro_page_two_text),
        SectionItem(R.string.intro_page_three_title, R.string.intro_page_three_text),
    ),
)
