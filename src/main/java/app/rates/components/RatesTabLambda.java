package app.rates.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class RatesTabLambda implements Function2 {
    public final void renderContent(Composer composer, int $changed) {
        // Only the low two bits of $changed are tested; 2 together with composer.getSkipping() true leads to
        // composer.skipToGroupEnd() instead.
        if (($changed & 3) != 2 || !composer.getSkipping()) {
            // Both trace calls sit behind the same ComposerKt.isTraceInProgress() check, so they run as a pair.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1536342941, $changed, -1, "lt.selnenex.spark.features.obtetia.main.presentation.components.ComposableSingletons$RatesTabKt.lambda-1.<anonymous> (RatesTab.kt:55)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
    }
    /**
     * changed must be a Number, or the cast throws ClassCastException.
     */
    public Object invoke(Object composer, Object changed) {
        this.renderContent((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
    public static final RatesTabLambda instance = new RatesTabLambda();
}
