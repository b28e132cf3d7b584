package lt.selnenex.spark.shared.data.api

import app.usecases.InstallationIdUseCase
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.shared.data.api.model.LoginResponse
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import api.ApiService
import app.api.SubjectWrapper
import dagger.Lazy
import settings2.AppSettingsRepository
import usecase2.dataOrNull
import java.io.IOException
import java.util.Date

/**
 * Attempts to refresh the auth token if API responds with HTTP_UNAUTHORIZED during normal operations
 */
class ApiAuthenticator(private val appSettingsRepository: AppSettingsRepository, private val analytics: AnalyticsTracker, private val appService: Lazy<ApiService>, private val getFingerprintUseCase: InstallationIdUseCase, globalErrorHandler: SubjectWrapper) : Authenticator {
    private val syncLock = "lock"

    private val errorHandler = globalErrorHandler.subject

    override fun authenticate(route: Route?, response: Response): Request? {
        val storedAuth: LoginResponse? = appSettingsRepository.authResponse
        val storedToken = storedAuth?.accessToken

        val isRefresh = response.request.headers("X-Refreshing").contains("true")

        val isRetry = response.request.headers("X-Retrying").contains("true")

        // Stop if no token or already a refresh call and it also failed with HTTP_UNAUTHORIZED
        if (storedToken == null || isRefresh || isRetry) {
            errorHandler.onNext(ApiError(10099, ""))

            return null
        }

        // Concurrent 401s queue here. Only the first still sees the auth it started with and
        // refreshes; the rest find newer auth and just retry with it.
        synchronized(syncLock) {
            val currentAuth: LoginResponse? = appSettingsRepository.authResponse
            val expiration = currentAuth?.expiration

            // Stored auth was cleared while this thread waited for the lock.
            if (currentAuth == null) {
                analytics.logException(IllegalStateException("Auth is null in synchronized block"))

                return null
            }

            return when {
                // Expiration is in epoch seconds, hence milliseconds divided by 1000. A null
                // expiration counts as expired.
                storedAuth == currentAuth && (expiration == null || expiration <= Date().time / 1000) ->
                    //try refresh
                    response.request.newBuilder()
                        .header("Authorization", try {
                            // authenticate is synchronous, so the suspending use case runs
                            // blocking on OkHttp's thread.
                            val fingerprint = runBlocking { getFingerprintUseCase.execute() }.dataOrNull()

                            val refreshRequestBody = buildRefreshRequestBody(currentAuth.refreshToken)
                            // A network or server failure is logged and gives up on this request
                            // without resending it, so the stored auth stays for a later attempt. A
                            // refused refresh, or any other failure, leaves the Authorization value
                            // empty; a 401 on this refresh-marked request then stops at the first
                            // check.
                            val refreshResponse = appService.get().loginCall(refreshRequestBody, fingerprint).execute()
                            if (refreshResponse.code() >= 500) throw IOException("Token refresh failed: HTTP ${refreshResponse.code()}")
                            val freshAuth = refreshResponse.body() ?: error("Can't be null")
                            // Saved while the lock is still held, so waiting threads take the
                            // retry branch.
                            appSettingsRepository.saveAuthResponse(freshAuth)

                            freshAuth.authHeader
                        } catch (e: Exception) {
                            analytics.logException(e)
                            // A ServerErrorException is the server's refusal passed on by
                            // ErrorInterceptor, not a network failure.
                            if (e is IOException && e !is ServerErrorException) return null
                            ""
                        })
                        .header("X-Refreshing", "true")
                        .build()
                else ->
                    //token is still valid or was already refreshed. Now repeat original request with the current token:
                    response
                        .request
                        .newBuilder()
                        .header("Authorization", currentAuth.authHeader)
                        .header("X-Retrying", "true")
                        .build()
            }
        }
    }

    private fun buildRefreshRequestBody(
        refreshToken: String
    ): String {
        return "grant_type=refresh_token&scope=RdsApi offline_access&refresh_token=$refreshToken&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET"
    }
}
