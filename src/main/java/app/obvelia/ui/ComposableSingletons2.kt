/*
 * Holds three composable lambdas as properties of one object. The first two each build an
 * ObveLiaViewState and pass it to tripsUi along with local callbacks whose bodies are empty, so
 * every click does nothing. The third calls d with a full-width, 4 dp tall modifier and the navy
 * palette colour.
 */
package app.obvelia.ui

import Q.e_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa
import o0.d
import ui.theme.ColorPalette

/**
 * Kotlin creates the object once, so each property holds a single lambda instance that every
 * caller reuses.
 */
internal object ComposableSingletons2 {
    /**
     * Only page is given, as an empty list; every other state field keeps its constructor default.
     */
    val obveLiaPreviewEmpty: @Composable () -> Unit = {
        val state = ObveLiaViewState(
            page = emptyList()
        )

        fun onTripClicked(trip: TortaZa) {
            // Mock action
        }

        fun onRefreshClicked() {
            // Mock action
        }

        fun onEditClicked() {
            // Mock action
        }

        fun onDeleteClicked() {
            // Mock action
        }

        fun onShareClicked() {
            // Mock action
        }

        tripsUi(
            state = state,
            onTripClicked = ::onTripClicked,
            onRefreshClicked = ::onRefreshClicked,
            onEditClicked = ::onEditClicked,
            onDeleteClicked = ::onDeleteClicked,
            onShareClicked = ::onShareClicked,
        )
    }

    /**
     * The four TortaZa entries share their first two fields and timestamps, and differ in the
     * third argument and in the seventh (1.56, 8.56, 1.87, 157.0). The state sets isRefreshing and
     * noResults to true while page holds all four trips, and sets filterSize to 9.
     */
    val obveLiaPreviewWithTrips: @Composable () -> Unit = {
        val trips = listOf(
            TortaZa("Renault Zoe", "EV2345", "http://testUrl1.com", 1670520120, 1670720120, "http://testUrl1.com", 1.56, 1.56, 1.56, "$"),
            TortaZa("Renault Zoe", "EV2345", "http://testUrl2.com", 1670520120, 1670720120, "http://testUrl1.com", 8.56, 1.56, 1.56, "$"),
            TortaZa("Renault Zoe", "EV2345", "http://testUrl3.com", 1670520120, 1670720120, "http://testUrl1.com", 1.87, 1.56, 1.56, "$"),
            TortaZa("Renault Zoe", "EV2345", "http://testUrl4.com", 1670520120, 1670720120, "http://testUrl1.com", 157.0, 1.56, 1.56, "$"),
        )
        val state = ObveLiaViewState(
            isRefreshing = true,
            page = trips,
            filterSize = 9,
            noResults = true,
        )
        fun onTripClicked(trip: TortaZa) {
            // Mock action
        }

        fun onRefreshClicked() {
            // Mock action
        }

        fun onEditClicked() {
            // Mock action
        }

        fun onDeleteClicked() {
            // Mock action
        }

        fun onShareClicked() {
            // Mock action
        }

        tripsUi(
            state = state,
            onTripClicked = ::onTripClicked,
            onRefreshClicked = ::onRefreshClicked,
            onEditClicked = ::onEditClicked,
            onDeleteClicked = ::onDeleteClicked,
            onShareClicked = ::onShareClicked,
        )
    }

    /**
     * The lambda has e_2 as its receiver, so it can run only where an e_2 instance is in scope.
     * Dp(4f) is the same as 4.dp.
     */
    val animatedVisibilityContent: @Composable e_2.() -> Unit = {
        d(
            Modifier
                .fillMaxWidth()
                .height(Dp(4f)),
            ColorPalette.colorNavy
        )
    }
}
