/*
 * Checks each HTTP response in the OkHttp chain and turns failed responses into error reports.
 * intercept proceeds with the request. For an unsuccessful code other than 401, it peeks at the
 * body and lets parseErrorBody decode it with the Moshi adapters from AppConfig. It then logs the
 * resulting exception to the analytics tracker. A ServerErrorException leaves intercept only when
 * isSensitiveEndpoint matches the URL; in every other case the failed response is returned
 * unchanged. A socket timeout reports a fixed ApiError to the shared handler and is then rethrown.
 */
package network.errors

import app.api.SubjectWrapper
import app.di.AppConfig
import com.squareup.moshi.JsonDataException
import errors.ApiErrorHandler
import errors.handleApiError
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.shared.data.api.model.LoginIdentityRequiredApiError
import lt.selnenex.spark.shared.data.api.model.PhoneNumberVerificationRequiredApiError
import okhttp3.Interceptor
import okhttp3.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ErrorInterceptor(
  private val analytics: AnalyticsTracker,
  globalErrorHandler: SubjectWrapper
) : Interceptor {
  /**
   * The handler is read from the wrapper once, at construction, and the same reference is used for
   * every response.
   */
  private val errorHandler: ApiErrorHandler = globalErrorHandler.subject

  /**
   * This method never returns a value. It throws ServerErrorException, hands the error to
   * errorHandler, or does nothing when fromJson returns null or throws JsonDataException. Any
   * other exception propagates to the catch in intercept.
   */
  private fun parseErrorBody(errorBody: String, isSensitiveEndpoint: Boolean) {
    try {
      when {
        // Matching is a substring test on the raw body. A body that holds this text anywhere uses
        // this adapter, and it wins over the next branch when both texts appear.
        errorBody.contains("221004") -> {
          AppConfig.instance.moshi
            .adapter(LoginIdentityRequiredApiError::class.java)
            .fromJson(errorBody)?.let { throw ServerErrorException(it) }
        }
        errorBody.contains("221009") -> {
          AppConfig.instance.moshi
            .adapter(PhoneNumberVerificationRequiredApiError::class.java)
            .fromJson(errorBody)?.let { throw ServerErrorException(it) }
        }
        else -> {
          AppConfig.instance.apiErrorAdapter.fromJson(errorBody)?.let {
            // A sensitive URL throws, so intercept can rethrow the error to the caller. Otherwise
            // the error goes to the shared handler and parsing ends normally.
            if (isSensitiveEndpoint) {
              throw ServerErrorException(it)
            } else {
              errorHandler.handleApiError(it)
            }
          }
        }
      }
    } catch (ignored: JsonDataException) {
    }
  }

  // Server errors of these endpoints are rethrown to the caller instead of going to the global handler
  private fun isSensitiveEndpoint(url: String): Boolean = when {
    // Each entry is a plain substring test on the full URL string, query included. For example,
    // "/confirm" matches any URL containing it, such as ".../auth/confirm/sms". Every branch
    // returns true, so their order does not change the result.
    url.contains("/membershipPlans") -> true
    url.contains("/register") -> true
    url.contains("/profile/settings") -> true
    url.contains("/v2/forgetMe") -> true
    url.contains("/profile/enableMfa") -> true
    url.contains("/profile/updatePhoneNumber") -> true
    url.contains("/profile/confirmPhoneNumber") -> true
    url.contains("/profile/update") -> true
    url.contains("/public/country/phoneCodes") -> true
    url.contains("/auth/remind/email") -> true
    url.contains("/auth/confirm/sms") -> true
    url.contains("/auth/confirm/email") -> true
    url.contains("/identity/core/connect/token") -> true
    url.contains("/loyalty/purchasePrize") -> true
    url.contains("/loyalty/prizes") -> true
    url.contains("/loyalty/info") -> true
    url.contains("/company/add") -> true
    url.contains("/discountCoupon/add") -> true
    url.contains("/payment/switchCardToken") -> true
    url.contains("/profile/assignpicture") -> true
    url.contains("/v2/reservations") -> true
    url.contains("/lease/start") -> true
    url.contains("/longTermTrip/") -> true
    url.contains("/ixrerex/priceAndVoucher") -> true
    url.contains("/profile/update/password") -> true
    url.contains("/v2/invoices") -> true
    url.contains("/profile/recheckRegitra") -> true
    url.contains("/v2/discountCoupon/") -> true
    url.contains("/reservations/history/") -> true
    url.contains("/v2/invoices/") -> true
    url.contains("/v2/autocomplete") -> true
    url.contains("/classifier/countries") -> true
    url.contains("/classifier/supportedCountries") -> true
    url.contains("/v2/payment/jumioRegistrationStatus") -> true
    url.contains("/v2/jumio/userRequestStatus") -> true
    url.contains("/v2/jumio/userStatus") -> true
    url.contains("/v2/jumio/tokenAndSecret") -> true
    url.contains("/v2/payment/cardToken/adyen") -> true
    url.contains("/v2/reservations/switchToShortTermTrip") -> true
    url.contains("/v2/reservations/switchToLongTermTrip") -> true
    url.contains("/promotions/activePromotion") -> true
    url.contains("/host/") -> true
    url.contains("/hostAttachment/") -> true
    url.contains("/torroNo/") -> true
    url.contains("/hostMaintenance/") -> true
    url.contains("/v2/lease/end") -> true
    url.contains("/v2/payment/settle") -> true
    url.contains("/radar/activate") -> true
    url.contains("/radar/stop") -> true
    url.contains("/pending") -> true
    url.contains("/confirm") -> true
    url.contains("/reports/incidents") -> true
    url.contains("v2/reports/servicenotifications/") -> true
    else -> false
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    try {
      // Only SocketTimeoutException from this call is caught below. Other IOExceptions from
      // proceed reach the caller untouched.
      val originalResponse = chain.proceed(chain.request())

      val isSensitiveEndpoint = isSensitiveEndpoint(originalResponse.request.url.toString())

      // A 401 response skips parsing and logging entirely.
      val authenticationInvalid = originalResponse.code == 401
      if (!originalResponse.isSuccessful && !authenticationInvalid) {
        // peekBody copies the bytes without consuming the original body, so the caller can still
        // read the response returned below.
        val errorBody = originalResponse.peekBody(Long.MAX_VALUE).string()
        try {
          if (errorBody.isNotBlank()) {
            parseErrorBody(errorBody, isSensitiveEndpoint)
          }
          // This line runs only when parsing did not throw. The exception exists only to be logged
          // by the catch below and is never rethrown.
          throw IllegalStateException("${chain.request().url}: got error:$errorBody")
        } catch (e: Exception) {
          if (e !is UnknownHostException) {
            analytics.logException(e)
          }
          // Only server errors from sensitive URLs get out. A ServerErrorException from the two
          // specific error types on any other URL is swallowed here.
          if (isSensitiveEndpoint && e is ServerErrorException) {
            throw e
          }
        }
      }
      return originalResponse
    } catch (e: SocketTimeoutException) {
      // The handler is notified first, and the rethrow still makes the call fail for the caller.
      errorHandler.handleApiError(ApiError(code = 10000, error = "Unknown error"))
      throw e
    }
  }
}
