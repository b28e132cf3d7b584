package lt.selnenex.spark

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import app.core.SpecialOfferBus
import app.di.SparkComponent
import app.util.NotificationChannelChecker
import app.util.ResourceProvider
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.MessageCenter
import com.yariksoffice.lingver.Lingver
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Locale
import javax.inject.Inject
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MessageCenterManager
import settings2.AppSettingsRepository
import state.AppStateHolder

/**
 * The application. It builds the singleton component and hands it out as Hilt's component holder,
 * which the activity, fragment and service component managers ask for.
 */
class SparkApp : Application(), GeneratedComponentManager<Any> {

    @Inject
    lateinit var appSettingsRepository: AppSettingsRepository

    @Inject
    lateinit var specialOfferBus: SpecialOfferBus

    @Inject
    lateinit var appStateHolder: AppStateHolder

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var resourceProvider: ResourceProvider

    private val componentManager = ApplicationComponentManager {
        SparkComponent.builder().appModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // Lingver and the SDKs are started before injection: the analytics tracker injected below
        // takes Firebase's and Facebook's loggers.
        Lingver.init(this, Locale.getDefault())
        FirebaseApp.initializeApp(this)
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(FACEBOOK_APP_ID)
            FacebookSdk.setClientToken(FACEBOOK_CLIENT_TOKEN)
            FacebookSdk.sdkInitialize(this)
        }
        UAirship.takeOff(this)
        MessageCenter.shared().setOnShowMessageCenterListener { messageId -> MessageCenterManager.onShowMessageRequested(messageId); true }
        (generatedComponent() as SparkComponent.SingletonComponent).injectSparkApp(this)
        super.onCreate()
        NotificationChannelChecker(NotificationManagerCompat.from(this)).createNotificationChannels()
    }

    companion object {
        // The app's Facebook ids are not part of the sources; put the real ones here.
        private const val FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID"
        private const val FACEBOOK_CLIENT_TOKEN = "YOUR_FACEBOOK_CLIENT_TOKEN"
    }
}
