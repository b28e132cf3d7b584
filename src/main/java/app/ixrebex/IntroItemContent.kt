/*
 * Draws the intro item as a rounded header with a 227 dp value, in Compose's generated form. It
 * skips the work when the change flags and the composer allow it, and wraps the drawing in trace
 * events when tracing is on. invoke only forwards to renderItem.
 */
package app.ixrebex

import X.d_2
import androidx.compose.foundation.layout.K_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import features.p2p.components.IxreBexRoundedHeader

object IntroItemContent : Function3<d_2, Composer, Int, Unit> {

    override fun invoke(
        p1: d_2,
        p2: Composer,
        p3: Int,
    ) {
        renderItem(p1, p2, p3)
    }

    fun renderItem(
        item: d_2,
        composer: Composer,
        i: Int,
    ) {
        // Skipping happens only when i has bit 16 set, bit 1 clear and the composer is skipping;
        // for example i = 16 gives 16 and can skip, while i = 17 gives 17 and always draws.
        if ((i and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1325516408,
                    i,
                    -1,
                    "lt.selnenex.spark.features.p2p.ixrebex.intro.ComposableSingletons\$BecomeIxreBexFragmentKt.lambda-1.<anonymous> (BecomeIxreBexFragment.kt:158)",
                )
            }

            IxreBexRoundedHeader(
                K_2.h(Modifier.Companion, 0.0f, 1, null),
                2131165456,
                227.dp,
                composer,
                438,
                0,
            )

            // Checking again keeps the end paired with the start when tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The composer keeps the output of the last composition instead of drawing again.
            composer.skipToGroupEnd()
        }
    }

}
