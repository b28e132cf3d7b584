/*
 * Supplies app-wide services built from the application context: analytics loggers, the Places
 * client, system services, location, shared preferences, an application coroutine scope and the
 * special-offer event bus. Every provider except the location client is a singleton, so all
 * consumers share one instance for the life of the process.
 */
package app.di2

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.facebook.appevents.AppEventsLogger
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.patloew.colocation.CoLocation
import app.core.SpecialOfferBus
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
class AndroidServicesModule {
    @Provides
    @Singleton
    fun provideFacebookLogger(@ApplicationContext context: Context): AppEventsLogger {
        return AppEventsLogger.newLogger(context)
    }

    @Provides
    @Singleton
    fun providePlacesClient(@ApplicationContext context: Context): PlacesClient {
        return Places.createClient(context)
    }

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideContentResolver(@ApplicationContext context: Context): ContentResolver {
        return context.contentResolver
    }

    @Provides
    @Singleton
    fun provideNotificationManager(@ApplicationContext context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }

    /**
     * Not marked singleton, so each injection point receives a fresh CoLocation.
     */
    @Provides
    fun provideLocationClient(@ApplicationContext context: Context): CoLocation {
        return CoLocation.from(context)
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings. Nothing here
     * cancels the scope, so it lives as long as the process, and by default its work runs on the
     * injected dispatcher.
     */
    @Singleton
    @Provides
    fun provideApplicationScope(defaultDispatcher: CoroutineDispatcher) =
        CoroutineScope(SupervisorJob() + defaultDispatcher)

    /**
     * The bus gets two independent PublishSubjects; a PublishSubject only delivers to current
     * subscribers, so events emitted before someone subscribes are not replayed.
     */
    @Provides
    @Singleton
    fun provideSubjectPair() = SpecialOfferBus(PublishSubject.create(), PublishSubject.create())

    /**
     * Uses the app's default preferences file, shared with any androidx preference screens.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(
        @ApplicationContext context: Context,
    ): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
