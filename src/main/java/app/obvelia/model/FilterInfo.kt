package app.obvelia.model

/** How many cars the trips filter selects, and whether it has a month. */
data class FilterInfo(
    val count: Int,
    val hasDateFilter: Boolean,
)
