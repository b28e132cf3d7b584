/*
 * Passes each request through unchanged. When a successful response carries
 * Prompt-User-To-Review-App equal to true, it pushes true through the wrapper's askForReview via
 * onNext.
 */
package lt.selnenex.spark.shared.data.api.interceptors

import app.api.AskForReviewWrapper

import okhttp3.Interceptor
import okhttp3.Response

class PlayReviewInterceptor(playReviewBus: AskForReviewWrapper) : Interceptor {
    private val reviewRepository = playReviewBus.askForReview

    override fun intercept(chain: Interceptor.Chain): Response {
        val initialRequest = chain.request()
        val initialResponse = chain.proceed(initialRequest)
        // isSuccessful limits this to 2xx codes, and the string comparison is case-sensitive.
        if (initialResponse.isSuccessful) {
            val headerValue = initialResponse.header("Prompt-User-To-Review-App")
            if (headerValue != null && headerValue == "true") {
                reviewRepository.onNext(true)
            }
        }
        return initialResponse
    }

    companion object
}
