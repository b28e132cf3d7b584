package cardscan.fetch

import com.stripe.android.stripecardscan.framework.FetchedData
import ml.model.CardFetcher

/** The fetcher's fetchData, whose Java declaration answers with Any. */
suspend fun CardFetcher.fetch(ocr: Boolean, params: Boolean): FetchedData =
    fetchData(ocr, params) as FetchedData
