package app.obvelia.ui

import designsystem.component.DisplayItem

/** A one-shot move of the host trips filter. */
sealed interface ObveLiaFilterAction {
    data object Close : ObveLiaFilterAction
}

/** A dialog of the host trips filter. */
sealed interface ObveLiaFilterDialog

data class ErrorDialog(val message: String) : ObveLiaFilterDialog

/** A month to pick: monthValue is Calendar's (0-11). */
data class MonthOption(val monthValue: Int, val displayValue: String) : DisplayItem {
    override fun getLabel() = displayValue
}

data class YearOption(val yearValue: Int) : DisplayItem {
    val displayValue = yearValue.toString()
    override fun getLabel() = displayValue
}
