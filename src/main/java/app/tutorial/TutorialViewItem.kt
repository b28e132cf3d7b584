/*
 * Holds a tutorial page's title, image and optional description forms.
 */
package app.tutorial

import android.text.Spannable

data class TutorialViewItem(
    val title: String,
    val descriptionSpannable: Spannable? = null,
    val descriptionString: String? = null,
    val image: Int
)
