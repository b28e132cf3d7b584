/*
 * Holds composable lambdas as top-level values, so each is created once and reused rather than
 * rebuilt on every call. The first two render header rows inside a lazy list, with their text read
 * from string resource ids. The third gives the trips filter screen a fixed view state of sample
 * cars, months and years, with empty callbacks. IntRange(2023, 2025) includes both ends, so it
 * yields three YearOption entries.
 */
package app.obvelia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.tortaza.TortaZaCarFilterItem
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.DateFilter

/**
 * The LazyItemScope receiver means this lambda can only run as an item body in a lazy list.
 */
internal val itemLambda1: @Composable LazyItemScope.() -> Unit = {
    headerItem(
        stringResource(2132017981)
    )
}

/**
 * Same as itemLambda1, but reads a different string resource id.
 */
internal val itemLambda2: @Composable LazyItemScope.() -> Unit = {
    headerItem(
        stringResource(2132017982)
    )
}

// Filter screen content filled with sample data and no-op callbacks.
internal val itemLambda3: @Composable () -> Unit = {
    val listOf = listOf(
        TortaZaCarFilterItem(0, "AVC000", "Honda", false),
        TortaZaCarFilterItem(1, "AVC111", "Renault Zoe", false),
        TortaZaCarFilterItem(2, "AVC000", "Honda", false)
    )
    val currentMonth = DateFilter.CurrentMonth
    val listOf2 = listOf(
        MonthOption(0, "January"),
        MonthOption(1, "February"),
        MonthOption(2, "March"),
        MonthOption(3, "April")
    )
    val listOf3 = IntRange(2023, 2025).map { YearOption(it) }
    tripsFilterUi(
        ObveLiaFilterViewState(
            cars = listOf,
            dateFilter = currentMonth,
            months = listOf2,
            years = listOf3
        ),
        {},
        {},
        { _, _ -> },
        {},
        {}
    )
}
