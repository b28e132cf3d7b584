/*
 * Holds an in-progress flag and a list of agreement text models, empty by default.
 */
package legal

import agreements.TextModel

data class LegalViewState(
    val inProgress: Boolean = false,
    val agreements: List<TextModel> = emptyList()
)
