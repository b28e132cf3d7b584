/*
 * Starts the Play services SMS Retriever on the injected dispatcher and waits for the start task
 * to finish; a failed start is logged to analytics rather than thrown to the caller.
 */
package sms.verification

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lt.selnenex.spark.base.AnalyticsTracker

class OtpSmsRetrieverImpl(
    private val analytics: AnalyticsTracker,
    private val dispatcher: CoroutineDispatcher,
    ) : OtpSmsRetriever {

    override suspend fun startSmsRetriever(context: Context) {
        withContext(dispatcher) {
            // Any failure while obtaining the client or starting the task is swallowed
            runCatching {
                val client = SmsRetriever.getClient(context)
                val task = client.startSmsRetriever()
                try {
                    // Tasks.await blocks the current thread until the task completes, which is why
                    // it runs inside withContext(dispatcher); a failed task surfaces here as an
                    // exception.
                    Tasks.await(task)
                } catch (e: Exception) {
                    analytics.logException(IllegalStateException("Failed to start SmsRetriever", e))
                }
            }
        }
    }
}
