/*
 * Pairs a month number with the text that DisplayItem shows as its label.
 */
package app.obvelia.ui

import designsystem.component.DisplayItem

data class MonthItem(val value: Int, val displayValue: String) : DisplayItem {
    override fun getLabel() = displayValue
}
