// Stand-in for Stripe's card scan result (com.stripe:stripecardscan), which the Maven registry
// does not serve.
package com.stripe.android.stripecardscan.cardscan

sealed class CardScanSheetResult {

    data class Completed(val scannedCard: ScannedCard) : CardScanSheetResult()

    data object Canceled : CardScanSheetResult()

    data class Failed(val error: Throwable) : CardScanSheetResult()
}

/**
 * The scanned card number.
 */
data class ScannedCard(val pan: String)
