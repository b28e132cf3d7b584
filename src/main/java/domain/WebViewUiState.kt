package domain

import designsystem.component.Icon

/** The web page screen's toolbar: title, navigation icon (left) and action icon (right). */
data class WebViewUiState(
    val title: String = "",
    val navigationIcon: Icon? = null,
    val actionIcon: Icon? = null,
)
