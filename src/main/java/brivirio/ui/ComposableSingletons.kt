/*
 * Keeps composable lambdas as object fields so each is built once and the same instance is reused
 * instead of recreated. Two of them render showBriviRioScreenUi with fixed sample states, one
 * without damages and one on the Overview tab with map markers and a damage list, passing no-op
 * handlers. The last supplies a fixed gap between lazy list items.
 */
package brivirio.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ixlato.map.CarMapLayout
import ixlato.map.DamagesMapData
import ixlato.map.PositionedCarDamage
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.DamagesTab

/**
 * The fields are initialized on first access to the object, and each one then keeps a single
 * lambda instance.
 */
internal object ComposableSingletons {
    /**
     * Emits nothing, so it can fill a required content slot without drawing anything.
     */
    val emptyContentLambda = @Composable {}
    /**
     * isLoading is false so the loaded content shows, and the empty briviRio makes hasDamages
     * false while the tab stays at the default Photos.
     */
    val emptyPreviewLambda = @Composable {
        // The four empty lambdas and the trailing two-argument lambda, which ignores both
        // arguments, are matched to the handlers by position, not by name.
        showBriviRioScreenUi(
            BriviRioViewState(
                isLoading = false,
                plateNumber = "EA3235",
                modelTitle = "Peugeot e-2008",
                briviRio = emptyList()
            ),
            {},
            {},
            {},
            {},
        ) { _, _ -> }
    }

    /**
     * Each PositionedCarDamage pairs two integers with a CarPart. The three briviRio entries are
     * identical, so the list shows one repeated item three times.
     */
    val overviewPreviewLambda = @Composable {
        showBriviRioScreenUi(
            BriviRioViewState(
                isLoading = false,
                plateNumber = "EA3235",
                modelTitle = "Peugeot e-2008",
                currentTab = DamagesTab.Overview,
                damagesMapData = DamagesMapData(
                    currentDamages = listOf(
                        PositionedCarDamage(65, 8, CarPart.FrontWindscreen),
                        PositionedCarDamage(124, 181, CarPart.DriverSideFrontDoor),
                        PositionedCarDamage(252, 294, CarPart.PassengerSideFrontFender),
                        PositionedCarDamage(37, 281, CarPart.PassengerSideRearFender)
                    ),
                    mapDrawableResId = CarMapLayout.instance.mapDrawableResId
                ),
                briviRio = listOf(
                    CarDamage(
                        part = CarPart.RearBumper,
                        description = "Scuffed bumper",
                        imageUrls = listOf(
                            "https://cdn.example/p2p/photo-08.jpg",
                            "https://cdn.example/p2p/photo-08.jpg\u00ac"
                        )
                    ),
                    CarDamage(
                        part = CarPart.RearBumper,
                        description = "Scuffed bumper",
                        imageUrls = listOf(
                            "https://cdn.example/p2p/photo-08.jpg",
                            "https://cdn.example/p2p/photo-08.jpg\u00ac"
                        )
                    ),
                    CarDamage(
                        part = CarPart.RearBumper,
                        description = "Scuffed bumper",
                        imageUrls = listOf(
                            "https://cdn.example/p2p/photo-08.jpg",
                            "https://cdn.example/p2p/photo-08.jpg\u00ac"
                        )
                    )
                )
            ),
            {},
            {},
            {},
            {},
        ) { _, _ -> }
    }

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as the content of a lazy list
     * item, giving a 16dp vertical gap.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(16.dp)
    }
}
