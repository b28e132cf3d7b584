package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleOwnerKt;
import app.di2.ActivityModule;
import app.di2.AndroidServicesModule;
import app.di2.NavigationModule;
import app.di2.NetworkModule;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import entrypoints.ActivityEntryPoint;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import lt.selnenex.spark.SparkApp;
import lt.selnenex.spark.base.MainActivity;

/**
 * The app's object graph, written out the way Hilt's generated DaggerSparkApp_HiltComponents_SingletonC
 * is: one singleton component built by SparkApp, a retained component per activity, an activity
 * component, a fragment component per fragment, a service component per service and a view model
 * component per view model. Each child implementation holds a reference back to its parents, so
 * singleton bindings are shared across the whole graph. Bindings whose classes are declared
 * nowhere in the app are left out and marked where a member would take them.
 */
public abstract class SparkComponent {

    /** Hilt's SingletonC: hands out the retained and service builders and injects the application. */
    public abstract static class SingletonComponent implements dagger.hilt.components.SingletonComponent,
            GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        public abstract void injectSparkApp(SparkApp app);
    }

    /** Hilt's ActivityRetainedC. */
    public abstract static class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
            GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    }

    /** Hilt's ActivityC. */
    public abstract static class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
            GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            DefaultViewModelFactories.ActivityEntryPoint, ActivityEntryPoint {
    }

    /** Hilt's FragmentC, with the members injector of every fragment base that casts to it. */
    public abstract static class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
            GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
            Fd.MessagesFragmentInjector,
            app.addcard.AddCreditCardFragmentComponent,
            app.addcard.ThreeDSecureFragmentComponent,
            app.changepassword.ChangePasswordFragmentInjector,
            app.cardetails.CarDetailsFragmentInjector,
            app.creditcard.CreditCardViewInjector,
            app.creditcard.CreditCardsBinder,
            app.creditcard.DeepLinkPromoBinder,
            app.creditcard.MenuAddCreditCardBinder,
            app.damage.report.ReportDamageIntroInjector,
            app.documents.NecessaryDocumentsFragmentComponent,
            app.documents.ui.DocumentsRejectedFragmentInjector,
            app.invoices.InvoicesFragmentInjector,
            app.ixtazo.ElvoTorInjector,
            app.messageview.compose.MessageViewDialogFragmentInjector,
            app.map.state.MapFragmentInjector2,
            app.messageview.compose.MessageViewFragmentInjector,
            app.notifications.NotificationSettingsListener,
            app.obvelia.ui.ObveLiaFilterFragmentComponent,
            app.obvelia.ui.ObveLiaFragmentComponent,
            app.obvelia.ui.TortaZaDetailsFragmentComponent,
            app.otp.HiltInjector,
            app.p2p.revenue.HostingRevenueInjector,
            app.photos.UploadPhotosFragmentInjector,
            app.photos2.HelpFragmentComponent,
            app.photos2.NotifyMalfunctionFragmentComponent,
            app.photos2.ReportIncidentFragmentComponent,
            app.settings.state.NotificationDetailFragmentComponent,
            app.signup2.SignUpFormFragmentEntryPoint,
            app.signup2.SignUpFragmentEntryPoint,
            app.torlaro.HostingMyCarsFragmentInjector,
            app.trips.TripsFragmentCallback,
            billingdetailsinjection.MembershipBillingDetailsFragment_GeneratedInjector,
            billinghistoryinjection.MembershipBillingHistoryFragment_GeneratedInjector,
            brimenex.ui.CheckUpInProgressFragmentInjector,
            briretix.PendingAgreementsFragment_GeneratedInjector,
            brivirio.BriviRioFragment_GeneratedInjector,
            cardetailsintroinjection.CarDetailsIntroFragment_GeneratedInjector,
            carsinjector.DalsaNexFragment_GeneratedInjector,
            changemembershipinjection.ChangeMembershipFragment_GeneratedInjector,
            charginginjector.HowToChargeFragment_GeneratedInjector,
            companyinvoice.CompanyInvoiceComponent,
            countries.SelectCountryFragment_GeneratedInjector,
            dalsanex.DalsaNexFragment_GeneratedInjector,
            daldelor.DaldeLorFragment_GeneratedInjector,
            detailsinjection.CarDetailsFormFragment_GeneratedInjector,
            dialoginjectors.WebViewDialogBinder,
            documentsupload.DocumentsUploadFragmentInjector,
            downgradeinjection.DowngradeMembershipFragment_GeneratedInjector,
            egopointsdi.EgoPointsFragment_GeneratedInjector,
            eligibilityinjection.CarEligibleFragment_GeneratedInjector,
            environmentalimpact.EnvironmentalImpactComponent,
            evvivo.EvviVoFragment_GeneratedInjector,
            filterinjector.MaintenanceFilterFragment_GeneratedInjector,
            generalinjection.WebViewFragmentComponent,
            giftvouchersdi.CyleZoFragment_GeneratedInjector,
            host.invoice.GalriVexFragmentInjector,
            identityconfirmation.LoginIdentityConfirmationComponent,
            ixlato.reportdamage.ui.ReportDamageFragmentComponent,
            language.LanguageComponent,
            legacyscaninjection.LegacyScanFragmentComponent,
            legal.LegalFragmentInjector,
            licenceinjection.DrivingLicenceFragmentComponent,
            licenceinjection.DrivingLicenceStatusFragment_GeneratedInjector,
            licenceintroinjection.DrivingLicenceIntroFragmentComponent,
            loginnative.LoginNativeComponent,
            loginselection.LoginSelectionComponent,
            lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragment_GeneratedInjector,
            maintenanceinjector.MaintenanceFragment_GeneratedInjector,
            managemembershipdi.ManageMembershipFragment_GeneratedInjector,
            membershippaymentdi.MembershipPaymentFragmentInjector,
            menudi.MenuFragment_GeneratedInjector,
            modelselectioninjection.ModelSelectionFragment_GeneratedInjector,
            mymembershipdi.MyMembershipFragment_GeneratedInjector,
            myprofile.MyProfileFragmentComponent,
            oblelio.ObleLioFragmentComponent,
            obtetia.ObteTiaFragment_GeneratedInjector,
            offerconfirmation.OfferConfirmationFragment_GeneratedInjector,
            onboardinginjection.OnboardingFlowFragment_GeneratedInjector,
            paymentselection.PaymentSelectionBottomSheetFragment_GeneratedInjector,
            phoneconfirm.PhoneConfirmationFragment_GeneratedInjector,
            photosinjection.AddPhotosFragment_GeneratedInjector,
            photosintroinjection.IxvaRixFragment_GeneratedInjector,
            registrationverification.RegistrationSmsCodeVerificationEntryPoint,
            searchinjector.MaintenanceSearchFragment_GeneratedInjector,
            security.account.AccountSecurityFragmentComponent,
            selnonor.SelnoNorFragmentInjector,
            settings.SettingsFragmentComponent,
            settingsverification.SettingsSmsCodeVerificationEntryPoint,
            sysalia.SysaLiaFragmentComponent,
            timelineui.TimelineFragment_GeneratedInjector,
            trip.invoice.TripDetailsFragmentComponent,
            viewimages.ViewImagesFragment_GeneratedInjector,
            vininjection.EnterCarVINFragment_GeneratedInjector {
    }

    /** Hilt's ServiceC. */
    public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent,
            GeneratedComponent, app.service.StateForegroundServiceInjector, serviceinjectors.FCMServiceBinder {
    }

    /** Hilt's ViewModelC. */
    public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
            GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    }

    /**
     * Each call returns an independent builder. Each build() on it creates a separate singleton
     * graph with its own instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * appModule is the only module the caller must supply. The others are created with no-argument
     * constructors when not set.
     */
    public static final class Builder {
        private NetworkModule networkModule;
        private ApplicationContextModule appModule;
        private AndroidServicesModule androidServicesModule;

        public Builder appModule(ApplicationContextModule appModule) {
            // Null is rejected here. Omitting the call entirely is caught in build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public SingletonComponent build() {
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            // Throws IllegalStateException when appModule(...) was never called. This module has
            // no default.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            if (androidServicesModule == null) {
                androidServicesModule = new AndroidServicesModule();
            }
            return new SparkComponentImpl(networkModule, appModule, androidServicesModule);
        }

        private Builder() {}
    }

    /**
     * Root singleton implementation. Each singleton binding is built on first use and kept; the
     * createX methods build an unscoped object per call.
     */
    private static final class SparkComponentImpl extends SingletonComponent {
        private final NetworkModule networkModule;
        private final ApplicationContextModule appModule;
        private final AndroidServicesModule androidServicesModule;

        private android.content.SharedPreferences sharedPreferences;
        private androidx.core.app.NotificationManagerCompat notificationManagerCompat;
        private api.ApiService apiService;
        private app.api.AskForReviewWrapper askForReviewWrapper;
        private app.api.MaintenanceApi maintenanceApi;
        private app.api.SubjectWrapper subjectWrapper;
        private app.core.MarketingManager marketingManager;
        private app.core.SpecialOfferBus specialOfferBus;
        private app.photo.PhotoFileManager photoFileManager;
        private app.pribenex.CarPhotoItemsProvider carPhotoItemsProvider;
        private com.facebook.appevents.AppEventsLogger appEventsLogger;
        private com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;
        private help.cache.HelpDataRepository helpDataRepository;
        private lt.selnenex.spark.base.AnalyticsTracker analyticsTracker;
        private lt.selnenex.spark.base.MessageCenterManager messageCenterManager;
        private lt.selnenex.spark.function.general.MaintenanceRepositoryImpl maintenanceRepositoryImpl;
        private lt.selnenex.spark.shared.data.api.ApiAuthenticator apiAuthenticator;
        private lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor headerInterceptor;
        private lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor playReviewInterceptor;
        private lt.selnenex.spark.shared.data.repository.AppSettingsRepositoryImpl appSettingsRepositoryImpl;
        private lt.selnenex.spark.utils.AndroidResourceProvider androidResourceProvider;
        private network.errors.ErrorInterceptor errorInterceptor;
        private notification.NotificationTokenRegistrar notificationTokenRegistrar;
        private okhttp3.OkHttpClient.Builder builder;
        private settings2.LanguageRepository2 languageRepository2;
        private settings2.PromotionProvider promotionProvider;
        private state.AppStateHolder appStateHolder;
        private state.NavigationStateHolder navigationStateHolder;
        private app.auth.AuthRepositoryImpl authRepositoryImpl;
        private phonecode.PhoneCodeRepositoryImpl phoneCodeRepositoryImpl;
        private loyalty.data.LoyaltyInfoRepository loyaltyInfoRepository;
        private CoroutineScope applicationScope;
        private lt.selnenex.spark.function.general.CarsRepository carsRepository;
        private repository.LocationRepository locationRepository;
        private verification.JumioHelper jumioHelper;

        private SparkComponentImpl(NetworkModule networkModule, ApplicationContextModule appModule,
                AndroidServicesModule androidServicesModule) {
            this.networkModule = networkModule;
            this.appModule = appModule;
            this.androidServicesModule = androidServicesModule;
        }

        Context context() {
            return ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
        }

        synchronized android.content.SharedPreferences sharedPreferences() {
            if (sharedPreferences == null) {
                sharedPreferences = androidServicesModule.provideSharedPreferences(context());
            }
            return sharedPreferences;
        }

        synchronized androidx.core.app.NotificationManagerCompat notificationManagerCompat() {
            if (notificationManagerCompat == null) {
                notificationManagerCompat = androidServicesModule.provideNotificationManager(context());
            }
            return notificationManagerCompat;
        }

        synchronized api.ApiService apiService() {
            if (apiService == null) {
                apiService = networkModule.provideLongTimeoutApi(networkModule.getBaseUrl2(context()), builder());
            }
            return apiService;
        }

        synchronized app.api.AskForReviewWrapper askForReviewWrapper() {
            if (askForReviewWrapper == null) {
                askForReviewWrapper = networkModule.provideSessionService();
            }
            return askForReviewWrapper;
        }

        synchronized app.api.MaintenanceApi maintenanceApi() {
            if (maintenanceApi == null) {
                maintenanceApi = networkModule.provideShortTimeoutApi(networkModule.getBaseUrl2(context()), builder());
            }
            return maintenanceApi;
        }

        /** App-wide scope for work that outlives a screen (app state polling, start-up calls). */
        synchronized CoroutineScope applicationScope() {
            if (applicationScope == null) {
                applicationScope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
            }
            return applicationScope;
        }

        synchronized lt.selnenex.spark.function.general.CarsRepository carsRepository() {
            if (carsRepository == null) {
                carsRepository = new lt.selnenex.spark.function.general.CarsRepository(apiService(), appStateHolder(), new app.lease.AppStateMapper(analyticsTracker(), appStateHolder(), Dispatchers.getIO()), applicationScope(), analyticsTracker());
            }
            return carsRepository;
        }

        synchronized repository.LocationRepository locationRepository() {
            if (locationRepository == null) {
                locationRepository = new repository.LocationRepository(context(), com.patloew.colocation.CoLocation.from(context()), appSettingsRepositoryImpl());
            }
            return locationRepository;
        }

        synchronized verification.JumioHelper jumioHelper() {
            if (jumioHelper == null) {
                jumioHelper = new verification.JumioHelper();
            }
            return jumioHelper;
        }

        repository.PermissionsRepository createPermissionsRepository() {
            return new repository.PermissionsRepository(context());
        }

        synchronized app.api.SubjectWrapper subjectWrapper() {
            if (subjectWrapper == null) {
                subjectWrapper = networkModule.provideEventService();
            }
            return subjectWrapper;
        }

        synchronized app.core.MarketingManager marketingManager() {
            if (marketingManager == null) {
                marketingManager = new app.core.MarketingManager(createNotificationChannelChecker());
            }
            return marketingManager;
        }

        synchronized app.core.SpecialOfferBus specialOfferBus() {
            if (specialOfferBus == null) {
                specialOfferBus = androidServicesModule.provideSubjectPair();
            }
            return specialOfferBus;
        }

        synchronized app.photo.PhotoFileManager photoFileManager() {
            if (photoFileManager == null) {
                photoFileManager = new app.photo.PhotoFileManager(context(), analyticsTracker());
            }
            return photoFileManager;
        }

        synchronized app.pribenex.CarPhotoItemsProvider carPhotoItemsProvider() {
            if (carPhotoItemsProvider == null) {
                carPhotoItemsProvider = new app.pribenex.CarPhotoItemsProvider(androidResourceProvider());
            }
            return carPhotoItemsProvider;
        }

        synchronized com.facebook.appevents.AppEventsLogger appEventsLogger() {
            if (appEventsLogger == null) {
                appEventsLogger = androidServicesModule.provideFacebookLogger(context());
            }
            return appEventsLogger;
        }

        synchronized com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics() {
            if (firebaseAnalytics == null) {
                firebaseAnalytics = androidServicesModule.provideFirebaseAnalytics(context());
            }
            return firebaseAnalytics;
        }

        synchronized help.cache.HelpDataRepository helpDataRepository() {
            if (helpDataRepository == null) {
                helpDataRepository = new help.cache.HelpDataRepository(appSettingsRepositoryImpl(), apiService());
            }
            return helpDataRepository;
        }

        synchronized lt.selnenex.spark.base.AnalyticsTracker analyticsTracker() {
            if (analyticsTracker == null) {
                analyticsTracker = new lt.selnenex.spark.base.AnalyticsTracker(firebaseAnalytics(), appEventsLogger(), (dagger.Lazy<settings2.AppSettingsRepository>) () -> appSettingsRepositoryImpl(), marketingManager());
            }
            return analyticsTracker;
        }

        synchronized lt.selnenex.spark.base.MessageCenterManager messageCenterManager() {
            if (messageCenterManager == null) {
                messageCenterManager = new lt.selnenex.spark.base.MessageCenterManager(appSettingsRepositoryImpl());
            }
            return messageCenterManager;
        }

        synchronized lt.selnenex.spark.function.general.MaintenanceRepositoryImpl maintenanceRepositoryImpl() {
            if (maintenanceRepositoryImpl == null) {
                maintenanceRepositoryImpl = new lt.selnenex.spark.function.general.MaintenanceRepositoryImpl(maintenanceApi(), sharedPreferences());
            }
            return maintenanceRepositoryImpl;
        }

        synchronized lt.selnenex.spark.shared.data.api.ApiAuthenticator apiAuthenticator() {
            if (apiAuthenticator == null) {
                apiAuthenticator = new lt.selnenex.spark.shared.data.api.ApiAuthenticator(appSettingsRepositoryImpl(), analyticsTracker(), (dagger.Lazy<api.ApiService>) () -> apiService(), createInstallationIdUseCase(), subjectWrapper());
            }
            return apiAuthenticator;
        }

        synchronized lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor headerInterceptor() {
            if (headerInterceptor == null) {
                headerInterceptor = new lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor(appSettingsRepositoryImpl(), analyticsTracker(), appStateHolder());
            }
            return headerInterceptor;
        }

        synchronized lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor playReviewInterceptor() {
            if (playReviewInterceptor == null) {
                playReviewInterceptor = new lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor(askForReviewWrapper());
            }
            return playReviewInterceptor;
        }

        synchronized lt.selnenex.spark.shared.data.repository.AppSettingsRepositoryImpl appSettingsRepositoryImpl() {
            if (appSettingsRepositoryImpl == null) {
                appSettingsRepositoryImpl = new lt.selnenex.spark.shared.data.repository.AppSettingsRepositoryImpl(sharedPreferences(), analyticsTracker());
            }
            return appSettingsRepositoryImpl;
        }

        synchronized lt.selnenex.spark.utils.AndroidResourceProvider androidResourceProvider() {
            if (androidResourceProvider == null) {
                androidResourceProvider = new lt.selnenex.spark.utils.AndroidResourceProvider(context());
            }
            return androidResourceProvider;
        }

        synchronized network.errors.ErrorInterceptor errorInterceptor() {
            if (errorInterceptor == null) {
                errorInterceptor = new network.errors.ErrorInterceptor(analyticsTracker(), subjectWrapper());
            }
            return errorInterceptor;
        }

        synchronized notification.NotificationTokenRegistrar notificationTokenRegistrar() {
            if (notificationTokenRegistrar == null) {
                notificationTokenRegistrar = new notification.NotificationTokenRegistrar(apiService(), analyticsTracker(), appSettingsRepositoryImpl());
            }
            return notificationTokenRegistrar;
        }

        synchronized okhttp3.OkHttpClient.Builder builder() {
            if (builder == null) {
                builder = networkModule.createHttpClientBuilder(apiAuthenticator(), errorInterceptor(), headerInterceptor(), playReviewInterceptor());
            }
            return builder;
        }

        synchronized settings2.LanguageRepository2 languageRepository2() {
            if (languageRepository2 == null) {
                languageRepository2 = new settings2.LanguageRepository2(appSettingsRepositoryImpl(), apiService());
            }
            return languageRepository2;
        }

        synchronized settings2.PromotionProvider promotionProvider() {
            if (promotionProvider == null) {
                promotionProvider = new settings2.PromotionProvider(apiService());
            }
            return promotionProvider;
        }

        synchronized state.AppStateHolder appStateHolder() {
            if (appStateHolder == null) {
                appStateHolder = new state.AppStateHolder();
            }
            return appStateHolder;
        }

        synchronized state.NavigationStateHolder navigationStateHolder() {
            if (navigationStateHolder == null) {
                navigationStateHolder = new state.NavigationStateHolder();
            }
            return navigationStateHolder;
        }

        synchronized app.auth.AuthRepositoryImpl authRepositoryImpl() {
            if (authRepositoryImpl == null) {
                authRepositoryImpl = new app.auth.AuthRepositoryImpl(apiService(), new app.session.LoginSessionMapper(), createInstallationIdUseCase());
            }
            return authRepositoryImpl;
        }

        /** Singleton: it keeps the phone codes after the first load. */
        synchronized phonecode.PhoneCodeRepositoryImpl phoneCodeRepositoryImpl() {
            if (phoneCodeRepositoryImpl == null) {
                phoneCodeRepositoryImpl = new phonecode.PhoneCodeRepositoryImpl(new phonecodedata.PhoneCodeLocalDataSource(), new phonecodedata.PhoneCodeRemoteDataSource(apiService(), appSettingsRepositoryImpl(), new app.phonecode.PhoneCodeMapper()));
            }
            return phoneCodeRepositoryImpl;
        }

        app.usecases.InstallationIdUseCase createInstallationIdUseCase() {
            return new app.usecases.InstallationIdUseCase(Dispatchers.getIO(), analyticsTracker(), androidResourceProvider(), appSettingsRepositoryImpl());
        }

        app.util.DelayedRangeFlow createDelayedRangeFlow() {
            return new app.util.DelayedRangeFlow();
        }

        app.util.NotificationChannelChecker createNotificationChannelChecker() {
            return new app.util.NotificationChannelChecker(notificationManagerCompat());
        }

        loyalty.mapping.LoyaltyMapper createLoyaltyMapper() {
            return new loyalty.mapping.LoyaltyMapper();
        }

        synchronized loyalty.data.LoyaltyInfoRepository loyaltyInfoRepository() {
            if (loyaltyInfoRepository == null) {
                loyaltyInfoRepository = new loyalty.data.LoyaltyInfoRepository(apiService(), createLoyaltyMapper(), new local.LocalLoyaltyInfoDataSource());
            }
            return loyaltyInfoRepository;
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilderImpl(this);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilderImpl(this);
        }

        /** Field injection for the application object; it pulls five singletons. */
        @Override
        public void injectSparkApp(SparkApp instance) {
            instance.appSettingsRepository = appSettingsRepositoryImpl();
            instance.specialOfferBus = specialOfferBus();
            instance.appStateHolder = appStateHolder();
            instance.analyticsTracker = analyticsTracker();
            instance.resourceProvider = androidResourceProvider();
        }
    }

    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private final SparkComponentImpl singletonComponent;
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedComponentBuilderImpl(SparkComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
        }
    }

    /**
     * Retained component between the singleton and the activity components. It owns one binding,
     * the retained lifecycle, shared by every activity component built from it.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        private final SparkComponentImpl singletonComponent;
        private final SavedStateHandleHolder savedStateHandleHolder;
        private final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(SparkComponentImpl singletonComponent, SavedStateHandleHolder holder) {
            this.singletonComponent = singletonComponent;
            this.savedStateHandleHolder = holder;
            // DoubleCheck caches the first result, so every call returns the same lifecycle.
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(
                    (Provider<ActivityRetainedLifecycle>) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilderImpl(singletonComponent, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }
    }

    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private Activity activity;

        private ActivityComponentBuilderImpl(SparkComponentImpl singletonComponent,
                ActivityRetainedComponentImpl retainedComponent) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // ActivityModule and NavigationModule are created fresh for each activity component.
            return new ActivityComponentImpl(singletonComponent, retainedComponent, new ActivityModule(),
                    new NavigationModule(), activity);
        }
    }

    private static final class ActivityComponentImpl extends ActivityComponent {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityModule activityModule;
        private final NavigationModule navigationModule;
        final Activity activity;
        private app.core.AppNavigator appNavigator;
        private com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;

        private ActivityComponentImpl(SparkComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent,
                ActivityModule activityModule, NavigationModule navigationModule, Activity activity) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
            this.activityModule = activityModule;
            this.navigationModule = navigationModule;
            this.activity = activity;
        }

        /** Activity-scoped: one navigator per activity. */
        synchronized app.core.AppNavigator appNavigator() {
            if (appNavigator == null) {
                appNavigator = navigationModule.provideNavigator(activity);
            }
            return appNavigator;
        }

        synchronized com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient() {
            if (googleSignInClient == null) {
                googleSignInClient = activityModule.provideGoogleSignInClient(activity);
            }
            return googleSignInClient;
        }

        CoroutineScope lifecycleScope() {
            return activityModule.provideLifecycleScope(activity);
        }

        app.report.ReportCarDamageUseCase createReportCarDamageUseCase() {
            return new app.report.ReportCarDamageUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.report.ReportServiceNotificationUseCase createReportServiceNotificationUseCase() {
            return new app.report.ReportServiceNotificationUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.upload.LoggedInCheckUseCase createLoggedInCheckUseCase() {
            return new app.upload.LoggedInCheckUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.appSettingsRepositoryImpl());
        }

        app.upload.PhotoUploadUseCase createPhotoUploadUseCase() {
            return new app.upload.PhotoUploadUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.usecases.HelpDataUseCase createHelpDataUseCase() {
            return new app.usecases.HelpDataUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository());
        }

        /** The classes the view model component can build; Hilt's factory asks it for no others. */
        Map<Class<?>, Boolean> getViewModelKeys() {
            Map<String, Boolean> keys = new HashMap<>();
            keys.put("Fd.MessagesViewModel", true);
            keys.put("ixrerex.IxrerexViewModel", true);
            keys.put("language.LanguageViewModel", true);
            keys.put("lt.selnenex.spark.features.daldelor.DaldeLorViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel", true);
            keys.put("lt.selnenex.spark.features.briretix.PendingAgreementsViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel", true);
            keys.put("lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel", true);
            keys.put("lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel", true);
            keys.put("lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel", true);
            keys.put("lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel", true);
            keys.put("lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel", true);
            keys.put("lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel", true);
            keys.put("lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel", true);
            keys.put("lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel", true);
            return LazyClassKeyMap.of(keys);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilderImpl(singletonComponent, retainedComponent));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilderImpl(singletonComponent, retainedComponent, this);
        }

        @Override
        public void injectMainActivity(MainActivity instance) {
            instance.navigationStateHolder = singletonComponent.navigationStateHolder();
            // Not bound: loginWithFacebookUseCase (app.registration.LoginWithFacebookUseCase is declared nowhere in the app, or its dependencies are not).
            // Not bound: loginWithGoogleUseCase (app.registration.CheckRegistrationUseCase needs login.LoginRepository, declared nowhere in the app).
            instance.marketingManager = singletonComponent.marketingManager();
            instance.messageCenterManager = singletonComponent.messageCenterManager();
            instance.resolveInitialAppStateUseCase = new app.startup2.AppStartupController(singletonComponent.appSettingsRepositoryImpl(), singletonComponent.marketingManager(), singletonComponent.apiService(), Dispatchers.getIO(), singletonComponent.applicationScope(), singletonComponent.languageRepository2(), singletonComponent.analyticsTracker(), singletonComponent.createPermissionsRepository(), singletonComponent.locationRepository());
            // Not bound: refreshLanguageSpecificDataUseCase (app.usecases.RefreshLanguageSpecificDataUseCase is declared nowhere in the app, or its dependencies are not).
            // Not bound: refreshProfileUseCase (app.usecases.RefreshProfileUseCase is declared nowhere in the app, or its dependencies are not).
            instance.sendUserLocationUseCase = new app.startup2.LocationCheckViewModel(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.locationRepository(), singletonComponent.createPermissionsRepository(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.apiService());
            instance.sendFirebaseInstanceIdUseCase = new app.startup2.InstallationIdSyncer(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.apiService());
            // Not bound: getPendingCarStatusUseCase (p2p.host.GetPendingCarStatusUseCase is declared nowhere in the app, or its dependencies are not).
            // Not bound: hostNotificationStateHolder (p2p.host.HostNotificationStateHolder is declared nowhere in the app, or its dependencies are not).
            instance.navigation = new app.core.Navigation(instance);
            instance.appService = singletonComponent.apiService();
            // Not bound: getTorroNoNavDestinationUseCase (torlaro.GetTorroNoNavDestinationUseCase is declared nowhere in the app, or its dependencies are not).
            // Not bound: membershipLimitsRefreshManager (membership.MembershipLimitsRefreshManager is declared nowhere in the app, or its dependencies are not).
            instance.helpDataRepository = singletonComponent.helpDataRepository();
            // Not bound: maintenanceRepository (device.MaintenanceRepository needs settings2.ProfileRepository, which is not bound).
            instance.errorBus = singletonComponent.subjectWrapper();
            instance.playReviewBus = singletonComponent.askForReviewWrapper();
            instance.specialOfferBus = singletonComponent.specialOfferBus();
            instance.ixrerexHelper = singletonComponent.jumioHelper();
            instance.analytics = singletonComponent.analyticsTracker();
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.resourceProvider = singletonComponent.androidResourceProvider();
            instance.googleSignInClient = googleSignInClient();
            // Not bound: logoutManager (app.util.LogoutManager is declared nowhere in the app, or its dependencies are not).
            instance.carsRepository = singletonComponent.carsRepository();
            instance.languageRepository = singletonComponent.languageRepository2();
            instance.locationRepository = singletonComponent.locationRepository();
            instance.permissionsRepository = singletonComponent.createPermissionsRepository();
            // Not bound: profileRepository (settings2.ProfileRepository is declared nowhere in the app, or its dependencies are not).
            instance.notificationTokenRepository = singletonComponent.notificationTokenRegistrar();
        }
    }

    private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;
        private Fragment fragment;

        private FragmentComponentBuilderImpl(SparkComponentImpl singletonComponent,
                ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponent, retainedComponent, activityComponent, fragment);
        }
    }

    /**
     * Fragment members injection. Each method carries the name its fragment base calls; the
     * activity-scoped bindings (navigator, activity) come from the activity component.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final Fragment fragment;

        private FragmentComponentImpl(SparkComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent,
                ActivityComponentImpl activityComponent, Fragment fragment) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
            this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectMessagesFragment(lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.MessagesFragment instance) {
        }

        @Override
        public void injectAddCreditCardDialogFragment(lt.selnenex.spark.features.addcreditcard.presentation.AddCreditCardDialogFragment instance) {
        }

        @Override
        public void injectThreeDSecureDialogFragment(lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment instance) {
        }

        @Override
        public void injectChangePasswordFragment(lt.selnenex.spark.features.menu.myaccount.changepassword.presentation.ChangePasswordFragment instance) {
        }

        @Override
        public void injectDaldeLorFragment(lt.selnenex.spark.features.daldelor.DaldeLorFragment instance) {
        }

        @Override
        public void injectLegalFragment(lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalFragment instance) {
        }

        @Override
        public void injectPhoneConfirmationFragment(lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment instance) {
        }

        @Override
        public void injectCarDetailsFragment(lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment instance) {
        }

        @Override
        public void bindCreditCardView(lt.selnenex.spark.function.creditcard.CreditCardViewFragment instance) {
            // Not bound: profileRepository (settings2.ProfileRepository is declared nowhere in the app, or its dependencies are not).
        }

        @Override
        public void bindCreditCards(lt.selnenex.spark.function.creditcard.CreditCardsFragment instance) {
            // Not bound: profileRepository (settings2.ProfileRepository is declared nowhere in the app, or its dependencies are not).
            instance.activePromoRepository = singletonComponent.promotionProvider();
            // Not bound: ixrerexHelper (app.onboarding.OnboardingViewModel is declared nowhere in the app, or its dependencies are not).
            instance.baseHelper = singletonComponent.analyticsTracker();
        }

        @Override
        public void bindDeepLinkPromo(lt.selnenex.spark.function.creditcard.DeepLinkPromoFragment instance) {
            instance.sparkApi = singletonComponent.apiService();
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void inject(lt.selnenex.spark.function.map.presentation.MapFragment instance) {
            instance.appService = singletonComponent.apiService();
            instance.carsRepository = singletonComponent.carsRepository();
            instance.appStateHolder = singletonComponent.appStateHolder();
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.locationRepository = singletonComponent.locationRepository();
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void bindMenuAddCreditCard(lt.selnenex.spark.function.creditcard.MenuAddCreditCardFragment instance) {
        }

        @Override
        public void inject(lt.selnenex.spark.features.ixlato.report_damage_intro.ReportDamageIntroFragment instance) {
        }

        @Override
        public void injectNecessaryDocumentsFragment(lt.selnenex.spark.features.p2p.ixrebex.documents.NecessaryDocumentsFragment instance) {
        }

        @Override
        public void injectDocumentsRejectedFragment(lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragment instance) {
        }

        @Override
        public void inject(lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectMessageViewDialogFragment(lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewDialogFragment instance) {
        }

        @Override
        public void injectMessageViewFragment(lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragment instance) {
        }

        @Override
        public void bindFragment(lt.selnenex.spark.features.notificationsettings.presentation.general.NotificationSettingsFragment instance) {
        }

        @Override
        public void injectObveLiaFilterFragment(lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFilterFragment instance) {
        }

        @Override
        public void injectObveLiaFragment(lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFragment instance) {
        }

        @Override
        public void injectTortaZaDetailsFragment(lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsFragment instance) {
        }

        @Override
        public void inject(lt.selnenex.spark.features.p2p.hosting.revenue.presentation.HostingRevenueFragment instance) {
        }

        @Override
        public void injectUploadPhotosFragment(lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosFragment instance) {
        }

        @Override
        public void injectHelpFragment(lt.selnenex.spark.function.help.HelpFragment instance) {
            instance.shouldShowTutorialUseCase = activityComponent.createLoggedInCheckUseCase();
            instance.fetchHelpDataUseCase = activityComponent.createHelpDataUseCase();
            instance.navigation = activityComponent.appNavigator();
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.analytics = singletonComponent.analyticsTracker();
        }

        @Override
        public void injectNotifyMalfunctionFragment(lt.selnenex.spark.function.help.NotifyMalfunctionFragment instance) {
            instance.helpDataRepository = singletonComponent.helpDataRepository();
            instance.reportServiceNotificationUseCase = activityComponent.createReportServiceNotificationUseCase();
        }

        @Override
        public void injectReportIncidentFragment(lt.selnenex.spark.function.help.ReportIncidentFragment instance) {
            instance.reportCarDamageUseCase = activityComponent.createReportCarDamageUseCase();
            instance.reportServiceNotificationUseCase = activityComponent.createReportServiceNotificationUseCase();
            instance.uploadPhotoUseCase = activityComponent.createPhotoUploadUseCase();
        }

        @Override
        public void injectDetailSettingsFragment(lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsFragment instance) {
        }

        @Override
        public void injectSignUpFormFragment(lt.selnenex.spark.features.signup.presentation.SignUpFormFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectSignUpFragment(lt.selnenex.spark.features.signup.presentation.SignUpFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectHostingMyCarsFragment(lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment instance) {
        }

        @Override
        public void onTripsFragment(lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectMembershipBillingDetailsFragment(lt.selnenex.spark.features.membership.billinghistory.billingdetails.MembershipBillingDetailsFragment instance) {
        }

        @Override
        public void injectMembershipBillingHistoryFragment(lt.selnenex.spark.features.membership.billinghistory.billinglist.MembershipBillingHistoryFragment instance) {
        }

        @Override
        public void injectCheckUpInProgressFragment(lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressFragment instance) {
        }

        @Override
        public void injectPendingAgreementsFragment(lt.selnenex.spark.features.briretix.PendingAgreementsFragment instance) {
        }

        @Override
        public void injectBriviRioFragment(lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment instance) {
        }

        @Override
        public void injectCarDetailsIntroFragment(lt.selnenex.spark.features.p2p.cardetails.intro.CarDetailsIntroFragment instance) {
        }

        @Override
        public void injectDalsaNexFragment(lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment instance) {
        }

        @Override
        public void injectChangeMembershipFragment(lt.selnenex.spark.features.membership.changemembership.ChangeMembershipFragment instance) {
        }

        @Override
        public void injectHowToChargeFragment(lt.selnenex.spark.function.map.charging.HowToChargeFragment instance) {
            // Not bound: getDefaultChargingInstructionsUseCase (app.usecases.CarsUseCase is declared nowhere in the app, or its dependencies are not).
        }

        @Override
        public void injectInvoiceCompanyFormFragment(lt.selnenex.spark.features.companyinvoice.presentation.InvoiceCompanyFormFragment instance) {
        }

        @Override
        public void injectSelectCountryFragment(lt.selnenex.spark.features.selectcountries.presentation.SelectCountryFragment instance) {
        }

        @Override
        public void injectDalsaNexFragment(lt.selnenex.spark.features.dalsanex.presentation.DalsaNexFragment instance) {
        }

        @Override
        public void injectCarDetailsFormFragment(lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragment instance) {
        }

        @Override
        public void bindWebViewDialog(lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment instance) {
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
        }

        @Override
        public void injectDocumentsUploadFragment(lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragment instance) {
        }

        @Override
        public void injectDowngradeMembershipFragment(lt.selnenex.spark.features.membership.solrato.DowngradeMembershipFragment instance) {
        }

        @Override
        public void injectEgoPointsFragment(lt.selnenex.spark.features.menu.ego.presentation.EgoPointsFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectCarEligibleFragment(lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragment instance) {
        }

        @Override
        public void injectMyEnvironmentalImpactFragment(lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactFragment instance) {
        }

        @Override
        public void injectEvviVoFragment(lt.selnenex.spark.features.evvivo.presentation.EvviVoFragment instance) {
        }

        @Override
        public void injectMaintenanceFilterFragment(lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragment instance) {
            instance.maintenanceRepository = singletonComponent.maintenanceRepositoryImpl();
        }

        @Override
        public void injectWebViewFragment(lt.selnenex.spark.function.general.WebViewFragment instance) {
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectCyleZoFragment(lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectGalriVexFragment(lt.selnenex.spark.features.p2p.hosting.invoice.presentation.GalriVexFragment instance) {
        }

        /** The SMS code screens whose base is app.otp.BaseFragment (login by SMS code). */
        @Override
        public void inject(app.otp.BaseFragment instance) {
            instance.analyticsTracker = singletonComponent.analyticsTracker();
            instance.navigator = activityComponent.appNavigator();
            instance.verificationConfig = new sms.verification.OtpSmsRetrieverImpl(singletonComponent.analyticsTracker(), Dispatchers.getIO());
        }

        @Override
        public void injectLoginIdentityConfirmationFragment(lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationFragment instance) {
        }

        @Override
        public void injectReportDamageFragment(lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragment instance) {
        }

        @Override
        public void injectLanguageFragment(lt.selnenex.spark.features.language.presentation.LanguageFragment instance) {
        }

        @Override
        public void injectLegacyScanFragment(lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning.LegacyScanFragment instance) {
            instance.appService = singletonComponent.apiService();
            // Not bound: profileRepository (settings2.ProfileRepository is declared nowhere in the app, or its dependencies are not).
            instance.navigation = activityComponent.appNavigator();
            instance.analytics = singletonComponent.analyticsTracker();
        }

        @Override
        public void injectDrivingLicenceInvalidFragment(lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment instance) {
            // Not bound: resubmitLocalDrivingLicenceUseCase (licence.ResubmitLocalDrivingLicenceUseCase is declared nowhere in the app, or its dependencies are not).
            instance.navigation = activityComponent.appNavigator();
            instance.analytics = singletonComponent.analyticsTracker();
        }

        @Override
        public void injectDrivingLicenceStatusFragment(lt.selnenex.spark.features.onboarding.drivinglicence.status.DrivingLicenceStatusFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectDrivingLicenceIntroFragment(lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment instance) {
        }

        @Override
        public void injectLoginNativeFragment(lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectLoginSelectionFragment(lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectViewDocumentFragment(lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragment instance) {
        }

        @Override
        public void injectInvoicesFragment(lt.selnenex.spark.features.menu.myaccount.invoices.presentation.InvoicesFragment instance) {
        }

        @Override
        public void injectMaintenanceFragment(lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment instance) {
        }

        @Override
        public void injectManageMembershipFragment(lt.selnenex.spark.features.membership.manage.ManageMembershipFragment instance) {
        }

        @Override
        public void inject(lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment instance) {
        }

        @Override
        public void injectMenuFragment(lt.selnenex.spark.features.menu.main.presentation.MenuFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectModelSelectionFragment(lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionFragment instance) {
        }

        @Override
        public void injectMyMembershipFragment(lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void inject(lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileFragment instance) {
        }

        @Override
        public void injectAddObleLioFragment(lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment instance) {
        }

        @Override
        public void injectObteTiaFragment(lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectOfferConfirmationFragment(lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragment instance) {
        }

        @Override
        public void injectOnboardingFlowFragment(lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragment instance) {
        }

        @Override
        public void injectPaymentSelectionBottomSheetFragment(lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment instance) {
        }

        @Override
        public void injectAddPhotosFragment(lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragment instance) {
        }

        @Override
        public void injectIxvaRixFragment(lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixFragment instance) {
        }

        @Override
        public void injectRegistrationSmsCodeVerificationFragment(lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragment instance) {
            instance.analyticsTracker = singletonComponent.analyticsTracker();
            instance.navigator = activityComponent.appNavigator();
            instance.verificationConfig = new sms.verification.OtpSmsRetrieverImpl(singletonComponent.analyticsTracker(), Dispatchers.getIO());
        }

        @Override
        public void injectMaintenanceSearchFragment(lt.selnenex.spark.function.maintenance.search.MaintenanceSearchFragment instance) {
            instance.maintenanceRepository = singletonComponent.maintenanceRepositoryImpl();
        }

        @Override
        public void inject(lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment instance) {
        }

        @Override
        public void injectSelnoNorFragment(lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragment instance) {
        }

        @Override
        public void inject(lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsFragment instance) {
        }

        @Override
        public void injectSettingsSmsCodeVerificationFragment(lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragment instance) {
        }

        @Override
        public void injectSysaLiaFragment(lt.selnenex.spark.features.p2p.ixrebex.sysalia.SysaLiaFragment instance) {
        }

        @Override
        public void injectTimelineFragment(lt.selnenex.spark.features.p2p.register.timeline.TimelineFragment instance) {
        }

        @Override
        public void inject(lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsFragment instance) {
        }

        @Override
        public void injectViewImagesFragment(lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragment instance) {
        }

        @Override
        public void injectEnterCarVINFragment(lt.selnenex.spark.features.p2p.cardetails.vin.presentation.EnterCarVINFragment instance) {
        }

    }

    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private final SparkComponentImpl singletonComponent;
        private Service service;

        private ServiceComponentBuilderImpl(SparkComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(singletonComponent, service);
        }
    }

    private static final class ServiceComponentImpl extends ServiceComponent {
        private final SparkComponentImpl singletonComponent;
        private final Service service;

        private ServiceComponentImpl(SparkComponentImpl singletonComponent, Service service) {
            this.singletonComponent = singletonComponent;
            this.service = service;
        }

        @Override
        public void bindFCMService(lt.selnenex.spark.firebase.FCMService instance) {
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.notificationTokenRepository = singletonComponent.notificationTokenRegistrar();
            instance.analytics = singletonComponent.analyticsTracker();
        }

        @Override
        public void injectStateForegroundService(lt.selnenex.spark.notification.StateForegroundService instance) {
            // Not bound: carsRepository (lt.selnenex.spark.function.general.CarsRepository is declared nowhere in the app, or its dependencies are not).
            instance.analytics = singletonComponent.analyticsTracker();
            instance.appStateHolder = singletonComponent.appStateHolder();
            instance.languageRepository = singletonComponent.languageRepository2();
            instance.countDownTimer = singletonComponent.createDelayedRangeFlow();
        }

    }

    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilderImpl(SparkComponentImpl singletonComponent,
                ActivityRetainedComponentImpl retainedComponent) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(singletonComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
        }
    }

    /** Builds each ViewModel with its constructor's dependencies; one component per ViewModel. */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final SavedStateHandle savedStateHandle;
        private final ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentImpl(SparkComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent,
                SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
            this.savedStateHandle = savedStateHandle;
            this.viewModelLifecycle = viewModelLifecycle;
        }

        Fd.MessagesViewModel createMessagesViewModel() {
            return new Fd.MessagesViewModel(createLoadMessagesUseCase(), createMessageListUseCase());
        }

        app.bravovel.LoadBravoVelStateUseCase createLoadBravoVelStateUseCase() {
            return new app.bravovel.LoadBravoVelStateUseCase(Dispatchers.getIO(), createNotificationChannelChecker(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider());
        }

        app.bravovel.SetSubscriptionPreferencesUseCase createSetSubscriptionPreferencesUseCase() {
            return new app.bravovel.SetSubscriptionPreferencesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider());
        }

        app.download.FileDownloadUseCase createFileDownloadUseCase() {
            return new app.download.FileDownloadUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.context(), singletonComponent.apiService());
        }

        app.ixrerex.IxrerexInfoLoader createIxrerexInfoLoader() {
            return new app.ixrerex.IxrerexInfoLoader(createIxrerexInfoMapper(), singletonComponent.apiService());
        }

        app.ixrerex.IxrerexInfoMapper createIxrerexInfoMapper() {
            return new app.ixrerex.IxrerexInfoMapper();
        }

        app.membership2.PaymentTextFormatter createPaymentTextFormatter() {
            return new app.membership2.PaymentTextFormatter(singletonComponent.androidResourceProvider());
        }

        app.photo.UriFileResolver createUriFileResolver() {
            return new app.photo.UriFileResolver(singletonComponent.context(), singletonComponent.analyticsTracker());
        }

        app.report.ReportCarDamageUseCase createReportCarDamageUseCase() {
            return new app.report.ReportCarDamageUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.upload.PhotoUploadUseCase createPhotoUploadUseCase() {
            return new app.upload.PhotoUploadUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.usecases.ActivePromoLoadUseCase createActivePromoLoadUseCase() {
            return new app.usecases.ActivePromoLoadUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.promotionProvider());
        }

        app.util.DelayedRangeFlow createDelayedRangeFlow() {
            return new app.util.DelayedRangeFlow();
        }

        app.util.EnvironmentConfig createEnvironmentConfig() {
            return new app.util.EnvironmentConfig(singletonComponent.context());
        }

        app.util.NotificationChannelChecker createNotificationChannelChecker() {
            return new app.util.NotificationChannelChecker(singletonComponent.notificationManagerCompat());
        }

        app.util.TripColorMapper createTripColorMapper() {
            return new app.util.TripColorMapper(singletonComponent.androidResourceProvider());
        }

        ixrerex.IxrerexViewModel createIxrerexViewModel() {
            return new ixrerex.IxrerexViewModel(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), createIxrerexInfoLoader());
        }

        agreements.GetPendingAgreementsUseCase createGetPendingAgreementsUseCase() {
            return new agreements.GetPendingAgreementsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService(), new data.mapper.AgreementMapper());
        }

        agreements.MarkAgreementsConfirmedUseCase createMarkAgreementsConfirmedUseCase() {
            return new agreements.MarkAgreementsConfirmedUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService());
        }

        legal.GetLegalAgreementsUseCase createGetLegalAgreementsUseCase() {
            return new legal.GetLegalAgreementsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService(), new data.mapper.AgreementMapper());
        }

        lt.selnenex.spark.features.briretix.PendingAgreementsViewModel createPendingAgreementsViewModel() {
            return new lt.selnenex.spark.features.briretix.PendingAgreementsViewModel(createGetPendingAgreementsUseCase(), createMarkAgreementsConfirmedUseCase(), singletonComponent.androidResourceProvider(), savedStateHandle);
        }

        lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel createLegalViewModel() {
            return new lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel(createGetLegalAgreementsUseCase());
        }

        app.language.SaveLanguageUseCase createSaveLanguageUseCase() {
            return new app.language.SaveLanguageUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.languageRepository2());
        }

        app.loyalty2.EgoPointsCodeUseCase createEgoPointsCodeUseCase() {
            return new app.loyalty2.EgoPointsCodeUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.loyaltyInfoRepository());
        }

        app.loyalty2.GetLoyaltyInfoUseCase createGetLoyaltyInfoUseCase() {
            return new app.loyalty2.GetLoyaltyInfoUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.loyaltyInfoRepository());
        }

        language.LanguageViewModel createLanguageViewModel() {
            return new language.LanguageViewModel(singletonComponent.appSettingsRepositoryImpl(), createSaveLanguageUseCase());
        }

        lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel createLoyaltyPrizesViewModel() {
            return new lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel(createGetLoyaltyInfoUseCase(), createEgoPointsCodeUseCase(), singletonComponent.androidResourceProvider(), singletonComponent.analyticsTracker());
        }

        lt.selnenex.spark.features.daldelor.DaldeLorViewModel createDaldeLorViewModel() {
            return new lt.selnenex.spark.features.daldelor.DaldeLorViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel createEvviVoViewModel() {
            return new lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel(new app.phonecode2.GetPhoneCodesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.phoneCodeRepositoryImpl()), new app.phonecode3.PhoneCodeListItemMapper(singletonComponent.context()));
        }

        app.identity.IdentityConfirmationUseCase createIdentityConfirmationUseCase() {
            return new app.identity.IdentityConfirmationUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), new app.identity.confirm.IdentityConfirmRepository(singletonComponent.apiService(), new mapper.ConfirmIdentityResponseMapper()));
        }

        lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel createLoginIdentityConfirmationViewModel() {
            return new lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel(createIdentityConfirmationUseCase(), singletonComponent.androidResourceProvider(), savedStateHandle);
        }

        lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel createLoginSelectionViewModel() {
            return new lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel();
        }

        // Not bound: app.invoices.InvoicesViewModel (its invoices.usecase.LoadInvoicesUseCase needs settings2.ProfileRepository, which is not bound).
        // Not bound: LoginNativeViewModel, app.sms.SmsVerificationViewModel, RegistrationSmsCodeVerificationViewModel and SignUpViewModel (their use cases need settings2.ProfileRepository, which is not bound).

        lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel createReportDamageViewModel() {
            return new lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel(savedStateHandle, createPhotoUploadUseCase(), Dispatchers.getIO(), createUriFileResolver(), singletonComponent.androidResourceProvider(), createReportCarDamageUseCase());
        }

        lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel createViewImagesViewModel() {
            return new lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel createDetailSettingsViewModel() {
            return new lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel(savedStateHandle, createLoadBravoVelStateUseCase(), createSetSubscriptionPreferencesUseCase());
        }

        lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel createCheckUpInProgressViewModel() {
            return new lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel createIxvaRixViewModel() {
            return new lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel createTortaZaDetailsViewModel() {
            return new lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel createSelectCarOwnerViewModel() {
            return new lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel createTimelineViewModel() {
            return new lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase createParseOtpUseCase() {
            return new lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider());
        }

        lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel createSelectCountriesViewModel() {
            return new lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel(new countryusecases.GetSupportedCountriesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService()));
        }

        lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel createViewDocumentViewModel() {
            return new lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel(savedStateHandle, createFileDownloadUseCase());
        }

        messages.LoadMessagesUseCase createLoadMessagesUseCase() {
            return new messages.LoadMessagesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.messageCenterManager());
        }

        messages.MessageListUseCase createMessageListUseCase() {
            return new messages.MessageListUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.messageCenterManager());
        }

        ui.tabs.G_2 createG_2() {
            return new ui.tabs.G_2();
        }

        usecase.GetHelpEmailUseCase createGetHelpEmailUseCase() {
            return new usecase.GetHelpEmailUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository());
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<>();
            map.put("Fd.MessagesViewModel", this::createMessagesViewModel);
            map.put("ixrerex.IxrerexViewModel", this::createIxrerexViewModel);
            map.put("language.LanguageViewModel", this::createLanguageViewModel);
            map.put("lt.selnenex.spark.features.daldelor.DaldeLorViewModel", this::createDaldeLorViewModel);
            map.put("lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel", this::createLoyaltyPrizesViewModel);
            map.put("lt.selnenex.spark.features.briretix.PendingAgreementsViewModel", this::createPendingAgreementsViewModel);
            map.put("lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel", this::createLegalViewModel);
            map.put("lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel", this::createEvviVoViewModel);
            map.put("lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel", this::createLoginIdentityConfirmationViewModel);
            map.put("lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel", this::createReportDamageViewModel);
            map.put("lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel", this::createViewImagesViewModel);
            map.put("lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel", this::createDetailSettingsViewModel);
            map.put("lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel", this::createLoginSelectionViewModel);
            map.put("lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel", this::createCheckUpInProgressViewModel);
            map.put("lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel", this::createIxvaRixViewModel);
            map.put("lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel", this::createTortaZaDetailsViewModel);
            map.put("lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel", this::createSelectCarOwnerViewModel);
            map.put("lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel", this::createTimelineViewModel);
            map.put("lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel", this::createSelectCountriesViewModel);
            map.put("lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel", this::createViewDocumentViewModel);
            return LazyClassKeyMap.of(map);
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }
}
