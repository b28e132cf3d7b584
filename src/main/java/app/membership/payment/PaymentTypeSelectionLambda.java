/*
 * Compose body that emits no UI. When the runtime allows skipping, it jumps to the group end;
 * otherwise it only opens and closes a trace event while tracing is active. invoke adapts the
 * untyped Function2 call by casting its arguments to a Composer and a Number flag, then returns
 * Unit.
 */
package app.membership.payment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PaymentTypeSelectionLambda implements Function2 {
    public static final PaymentTypeSelectionLambda INSTANCE = new PaymentTypeSelectionLambda();

    public final void render(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // reports that it is skipping. For example, $changed 2 with skipping on goes to
        // skipToGroupEnd, while $changed 0 takes the render branch.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1791709471, $changed, -1, "lt.selnenex.spark.features.membership.payment.ComposableSingletons$PaymentTypeSelectionScreenKt.lambda-1.<anonymous> (PaymentTypeSelectionScreen.kt:258)");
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
