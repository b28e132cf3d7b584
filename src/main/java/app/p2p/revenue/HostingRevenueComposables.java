/*
 * Holds two composable lambdas created once at class load, one wrapping HostingRevenueTextLambda
 * and one wrapping HostingRevenueEmptyLambda, each returned by its own getter. The keys 429019270
 * and 2112483361 match the keys each lambda uses when it starts its trace event.
 */
package app.p2p.revenue;

import lambdas.ComposableLambdas;

import kotlin.jvm.functions.Function2;

public final class HostingRevenueComposables {

    public static final HostingRevenueComposables INSTANCE = new HostingRevenueComposables();

    public static Function2 textLambda = ComposableLambdas.create(429019270, false, HostingRevenueTextLambda.INSTANCE);
    public static Function2 emptyLambda = ComposableLambdas.create(2112483361, false, HostingRevenueEmptyLambda.INSTANCE);

    public final Function2 getTextLambda() {
        return textLambda;
    }

    public final Function2 getEmptyLambda() {
        return emptyLambda;
    }
}
