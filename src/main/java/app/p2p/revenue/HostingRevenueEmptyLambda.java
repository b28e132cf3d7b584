/*
 * Compose body that draws nothing. When the runtime allows skipping, it jumps to the group end;
 * otherwise it only opens and closes a trace event while tracing is active. invoke adapts the
 * untyped Function2 call by casting its arguments to a Composer and a Number flag, then returns
 * Unit.
 */
package app.p2p.revenue;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class HostingRevenueEmptyLambda implements Function2 {
    public static final HostingRevenueEmptyLambda INSTANCE = new HostingRevenueEmptyLambda();

    public final void render(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // reports that it is skipping. For example, $changed 2 with skipping on jumps to
        // skipToGroupEnd, while $changed 1 takes the render branch.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2112483361, $changed, -1, "lt.selnenex.spark.features.p2p.hosting.revenue.presentation.ComposableSingletons$HostingRevenueFragmentKt.lambda-2.<anonymous> (HostingRevenueFragment.kt:528)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
