/*
 * Holds prebuilt composable lambdas: one draws a 24dp vertical spacer for a lazy list item, and
 * three each build a DaldeLorViewState for one nudge stage and call showDaldeLorUi on it with
 * three empty callbacks. The second and final stages get the current epoch milliseconds from Date,
 * so that value is read again each time the lambda body runs rather than fixed once in the object.
 */
package daldelor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import designsystem.component.VerticalSpacer
import java.util.Date
import lt.selnenex.spark.features.daldelor.FinalNudge
import lt.selnenex.spark.features.daldelor.FirstNudge
import lt.selnenex.spark.features.daldelor.SecondNudge

object DaldeLorSingletons {
    // Spacer item placed in the lazy list
    val itemSpacerLambda =
        composableLambdaInstance(1933280305, false) @Composable { lazyItemScope: LazyItemScope ->
            VerticalSpacer(24.dp)
        }

    val firstNudgeLambda =
        composableLambdaInstance(1703693170, false) @Composable {
            DaldeLorViewState(daldeLorNudge = FirstNudge).showDaldeLorUi(
                {},
                {},
                {},
            )
        }

    val secondNudgeLambda =
        composableLambdaInstance(73112440, false) @Composable {
            DaldeLorViewState(daldeLorNudge = SecondNudge(Date().time)).showDaldeLorUi(
                {},
                {},
                {},
            )
        }

    val finalNudgeLambda =
        composableLambdaInstance(-1869411732, false) @Composable {
            DaldeLorViewState(daldeLorNudge = FinalNudge(Date().time)).showDaldeLorUi(
                {},
                {},
                {},
            )
        }
}
