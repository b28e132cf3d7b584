// Stand-in for Stripe's card scan sheet (com.stripe:stripecardscan), which the Maven registry does
// not serve. There is no camera to scan with here: present() reports Canceled to the callback, on
// the main thread, as a user backing out would.
package com.stripe.android.stripecardscan.cardscan

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

class CardScanSheet private constructor(
    private val callback: (CardScanSheetResult) -> Unit,
) {

    fun present() {
        Handler(Looper.getMainLooper()).post { callback(CardScanSheetResult.Canceled) }
    }

    companion object {
        /**
         * The key is not used: nothing is sent to Stripe.
         */
        @JvmStatic
        fun create(
            from: Fragment,
            stripePublishableKey: String,
            cardScanSheetResultCallback: (CardScanSheetResult) -> Unit,
        ): CardScanSheet = CardScanSheet(cardScanSheetResultCallback)
    }
}
