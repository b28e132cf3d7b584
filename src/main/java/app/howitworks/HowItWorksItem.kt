/*
 * Plain value holder: index label, title, stroke flag and bottom padding.
 */
package app.howitworks

data class HowItWorksItem(
    val index: String,
    val title: String,
    val showStroke: Boolean,
    val paddingBottom: Int,
)
