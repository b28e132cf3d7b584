/*
 * Lazily builds one CardFetcher from the application context on first use, under a mutex, and
 * passes every fetch request to it.
 */
package cardscan.fetch

import android.content.Context
import com.stripe.android.stripecardscan.framework.FetchedData
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ml.model.CardFetcher

abstract class CardScanFetcher {
    private lateinit var fetcher: CardFetcher
    private var callback: ((Boolean) -> Unit)? = null

    suspend fun fetchData(
        context: Context,
        ocr: Boolean,
        params: Boolean
    ): FetchedData {
        // Only creation is locked, so concurrent first calls build a single fetcher while the
        // fetches themselves may still overlap.
        mutex.withLock {
            if (!this::fetcher.isInitialized) {
                fetcher = createFetcher(context.applicationContext)
            }
        }
        val fetched = fetcher.fetch(ocr, params)
        callback?.invoke(fetched.c())
        return fetched
    }

    abstract fun createFetcher(context: Context): CardFetcher
    private val mutex = Mutex()
}
