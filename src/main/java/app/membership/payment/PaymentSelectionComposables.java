/*
 * Holds one composable lambda that is built once at class load by wrapping
 * PaymentTypeSelectionLambda, and hands it out through getPaymentTypeLambda.
 */
package app.membership.payment;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class PaymentSelectionComposables {

    public static final PaymentSelectionComposables INSTANCE = new PaymentSelectionComposables();

    /**
     * The key -1791709471 matches the key that PaymentTypeSelectionLambda passes when it starts
     * its trace event.
     */
    public static Function2 paymentTypeLambda = ComposableLambdaKt.composableLambdaInstance(-1791709471, false, PaymentTypeSelectionLambda.INSTANCE);

    public final Function2 getPaymentTypeLambda() {
        return paymentTypeLambda;
    }
}
