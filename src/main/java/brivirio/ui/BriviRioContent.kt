/*
 * Picks one of three views for the damages screen: a centred 40 dp loader while loading, the
 * damages content when the state has damages, or else the no-damages content. The isLoading flag
 * is passed on each call, while the state and all callbacks are fixed when the object is built.
 * The given BoxScope is used only to pin the two content branches to the top centre of the
 * enclosing box.
 */
package brivirio.ui

import androidx.compose.foundation.layout.BoxScope
import designsystem.component.CircularLoader
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

internal class BriviRioContent(
    private val state: BriviRioViewState,
    private val boxScope: BoxScope,
    private val onTabSelected: (DamagesTab) -> Unit,
    private val onDamageClick: (CarDamage) -> Unit,
    private val onRetry: () -> Unit,
    private val onPhotoClick: (CarDamage, Int) -> Unit
) {
    @Composable
    internal fun Content(isLoading: Boolean) {
        // Order matters: loading is checked first, so a loading screen hides the damages even when
        // hasDamages is true.
        when {
            isLoading -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    CircularLoader(
                        Modifier
                            .align(Alignment.Center)
                            .size(40.dp)
                    )
                }
            }
            state.hasDamages -> {
                showDamagesContent(
                    modifier = with(boxScope) {
                        // align comes from BoxScope, which is why the modifier is built inside
                        // with(boxScope); the loader instead uses its own Box's scope.
                        Modifier.fillMaxSize().align(
                            Alignment.TopCenter
                        )
                    },
                    state = state,
                    onTabSelected = onTabSelected,
                    onDamageClick = onDamageClick,
                    onRetry = onRetry,
                    onPhotoClick = onPhotoClick
                )
            }
            else -> {
                showNoDamagesContent(
                    modifier = with(boxScope) {
                        Modifier.fillMaxSize().align(
                            Alignment.TopCenter
                        )
                    },
                    onRetry =  onRetry
                )
            }
        }
    }

}
