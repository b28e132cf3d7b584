/*
 * Builds the networking stack: a shared OkHttp builder with authentication and three interceptors,
 * and two Retrofit APIs that differ only in timeouts. MaintenanceApi gets 15-second timeouts and
 * ApiService gets 60-second ones. Both point at the same base URL and share the same converters.
 * It also provides two singleton event wrappers, each holding its own PublishSubject.
 */
package app.di2

import android.content.Context
import app.api.AskForReviewWrapper
import app.api.MaintenanceApi
import api.ApiService
import app.api.SubjectWrapper
import app.di.AppConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import lt.selnenex.spark.shared.data.api.ApiAuthenticator
import lt.selnenex.spark.shared.data.api.Endpoint
import lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor
import lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor
import network.errors.ErrorInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    @Singleton
    @Provides
    fun provideSubjectWrapper(): SubjectWrapper {
        return SubjectWrapper(PublishSubject.create())
    }

    @Singleton
    @Provides
    fun provideAskForReviewWrapper(): AskForReviewWrapper {
        return AskForReviewWrapper(PublishSubject.create())
    }

    /**
     * Not scoped, so it is recomputed on each injection. An endpoint base of "X/" yields
     * "X/api/mobile/"; Retrofit requires the final trailing slash.
     */
    @Provides
    fun provideBaseUrl(@ApplicationContext context: Context): String {
        return Endpoint.getEndpoint(context).baseUrl + "api/" + "mobile/"
    }

    /**
     * One builder instance is shared by both API providers. Interceptors run in the order added:
     * headers, then error handling, then review handling. The authenticator is consulted by OkHttp
     * when a response comes back 401.
     */
    @Singleton
    @Provides
    fun createHttpClientBuilder(
        authenticator: ApiAuthenticator,
        errorInterceptor: ErrorInterceptor,
        headerInterceptor: HeaderInterceptor,
        playReviewInterceptor: PlayReviewInterceptor,
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            authenticator(authenticator)
            addInterceptor(headerInterceptor)
            addInterceptor(errorInterceptor)
            addInterceptor(playReviewInterceptor)
        }
    }

    /**
     * Timeouts are set on the shared builder, but build() copies the settings. Each client
     * therefore keeps the values set just before its own build, whichever provider runs first.
     */
    @Provides
    @Singleton
    fun provideShortTimeoutApi(apiUrl: String, okHttpClientBuilder: OkHttpClient.Builder): MaintenanceApi {
        return okHttpClientBuilder
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
            .buildRetrofit(apiUrl)
            .create()
    }

    @Provides
    @Singleton
    fun provideLongTimeoutApi(apiUrl: String, okHttpClientBuilder: OkHttpClient.Builder): ApiService {
        return okHttpClientBuilder
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
            .buildRetrofit(apiUrl)
            .create()
    }

    /**
     * Retrofit picks the first converter that accepts a type, so scalars handle String and
     * primitive bodies before Moshi sees them. The lenient Moshi converter accepts loosely formed
     * JSON.
     */
    private fun OkHttpClient.buildRetrofit(baseUrl: String) = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(AppConfig.instance.moshi).asLenient())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .client(this)
        .baseUrl(baseUrl)
        .build()
}
