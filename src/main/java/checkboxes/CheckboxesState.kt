package checkboxes

import designsystem.component.DisplayItem

/** The choices a picker shows, each by its label. */
typealias CheckboxesState = List<DisplayItem>

object CheckboxesStateDefaults {
    fun emptyState(): CheckboxesState = emptyList()
}
