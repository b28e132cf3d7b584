/*
 * Holds a single composable lambda that wraps RatesTabLambda.instance, created once at class load.
 * getRatesTabContent returns whatever the public static field currently holds.
 */
package app.rates.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class RatesTabSingletons {
    public static final RatesTabSingletons instance = new RatesTabSingletons();
    public static Function2 ratesTabContent = ComposableLambdaKt.composableLambdaInstance(-1536342941, false, RatesTabLambda.instance);

    public final Function2 getRatesTabContent() {
        return ratesTabContent;
    }
}
