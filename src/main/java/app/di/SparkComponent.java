/*
 * Wires the app's dependencies by hand into a tree of component objects. The singleton root sits
 * at the top, with a retained component per activity below it, an activity component below that,
 * and fragment, service and view model components at the bottom. SparkApp gets the root through
 * builder().appModule(...).build(). Hilt's component managers then walk down the tree, asking each
 * component for the next level's builder and calling the interface methods each Android class
 * casts it to. Singletons live in fields of SparkComponentImpl and are filled on first call by
 * synchronized accessors; each child keeps final references to its parents and reaches shared
 * objects through them, while every create method returns a new object per call. Every builder
 * needs its required inputs set before build(), which otherwise throws.
 */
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
 *
 * Bindings, members, injector interfaces and ViewModel-map entries whose classes are not built yet
 * stay here commented out: a line "// Not bound: <Class> is not built yet." (or "... does not
 * compile yet (<javac's message>).", or "... has no ViewModel-map entry yet.") and under it the
 * code, each line prefixed with "//~ ". To widen the component as more classes compile, drop that
 * line and the "//~ " prefixes under it and check the file still compiles (mvn compile); bindings
 * that a taken-back line calls come back the same way. A new binding whose classes are not built
 * yet is written the same way, commented out: this file must always compile, since SparkApp (the
 * manifest's application, which every Robolectric test starts) builds this component.
 */
public abstract class SparkComponent {

    /** Hilt's SingletonC: hands out the retained and service builders and injects the application. */
    public abstract static class SingletonComponent implements dagger.hilt.components.SingletonComponent,
            GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        /**
         * SparkComponentImpl is the only concrete subclass shown. Its implementation assigns
         * SparkApp's fields from package app.di, so those fields must stay public or this class
         * stops compiling.
         */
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
            ActivityEntryPoint,
            dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            DefaultViewModelFactories.ActivityEntryPoint {
    }

    /** Hilt's FragmentC, with the members injector of every fragment base that casts to it. */
    public abstract static class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
            GeneratedComponent,
            Fd.MessagesFragmentInjector,
            app.addcard.AddCreditCardFragmentComponent,
            app.addcard.ThreeDSecureFragmentComponent,
            app.changepassword.ChangePasswordFragmentInjector,
            app.cardetails.CarDetailsFragmentInjector,
            app.carselection.CarAvailabilitySelectionFragmentInjector,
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
            app.photo.PicturePickerDialogFragmentInjector,
            tutorial.TutorialDialogEntryPoint,
            app.settings.state.NotificationDetailFragmentComponent,
            app.signup2.SignUpFormFragmentEntryPoint,
            app.signup2.SignUpFragmentEntryPoint,
            app.hosting.menu.HostingMenuFragmentInjector,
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
            hostdetails.HostDetailsFragmentInjector,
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
            myaccount.MyAccountFragmentComponent,
            myprofile.MyProfileFragmentComponent,
            oblelio.ObleLioFragmentComponent,
            obtetia.ObteTiaFragment_GeneratedInjector,
            offerconfirmation.OfferConfirmationFragment_GeneratedInjector,
            onboardinginjection.OnboardingFlowFragment_GeneratedInjector,
            paymentinjection.CardPaymentFailedFragment_GeneratedInjector,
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
            lt.selnenex.spark.features.p2p.ixrebex.intro.BecomeIxreBexFragmentComponent,
            app.howitworks.compose.HowItWorksComponent,
            timelineui.TimelineFragment_GeneratedInjector,
            lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragmentInjector,
            lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragmentInjector,
            lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragmentInjector,
            trip.invoice.TripDetailsFragmentComponent,
            tutorialinjection.RegistrationTutorialFragment_GeneratedInjector,
            viewimages.ViewImagesFragment_GeneratedInjector,
            vininjection.EnterCarVINFragment_GeneratedInjector,
            DefaultViewModelFactories.FragmentEntryPoint {
    }

    /** Hilt's ServiceC. */
    public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent,
            app.service.StateForegroundServiceInjector,
            serviceinjectors.FCMServiceBinder,
            GeneratedComponent {
    }

    /** Hilt's ViewModelC. */
    public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
            GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    }

    /**
     * Each call returns a new, empty Builder. The Builder constructor is private, so this is the
     * only way to start one, and no two builders share anything until build() runs.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * appModule is the only module the caller must supply. The others are created with no-argument
     * constructors when not set.
     */
    public static final class Builder {
        /**
         * Stays null until appModule(...) is called. build() rejects null here, so a component
         * cannot exist without the module that supplies the application Context.
         */
        private ApplicationContextModule appModule;

        public Builder appModule(ApplicationContextModule appModule) {
            // Dagger's checkNotNull throws NullPointerException at once for a null argument, so
            // the failure points at this call rather than at a later build(). A second call
            // replaces the first module.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Consumes the builder's one input. Call it once per app process: every call makes a
         * separate graph.
         */
        public SingletonComponent build() {
            // Throws IllegalStateException naming ApplicationContextModule when appModule(...) was
            // never called, so a half-configured builder never yields a component.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            // Each build() makes a new SparkComponentImpl with its own empty caches. Building
            // twice gives two independent sets of "singletons", for example two different
            // AnalyticsTracker objects and two SharedPreferences handles.
            return new SparkComponentImpl(appModule);
        }

        private Builder() {}
    }

    /**
     * Root singleton implementation. Each singleton binding is built on first use and kept; the
     * createX methods build an unscoped object per call.
     */
    private static final class SparkComponentImpl extends SingletonComponent {
        // The modules with no-argument constructors are created with the component, one line each.
        private final NetworkModule networkModule = new NetworkModule();
        /**
         * The graph's only source of Context. context() asks this module on every call, and every
         * Android-facing singleton (preferences, notification manager, analytics, resources,
         * content resolver) is built from what it returns.
         */
        private final ApplicationContextModule appModule;
        /**
         * Private, yet ViewModelComponentImpl reads it directly to call providePlacesClient.
         * Nested classes of one top-level class share private access, so no accessor is needed.
         */
        private final AndroidServicesModule androidServicesModule = new AndroidServicesModule();

        /**
         * Each field from here to the end of the list caches one singleton. It stays null until
         * the synchronized method of the same name first runs, then holds that one object for the
         * component's life. The fields are not volatile, so they must be read through those
         * methods, whose lock both publishes the value to other threads and stops two threads from
         * building two instances.
         */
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
        private obvelia.ObveLiaRepository obveLiaRepository;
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
        /**
         * Holds an OkHttpClient.Builder, not a finished client. Both API objects are created from
         * this one builder, so the authenticator and the three interceptors it is made with apply
         * to ApiService and MaintenanceApi alike.
         */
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
        private selectedtrip.SelectedTripDetailsHolder selectedTripDetailsHolder;
        private verification.JumioHelper jumioHelper;
        private android.content.ContentResolver contentResolver;
        private app.host.remote.RemoteHostDataSource remoteHostDataSource;
        private app.identity.confirm.IdentityConfirmRepository identityConfirmRepository;
        private app.membership.MembershipRepositoryImpl membershipRepositoryImpl;
        private vouchers.GiftVouchersRepository giftVouchersRepository;
        private menu.MenuRepository menuRepository;
        private app.membership2.MembershipLimitsHolder membershipLimitsHolder;
        private app.registration3.RegistrationRepositoryImpl registrationRepositoryImpl;
        private app.settings.SettingsRepository settingsRepository;
        private device.MaintenanceRepository maintenanceRepository;
        private p2p.host.HostNotificationStateHolder hostNotificationStateHolder;
        private referrer.CachedReferrerInfoRepository cachedReferrerInfoRepository;
        private settings2.ProfileRepository profileRepository;
        private state.MembershipPlanHolder membershipPlanHolder;

        /**
         * Only Builder.build() calls this. The module fields initialised at their declarations are
         * set before this body runs, so every accessor can use them as soon as the object exists.
         */
        private SparkComponentImpl(ApplicationContextModule appModule) {
            this.appModule = appModule;
        }

        Context context() {
            // Not cached here. Hilt's factory returns the Context stored in the module, so
            // repeated calls hand back the same application Context.
            return ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
        }

        /**
         * This is the pattern every synchronized accessor in this class follows: check the field,
         * build once, return it. All of them lock this same component object. A singleton whose
         * construction calls other accessors therefore re-enters the lock on the same thread
         * instead of deadlocking, because Java monitors are reentrant.
         */
        synchronized android.content.SharedPreferences sharedPreferences() {
            if (sharedPreferences == null) {
                sharedPreferences = androidServicesModule.provideSharedPreferences(context());
            }
            return sharedPreferences;
        }

        synchronized androidx.core.app.NotificationManagerCompat notificationManagerCompat() {
            if (notificationManagerCompat == null) {
                // Built once from the application Context. Every NotificationChannelChecker made
                // by either createNotificationChannelChecker method wraps this same instance.
                notificationManagerCompat = androidServicesModule.provideNotificationManager(context());
            }
            return notificationManagerCompat;
        }

        /**
         * The first call builds most of the HTTP stack. builder() creates ApiAuthenticator,
         * ErrorInterceptor, HeaderInterceptor and PlayReviewInterceptor, and those pull in
         * AnalyticsTracker and AppSettingsRepositoryImpl if they are not cached yet.
         */
        synchronized api.ApiService apiService() {
            if (apiService == null) {
                // The base URL is read from the Context each time an API object is built. Since
                // both APIs are cached, that happens at most twice per component.
                apiService = networkModule.provideLongTimeoutApi(networkModule.provideBaseUrl(context()), builder());
            }
            return apiService;
        }

        synchronized app.api.AskForReviewWrapper askForReviewWrapper() {
            if (askForReviewWrapper == null) {
                askForReviewWrapper = networkModule.provideAskForReviewWrapper();
            }
            return askForReviewWrapper;
        }

        synchronized app.api.MaintenanceApi maintenanceApi() {
            if (maintenanceApi == null) {
                // Uses the same cached OkHttp builder and base URL as apiService(); only the
                // NetworkModule method differs. A change to the interceptors therefore affects
                // both APIs, while a change to either provide method affects just one.
                maintenanceApi = networkModule.provideShortTimeoutApi(networkModule.provideBaseUrl(context()), builder());
            }
            return maintenanceApi;
        }

        /** App-wide scope for work that outlives a screen (app state polling, start-up calls). */
        synchronized CoroutineScope applicationScope() {
            if (applicationScope == null) {
                // MainScope() pairs a SupervisorJob with Dispatchers.Main, so one failing child
                // coroutine does not cancel its siblings. Because the scope is cached, every
                // holder shares one Job tree.
                applicationScope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
            }
            return applicationScope;
        }

        synchronized lt.selnenex.spark.function.general.CarsRepository carsRepository() {
            if (carsRepository == null) {
                // The AppStateMapper is built inline and kept only inside this repository. It
                // receives the same AppStateHolder object that SparkApp, HeaderInterceptor,
                // MapFragment, CarRateViewModel and StateForegroundService hold.
                carsRepository = new lt.selnenex.spark.function.general.CarsRepository(apiService(), appStateHolder(), new app.lease.AppStateMapper(analyticsTracker(), appStateHolder(), Dispatchers.getIO()), applicationScope(), analyticsTracker());
            }
            return carsRepository;
        }

        /**
         * No dependencies. PastReservationsViewModel and TripDetailsViewModel both receive this
         * one instance; nothing else in this graph links those two view models.
         */
        synchronized selectedtrip.SelectedTripDetailsHolder selectedTripDetailsHolder() {
            if (selectedTripDetailsHolder == null) {
                selectedTripDetailsHolder = new selectedtrip.SelectedTripDetailsHolder();
            }
            return selectedTripDetailsHolder;
        }

        synchronized repository.LocationRepository locationRepository() {
            if (locationRepository == null) {
                // CoLocation.from is called here with the application Context. MapFragment's
                // injection calls it again rather than reusing this repository's instance.
                locationRepository = new repository.LocationRepository(context(), com.patloew.colocation.CoLocation.from(context()), appSettingsRepositoryImpl());
            }
            return locationRepository;
        }

        synchronized verification.JumioHelper jumioHelper() {
            if (jumioHelper == null) {
                // No dependencies. MainActivity stores this single instance in its ixrerexHelper
                // field.
                jumioHelper = new verification.JumioHelper();
            }
            return jumioHelper;
        }

        /**
         * Unscoped: each call builds a new PermissionsRepository. MainActivity's injection alone
         * ends up with three separate ones: one in its startup controller, one in its location
         * check, and one in its own permissionsRepository field.
         */
        repository.PermissionsRepository createPermissionsRepository() {
            return new repository.PermissionsRepository(context());
        }

        synchronized app.api.SubjectWrapper subjectWrapper() {
            if (subjectWrapper == null) {
                // One instance is shared by ApiAuthenticator, ErrorInterceptor and MainActivity's
                // errorBus field, so the network layer and the activity hold the same object.
                subjectWrapper = networkModule.provideSubjectWrapper();
            }
            return subjectWrapper;
        }

        synchronized app.core.MarketingManager marketingManager() {
            if (marketingManager == null) {
                // The checker made here is kept inside the singleton for good. By contrast, the
                // checker MapFragment receives is new on every injection.
                marketingManager = new app.core.MarketingManager(createNotificationChannelChecker());
            }
            return marketingManager;
        }

        synchronized app.core.SpecialOfferBus specialOfferBus() {
            if (specialOfferBus == null) {
                // provideSubjectPair's result is typed as SpecialOfferBus. SparkApp and
                // MainActivity both receive this same instance.
                specialOfferBus = androidServicesModule.provideSubjectPair();
            }
            return specialOfferBus;
        }

        synchronized app.photo.PhotoFileManager photoFileManager() {
            if (photoFileManager == null) {
                // Shared by every PicturePickerViewModel. Built from the application Context, so
                // it does not hold on to any activity.
                photoFileManager = new app.photo.PhotoFileManager(context(), analyticsTracker());
            }
            return photoFileManager;
        }

        synchronized app.pribenex.CarPhotoItemsProvider carPhotoItemsProvider() {
            if (carPhotoItemsProvider == null) {
                // One provider is shared by AddPhotosViewModel and UploadPhotosViewModel. It needs
                // only the resource provider.
                carPhotoItemsProvider = new app.pribenex.CarPhotoItemsProvider(androidResourceProvider());
            }
            return carPhotoItemsProvider;
        }

        /** One for the app: the trips list and its filter share the selection. */
        synchronized obvelia.ObveLiaRepository obveLiaRepository() {
            if (obveLiaRepository == null) {
                // Five objects built for each ObveLiaViewModel and three for each
                // ObveLiaFilterViewModel are new per view model, yet all of them wrap this one
                // repository.
                obveLiaRepository = new obvelia.ObveLiaRepository(apiService());
            }
            return obveLiaRepository;
        }

        synchronized com.facebook.appevents.AppEventsLogger appEventsLogger() {
            if (appEventsLogger == null) {
                // Only analyticsTracker() takes this logger, so it is first built when the tracker
                // is.
                appEventsLogger = androidServicesModule.provideFacebookLogger(context());
            }
            return appEventsLogger;
        }

        synchronized com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics() {
            if (firebaseAnalytics == null) {
                // Like the Facebook logger, this is only consumed by analyticsTracker(); both are
                // created on the tracker's first build, in argument order.
                firebaseAnalytics = androidServicesModule.provideFirebaseAnalytics(context());
            }
            return firebaseAnalytics;
        }

        synchronized help.cache.HelpDataRepository helpDataRepository() {
            if (helpDataRepository == null) {
                // Shared by MainActivity, MapFragment, NotifyMalfunctionFragment, the logout use
                // case and every help-data use case, so a cache it keeps is the same for all of
                // them.
                helpDataRepository = new help.cache.HelpDataRepository(appSettingsRepositoryImpl(), apiService());
            }
            return helpDataRepository;
        }

        synchronized lt.selnenex.spark.base.AnalyticsTracker analyticsTracker() {
            if (analyticsTracker == null) {
                // The settings repository goes in as a dagger.Lazy lambda because
                // appSettingsRepositoryImpl() itself calls analyticsTracker(). Trace with both
                // caches empty: appSettingsRepositoryImpl() finds its field null and calls
                // analyticsTracker(), which builds and caches the tracker without running the
                // lambda; the repository is then built with that tracker. A direct call here would
                // re-enter appSettingsRepositoryImpl() while its field is still null and recurse
                // until StackOverflowError. Each get() on the lambda returns the cached
                // repository.
                analyticsTracker = new lt.selnenex.spark.base.AnalyticsTracker(firebaseAnalytics(), appEventsLogger(), (dagger.Lazy<settings2.AppSettingsRepository>) () -> appSettingsRepositoryImpl(), marketingManager());
            }
            return analyticsTracker;
        }

        synchronized lt.selnenex.spark.base.MessageCenterManager messageCenterManager() {
            if (messageCenterManager == null) {
                // Shared by MainActivity, CarRateViewModel, MyAccountDataUseCase, MenuInfoLoader
                // and the three message use cases, so all of them see one message store.
                messageCenterManager = new lt.selnenex.spark.base.MessageCenterManager(appSettingsRepositoryImpl());
            }
            return messageCenterManager;
        }

        synchronized lt.selnenex.spark.function.general.MaintenanceRepositoryImpl maintenanceRepositoryImpl() {
            if (maintenanceRepositoryImpl == null) {
                // Built on maintenanceApi, not apiService, plus SharedPreferences. Note the two
                // similarly named types: the maintenance fragments receive this Impl, while
                // MainActivity receives device.MaintenanceRepository, which wraps it.
                maintenanceRepositoryImpl = new lt.selnenex.spark.function.general.MaintenanceRepositoryImpl(maintenanceApi(), sharedPreferences());
            }
            return maintenanceRepositoryImpl;
        }

        synchronized lt.selnenex.spark.shared.data.api.ApiAuthenticator apiAuthenticator() {
            if (apiAuthenticator == null) {
                // ApiService goes in as a dagger.Lazy lambda to break a cycle: apiService() calls
                // builder(), which calls apiAuthenticator(). A direct apiService() call here would
                // re-enter apiService() while its field is still null and recurse. The
                // authenticator also keeps its own InstallationIdUseCase, separate from
                // AuthRepositoryImpl's.
                apiAuthenticator = new lt.selnenex.spark.shared.data.api.ApiAuthenticator(appSettingsRepositoryImpl(), analyticsTracker(), (dagger.Lazy<api.ApiService>) () -> apiService(), createInstallationIdUseCase(), subjectWrapper());
            }
            return apiAuthenticator;
        }

        synchronized lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor headerInterceptor() {
            if (headerInterceptor == null) {
                // Receives the shared settings repository, tracker and AppStateHolder, so whatever
                // it reads from them when it runs is the current app-wide state.
                headerInterceptor = new lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor(appSettingsRepositoryImpl(), analyticsTracker(), appStateHolder());
            }
            return headerInterceptor;
        }

        synchronized lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor playReviewInterceptor() {
            if (playReviewInterceptor == null) {
                // Takes the same AskForReviewWrapper that MainActivity stores as playReviewBus, so
                // the interceptor and the activity hold one object.
                playReviewInterceptor = new lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor(askForReviewWrapper());
            }
            return playReviewInterceptor;
        }

        synchronized lt.selnenex.spark.shared.data.repository.AppSettingsRepositoryImpl appSettingsRepositoryImpl() {
            if (appSettingsRepositoryImpl == null) {
                // The construction order is fixed by the arguments: sharedPreferences() runs
                // first, then analyticsTracker(). That second call may build Firebase, the
                // Facebook logger, MarketingManager and NotificationManagerCompat before this
                // repository exists.
                appSettingsRepositoryImpl = new lt.selnenex.spark.shared.data.repository.AppSettingsRepositoryImpl(sharedPreferences(), analyticsTracker());
            }
            return appSettingsRepositoryImpl;
        }

        synchronized lt.selnenex.spark.utils.AndroidResourceProvider androidResourceProvider() {
            if (androidResourceProvider == null) {
                // MapFragment's injection stores this object in an app.util.ResourceProvider
                // variable, so the class must keep implementing that interface.
                androidResourceProvider = new lt.selnenex.spark.utils.AndroidResourceProvider(context());
            }
            return androidResourceProvider;
        }

        synchronized network.errors.ErrorInterceptor errorInterceptor() {
            if (errorInterceptor == null) {
                // Shares the tracker and SubjectWrapper with the authenticator. Both are passed to
                // createHttpClientBuilder alongside it.
                errorInterceptor = new network.errors.ErrorInterceptor(analyticsTracker(), subjectWrapper());
            }
            return errorInterceptor;
        }

        synchronized notification.NotificationTokenRegistrar notificationTokenRegistrar() {
            if (notificationTokenRegistrar == null) {
                // One registrar is shared by MainActivity, FCMService and the logout use case, so
                // a token registered by one is handled through the same object by the others.
                notificationTokenRegistrar = new notification.NotificationTokenRegistrar(apiService(), analyticsTracker(), appSettingsRepositoryImpl());
            }
            return notificationTokenRegistrar;
        }

        synchronized okhttp3.OkHttpClient.Builder builder() {
            if (builder == null) {
                // Java evaluates these arguments left to right, so a cold call builds the
                // authenticator first, then the error, header and play-review interceptors. How
                // they are attached to the builder is up to NetworkModule.
                builder = networkModule.createHttpClientBuilder(apiAuthenticator(), errorInterceptor(), headerInterceptor(), playReviewInterceptor());
            }
            return builder;
        }

        synchronized settings2.LanguageRepository2 languageRepository2() {
            if (languageRepository2 == null) {
                // Shared by MainActivity, MapFragment, StateForegroundService, SaveLanguageUseCase
                // and MenuInfoLoader.
                languageRepository2 = new settings2.LanguageRepository2(appSettingsRepositoryImpl(), apiService());
            }
            return languageRepository2;
        }

        synchronized settings2.PromotionProvider promotionProvider() {
            if (promotionProvider == null) {
                // Passed straight to CreditCardsFragment, MapFragment and MyAccountViewModel, and
                // wrapped by ActivePromoCheckUseCase and ActivePromoLoadUseCase, so all of them
                // see one promotion source.
                promotionProvider = new settings2.PromotionProvider(apiService());
            }
            return promotionProvider;
        }

        synchronized state.AppStateHolder appStateHolder() {
            if (appStateHolder == null) {
                // No dependencies. It is the single app-state object shared across the
                // application, MainActivity's membership sync, the map screen, the foreground
                // service and the HTTP header interceptor.
                appStateHolder = new state.AppStateHolder();
            }
            return appStateHolder;
        }

        synchronized state.NavigationStateHolder navigationStateHolder() {
            if (navigationStateHolder == null) {
                // Shared by MainActivity, MapFragment and MaintenanceFragment. It is a different
                // object from the activity-scoped AppNavigator.
                navigationStateHolder = new state.NavigationStateHolder();
            }
            return navigationStateHolder;
        }

        synchronized app.auth.AuthRepositoryImpl authRepositoryImpl() {
            if (authRepositoryImpl == null) {
                // The LoginSessionMapper and InstallationIdUseCase are new objects kept only
                // inside this singleton. Every login and registration use case below receives this
                // one repository.
                authRepositoryImpl = new app.auth.AuthRepositoryImpl(apiService(), new app.session.LoginSessionMapper(), createInstallationIdUseCase());
            }
            return authRepositoryImpl;
        }

        /** Singleton: it keeps the phone codes after the first load. */
        synchronized phonecode.PhoneCodeRepositoryImpl phoneCodeRepositoryImpl() {
            if (phoneCodeRepositoryImpl == null) {
                // Both data sources and the mapper are created inline, so only this singleton
                // holds them; GetPhoneCodesUseCase in EvviVoViewModel reaches them only through
                // it.
                phoneCodeRepositoryImpl = new phonecode.PhoneCodeRepositoryImpl(new phonecodedata.PhoneCodeLocalDataSource(), new phonecodedata.PhoneCodeRemoteDataSource(apiService(), appSettingsRepositoryImpl(), new app.phonecode.PhoneCodeMapper()));
            }
            return phoneCodeRepositoryImpl;
        }

        app.usecases.InstallationIdUseCase createInstallationIdUseCase() {
            // Unscoped: the authenticator and AuthRepositoryImpl each get their own instance,
            // built from the same singletons.
            return new app.usecases.InstallationIdUseCase(Dispatchers.getIO(), analyticsTracker(), androidResourceProvider(), appSettingsRepositoryImpl());
        }

        app.util.DelayedRangeFlow createDelayedRangeFlow() {
            // Unscoped: each StateForegroundService injection gets a new flow object, so two
            // service instances never share a countdown.
            return new app.util.DelayedRangeFlow();
        }

        app.util.NotificationChannelChecker createNotificationChannelChecker() {
            // A new checker per call, always around the one cached NotificationManagerCompat.
            return new app.util.NotificationChannelChecker(notificationManagerCompat());
        }

        loyalty.mapping.LoyaltyMapper createLoyaltyMapper() {
            return new loyalty.mapping.LoyaltyMapper();
        }

        synchronized loyalty.data.LoyaltyInfoRepository loyaltyInfoRepository() {
            if (loyaltyInfoRepository == null) {
                // The mapper and the local data source are created once, with this singleton, and
                // live as long as the component does.
                loyaltyInfoRepository = new loyalty.data.LoyaltyInfoRepository(apiService(), createLoyaltyMapper(), new local.LocalLoyaltyInfoDataSource());
            }
            return loyaltyInfoRepository;
        }

        synchronized android.content.ContentResolver contentResolver() {
            if (contentResolver == null) {
                // Only profileRepository() takes the resolver in the shown graph.
                contentResolver = androidServicesModule.provideContentResolver(context());
            }
            return contentResolver;
        }

        synchronized app.host.remote.RemoteHostDataSource remoteHostDataSource() {
            if (remoteHostDataSource == null) {
                // The single remote host data source. Every p2p host use case in
                // ViewModelComponentImpl, the pending-car-status and Torro use cases in
                // ActivityComponentImpl, and GetHostNotificationDataUseCase all read through this
                // one object.
                remoteHostDataSource = new app.host.remote.RemoteHostDataSource(apiService());
            }
            return remoteHostDataSource;
        }

        synchronized app.identity.confirm.IdentityConfirmRepository identityConfirmRepository() {
            if (identityConfirmRepository == null) {
                identityConfirmRepository = new app.identity.confirm.IdentityConfirmRepository(apiService(), createConfirmIdentityResponseMapper());
            }
            return identityConfirmRepository;
        }

        synchronized app.membership.MembershipRepositoryImpl membershipRepositoryImpl() {
            if (membershipRepositoryImpl == null) {
                // Construction order: membershipLimitsHolder() is built first if needed. The same
                // holder is later handed to MembershipSync, CarRateViewModel and
                // MyMembershipViewModel.
                membershipRepositoryImpl = new app.membership.MembershipRepositoryImpl(apiService(), membershipLimitsHolder());
            }
            return membershipRepositoryImpl;
        }

        synchronized vouchers.GiftVouchersRepository giftVouchersRepository() {
            if (giftVouchersRepository == null) {
                // Callers see only the GiftVouchersRepository type. The concrete object is a
                // CyleZoRepositoryImpl whose VoucherCache lives as long as this component.
                giftVouchersRepository = new app.cylezo.CyleZoRepositoryImpl(apiService(), new app.giftvoucher.GiftVoucherMapper(), new vouchers.VoucherCache());
            }
            return giftVouchersRepository;
        }

        synchronized menu.MenuRepository menuRepository() {
            if (menuRepository == null) {
                // The object behind the MenuRepository type is a rewards.RewardsViewModel created
                // here rather than by the view model factory. It therefore lives as long as the
                // component and runs on applicationScope, not on a screen's scope.
                menuRepository = new rewards.RewardsViewModel(appSettingsRepositoryImpl(), applicationScope(), loyaltyInfoRepository(), giftVouchersRepository());
            }
            return menuRepository;
        }

        synchronized app.membership2.MembershipLimitsHolder membershipLimitsHolder() {
            if (membershipLimitsHolder == null) {
                // No dependencies. It is shared by MembershipRepositoryImpl, the logout use case,
                // MembershipSync, CarRateViewModel and MyMembershipViewModel.
                membershipLimitsHolder = new app.membership2.MembershipLimitsHolder();
            }
            return membershipLimitsHolder;
        }

        synchronized app.registration3.RegistrationRepositoryImpl registrationRepositoryImpl() {
            if (registrationRepositoryImpl == null) {
                // Both mappers are new objects held only by this repository. GetAgreementsUseCase
                // and RegisterUseCase share the repository itself.
                registrationRepositoryImpl = new app.registration3.RegistrationRepositoryImpl(apiService(), createRegistrationMapper(), createAgreementMapper());
            }
            return registrationRepositoryImpl;
        }

        synchronized app.settings.SettingsRepository settingsRepository() {
            if (settingsRepository == null) {
                // Typed as SettingsRepository, built as app.startup.AppServiceInitializer.
                // SettingsRefresher is the consumer shown.
                settingsRepository = new app.startup.AppServiceInitializer(apiService());
            }
            return settingsRepository;
        }

        synchronized device.MaintenanceRepository maintenanceRepository() {
            if (maintenanceRepository == null) {
                // A first call can build the whole profileRepository() graph before the
                // maintenance repository exists.
                maintenanceRepository = new device.MaintenanceRepository(profileRepository(), maintenanceRepositoryImpl());
            }
            return maintenanceRepository;
        }

        synchronized p2p.host.HostNotificationStateHolder hostNotificationStateHolder() {
            if (hostNotificationStateHolder == null) {
                // profileRepository() depends on this holder, so building the profile repository
                // first builds the host notification chain: use case, then RemoteHostDataSource,
                // then ApiService.
                hostNotificationStateHolder = new p2p.host.HostNotificationStateHolder(createGetHostNotificationDataUseCase(), applicationScope());
            }
            return hostNotificationStateHolder;
        }

        synchronized referrer.CachedReferrerInfoRepository cachedReferrerInfoRepository() {
            if (cachedReferrerInfoRepository == null) {
                // Both ElvoTorLoader on the map and ElvoTorRefresher read this same cache.
                cachedReferrerInfoRepository = new referrer.CachedReferrerInfoRepository(apiService(), createReferrerInfoMapper(), appSettingsRepositoryImpl());
            }
            return cachedReferrerInfoRepository;
        }

        synchronized settings2.ProfileRepository profileRepository() {
            if (profileRepository == null) {
                // Twelve constructor arguments, evaluated in order. A cold call can build
                // MembershipPlanHolder, then MembershipRepositoryImpl, then
                // MembershipLimitsHolder, then MarketingManager and HostNotificationStateHolder
                // before the repository itself. The five mappers are new objects kept only inside
                // this repository.
                profileRepository = new settings2.ProfileRepository(appSettingsRepositoryImpl(), membershipPlanHolder(), apiService(), marketingManager(), analyticsTracker(), createChangePasswordMapper(), createPastReservationMapper(), createInvoiceMapper(), hostNotificationStateHolder(), createUpdateProfileDataMapper(), contentResolver(), createAgreementMapper());
            }
            return profileRepository;
        }

        synchronized state.MembershipPlanHolder membershipPlanHolder() {
            if (membershipPlanHolder == null) {
                // Depends on membershipRepositoryImpl(), which in turn needs
                // membershipLimitsHolder(), so the first call builds all three.
                membershipPlanHolder = new state.MembershipPlanHolder(membershipRepositoryImpl());
            }
            return membershipPlanHolder;
        }

        app.lease.AppStateMapper createAppStateMapper() {
            return new app.lease.AppStateMapper(analyticsTracker(), appStateHolder(), Dispatchers.getIO());
        }

        app.referral.ReferrerInfoMapper createReferrerInfoMapper() {
            return new app.referral.ReferrerInfoMapper();
        }

        app.registration2.RegistrationMapper createRegistrationMapper() {
            return new app.registration2.RegistrationMapper();
        }

        app.session.LoginSessionMapper createLoginSessionMapper() {
            return new app.session.LoginSessionMapper();
        }

        data.mapper.AgreementMapper createAgreementMapper() {
            return new data.mapper.AgreementMapper();
        }

        data.mapper.ChangePasswordMapper createChangePasswordMapper() {
            return new data.mapper.ChangePasswordMapper();
        }

        data.mapper.InvoiceMapper createInvoiceMapper() {
            return new data.mapper.InvoiceMapper();
        }

        data.mapper.PastReservationMapper createPastReservationMapper() {
            return new data.mapper.PastReservationMapper();
        }

        data.mapper.UpdateProfileDataMapper createUpdateProfileDataMapper() {
            return new data.mapper.UpdateProfileDataMapper();
        }

        mapper.ConfirmIdentityResponseMapper createConfirmIdentityResponseMapper() {
            return new mapper.ConfirmIdentityResponseMapper();
        }

        p2p.host.GetHostNotificationDataUseCase createGetHostNotificationDataUseCase() {
            // Unscoped, but its only caller is the cached hostNotificationStateHolder(), so in
            // practice one instance is held.
            return new p2p.host.GetHostNotificationDataUseCase(Dispatchers.getIO(), analyticsTracker(), androidResourceProvider(), remoteHostDataSource());
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new builder on every call, each pointing back at this singleton. Hilt's
            // retained-component manager sets the SavedStateHandleHolder and calls build() once
            // per retained activity.
            return new ActivityRetainedComponentBuilderImpl(this);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // A new builder on every call. Hilt's service component manager passes the Service in
            // and builds one component per service object.
            return new ServiceComponentBuilderImpl(this);
        }

        /** No module sets the flag, so Hilt's default holds (what its generated component answers). */
        @Override
        public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /** Field injection for the application object; it pulls five singletons. */
        @Override
        public void injectSparkApp(SparkApp instance) {
            // The first call here builds the settings repository and, through it, the
            // AnalyticsTracker and its analytics backends. The later analyticsTracker() call then
            // just returns the cached tracker. specialOfferBus and appStateHolder have no
            // dependencies.
            instance.appSettingsRepository = appSettingsRepositoryImpl();
            instance.specialOfferBus = specialOfferBus();
            instance.appStateHolder = appStateHolder();
            instance.analyticsTracker = analyticsTracker();
            instance.resourceProvider = androidResourceProvider();
        }
    }

    /**
     * Collects the one required input, the SavedStateHandleHolder, and passes the singleton
     * through so the retained component can reach app-wide objects.
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private final SparkComponentImpl singletonComponent;
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedComponentBuilderImpl(SparkComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
            // A null holder fails here with NullPointerException instead of at build().
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Without savedStateHandleHolder(...) having been called, this throws
            // IllegalStateException naming SavedStateHandleHolder.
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
            // Every activity component built on this retained component gets a new builder but the
            // same retained parent. Hilt keeps the retained component across configuration
            // changes, so a re-created activity shares its lifecycle object.
            return new ActivityComponentBuilderImpl(singletonComponent, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the same object on every call for this retained component, because the
            // DoubleCheck provider caches the first result.
            return activityRetainedLifecycleProvider.get();
        }
    }

    /**
     * Requires the Activity. The singleton and retained references come from the retained
     * component that created this builder.
     */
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
            // An Activity that was never passed to activity(...) makes this throw
            // IllegalStateException. A null passed there fails earlier with NullPointerException.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, retainedComponent, activity);
        }
    }

    /**
     * Per-activity component. It caches the navigator, the sign-in client and the onboarding
     * controller for its activity, builds most use cases new on each request, and is the parent
     * every fragment component of that activity refers to.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        // ActivityModule and NavigationModule are created fresh for each activity component.
        private final ActivityModule activityModule = new ActivityModule();
        private final NavigationModule navigationModule = new NavigationModule();
        /**
         * The activity that every provider in this class is given. It is set once at construction
         * and never replaced.
         */
        final Activity activity;
        /**
         * These three activity-scoped caches fill on first request like the singleton ones. Their
         * locks are on this activity component, so two activities never share them.
         */
        private app.core.AppNavigator appNavigator;
        private com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;
        private app.onboarding.OnboardingViewModel onboardingViewModel;

        private ActivityComponentImpl(SparkComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent,
                Activity activity) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
            this.activity = activity;
        }

        /** Activity-scoped: one navigator per activity. */
        synchronized app.core.AppNavigator appNavigator() {
            if (appNavigator == null) {
                // Every fragment injection in this activity that sets a navigation or navigator
                // field calls this, so all of them share one object. MainActivity itself gets a
                // separate Navigation that wraps the activity.
                appNavigator = navigationModule.provideNavigator(activity);
            }
            return appNavigator;
        }

        synchronized com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient() {
            if (googleSignInClient == null) {
                // Cached per activity. MainActivity's googleSignInClient field and its logout use
                // case receive the same client.
                googleSignInClient = activityModule.provideGoogleSignInClient(activity);
            }
            return googleSignInClient;
        }

        app.util.LogoutUseCaseImpl createLogoutUseCaseImpl() {
            // Twelve dependencies: eleven singletons plus the activity's cached sign-in client. A
            // logout use case built in one activity therefore works on the same repositories as
            // every other component.
            return new app.util.LogoutUseCaseImpl(googleSignInClient(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.notificationTokenRegistrar(), singletonComponent.analyticsTracker(), singletonComponent.carsRepository(), singletonComponent.profileRepository(), singletonComponent.marketingManager(), singletonComponent.loyaltyInfoRepository(), singletonComponent.giftVouchersRepository(), singletonComponent.menuRepository(), singletonComponent.helpDataRepository(), singletonComponent.membershipLimitsHolder());
        }

        CoroutineScope lifecycleScope() {
            // Not cached: provideLifecycleScope(activity) runs on every call. MembershipSync and
            // the cached OnboardingViewModel each take whatever scope ActivityModule returns for
            // this activity.
            return activityModule.provideLifecycleScope(activity);
        }

        /**
         * Apart from createOnboardingViewModel, the create methods in this class build new objects
         * on every call. Several of them (report car damage, photo upload, Ixrerex loader and
         * mapper, registration, refresh profile, step resolver, get profile) are repeated with
         * identical arguments in ViewModelComponentImpl, so a constructor change must be made in
         * both places.
         */
        app.report.ReportCarDamageUseCase createReportCarDamageUseCase() {
            return new app.report.ReportCarDamageUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.report.ReportServiceNotificationUseCase createReportServiceNotificationUseCase() {
            return new app.report.ReportServiceNotificationUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.upload.LoggedInCheckUseCase createLoggedInCheckUseCase() {
            // HelpFragment stores this in its shouldShowTutorialUseCase field. It reads only the
            // shared settings repository.
            return new app.upload.LoggedInCheckUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.appSettingsRepositoryImpl());
        }

        app.upload.PhotoUploadUseCase createPhotoUploadUseCase() {
            return new app.upload.PhotoUploadUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.apiService());
        }

        app.usecases.HelpDataUseCase createHelpDataUseCase() {
            return new app.usecases.HelpDataUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository());
        }

        app.ixrerex.IxrerexInfoLoader createIxrerexInfoLoader() {
            // Gets a new IxrerexInfoMapper per loader. The OnboardingStepResolver built in this
            // class takes a new loader on each call.
            return new app.ixrerex.IxrerexInfoLoader(createIxrerexInfoMapper(), singletonComponent.apiService());
        }

        app.ixrerex.IxrerexInfoMapper createIxrerexInfoMapper() {
            return new app.ixrerex.IxrerexInfoMapper();
        }

        app.membership2.MembershipSync createMembershipSync() {
            // Runs on this activity's lifecycleScope, but every repository and holder it receives
            // is a singleton. MainActivity stores it as membershipLimitsRefreshManager.
            return new app.membership2.MembershipSync(lifecycleScope(), singletonComponent.membershipRepositoryImpl(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository(), singletonComponent.appStateHolder(), singletonComponent.membershipLimitsHolder(), singletonComponent.membershipPlanHolder());
        }

        /** Activity-scoped: one poller per activity, whose next steps MainActivity collects. */
        synchronized app.onboarding.OnboardingViewModel createOnboardingViewModel() {
            if (onboardingViewModel == null) {
                // Cached per activity and shared by MainActivity (onboardingStatusController),
                // CreditCardsFragment and MapFragment. ViewModelComponentImpl's method of the same
                // name instead makes a new controller on applicationScope on each call.
                onboardingViewModel = new app.onboarding.OnboardingViewModel(createGetProfile(), createOnboardingStepResolver(), lifecycleScope());
            }
            return onboardingViewModel;
        }

        app.registration.CheckRegistrationUseCase createCheckRegistrationUseCase() {
            // MainActivity stores this in its loginWithGoogleUseCase field. SignUpViewModel gets
            // an identical one from its own create method.
            return new app.registration.CheckRegistrationUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.authRepositoryImpl(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.registration.LoginWithFacebookUseCase createLoginWithFacebookUseCase() {
            return new app.registration.LoginWithFacebookUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.authRepositoryImpl(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.usecases.CarsUseCase createCarsUseCase() {
            return new app.usecases.CarsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.carsRepository());
        }

        app.usecases.RefreshLanguageSpecificDataUseCase createRefreshLanguageSpecificDataUseCase() {
            return new app.usecases.RefreshLanguageSpecificDataUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository(), singletonComponent.membershipRepositoryImpl(), singletonComponent.promotionProvider(), singletonComponent.appSettingsRepositoryImpl());
        }

        app.usecases.RefreshProfileUseCase createRefreshProfileUseCase() {
            return new app.usecases.RefreshProfileUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver createOnboardingStepResolver() {
            // Takes a new IxrerexInfoLoader on each call, so every resolver holds its own loader
            // while sharing ApiService and ProfileRepository.
            return new lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService(), singletonComponent.profileRepository(), createIxrerexInfoLoader());
        }

        p2p.host.GetPendingCarStatusUseCase createGetPendingCarStatusUseCase() {
            return new p2p.host.GetPendingCarStatusUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource(), singletonComponent.appSettingsRepositoryImpl());
        }

        torlaro.GetTorroNoNavDestinationUseCase createGetTorroNoNavDestinationUseCase() {
            return new torlaro.GetTorroNoNavDestinationUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        usecase3.GetProfile createGetProfile() {
            return new usecase3.GetProfile(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        /** The classes the view model component can build; Hilt's factory asks it for no others. */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // A new HashMap on every call. getHiltInternalFactoryFactory calls this each time it
            // runs, so nothing is cached between factory requests. Hilt's factory checks only
            // which classes are present, so every value is true.
            Map<String, Boolean> keys = new HashMap<>();
            // Each string must equal the ViewModel's Class.getName(), because LazyClassKeyMap
            // looks a Class up by that name. A typo still compiles, and the class then falls
            // through to the default, non-Hilt factory.
            keys.put("Fd.MessagesViewModel", true);
            // Not bound: ixrerex.IxrerexViewModel is a use case, not a ViewModel: it has no ViewModel-map entry.
            //~ keys.put("ixrerex.IxrerexViewModel", true);
            keys.put("language.LanguageViewModel", true);
            // Every class listed here needs a matching entry in
            // ViewModelComponentImpl.getHiltViewModelMap. For any listed class, Hilt's factory
            // builds a view model component and then throws IllegalStateException if that map has
            // no provider.
            keys.put("lt.selnenex.spark.features.daldelor.DaldeLorViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel", true);
            keys.put("lt.selnenex.spark.features.briretix.PendingAgreementsViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel", true);
            keys.put("lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel", true);
            keys.put("lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel", true);
            keys.put("lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioViewModel", true);
            keys.put("lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel", true);
            keys.put("lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel", true);
            keys.put("lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel", true);
            keys.put("lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel", true);
            keys.put("app.obvelia.ui.ObveLiaViewModel", true);
            keys.put("app.obvelia.ui.ObveLiaFilterViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel", true);
            keys.put("lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel", true);
            keys.put("lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel", true);
            keys.put("lt.selnenex.spark.features.membership.payment.MembershipPaymentViewModel", true);
            keys.put("lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel", true);
            keys.put("app.trips.PastReservationsViewModel", true);
            keys.put("lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel", true);
            keys.put("lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel", true);
            keys.put("app.changepassword.ChangePasswordViewModel", true);
            keys.put("app.dalsanex.DalsaNexViewModel", true);
            // Two different classes share the simple name IntroViewModel (app.documents and
            // app.howitworks.compose). Only the package tells them apart here and in the provider
            // map.
            keys.put("app.documents.IntroViewModel", true);
            keys.put("app.howitworks.compose.IntroViewModel", true);
            keys.put("app.invoices.InvoicesViewModel", true);
            keys.put("app.addcard.AddCreditCardViewModel", true);
            keys.put("lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel", true);
            keys.put("app.ixrebex.BecomeHostViewModel", true);
            keys.put("sysalia.SysaLiaViewModel", true);
            keys.put("app.map.state.CarRateViewModel", true);
            // This key is the onboarding flow's view model, built by
            // createOnboardingFlowViewModel. The activity-level app.onboarding.OnboardingViewModel
            // is not listed, so this factory never serves it.
            keys.put("lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel", true);
            keys.put("app.p2p.revenue.HostingRevenueViewModel", true);
            keys.put("app.sms.SmsVerificationViewModel", true);
            // Not bound: app.startup2.LocationCheckViewModel is a use case, not a ViewModel: it has no ViewModel-map entry.
            //~ keys.put("app.startup2.LocationCheckViewModel", true);
            keys.put("app.torlaro.HostingMyCarsViewModel", true);
            keys.put("cardetails.vin.presentation.EnterCarVinViewModel", true);
            keys.put("host.invoice.GalriVexViewModel", true);
            keys.put("hostdetails.HostDetailsViewModel", true);
            keys.put("app.hosting.menu.HostingMenuViewModel", true);
            keys.put("ixrerex.defaultui.DefaultUiViewModel", true);
            keys.put("lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel", true);
            keys.put("lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel", true);
            keys.put("lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel", true);
            keys.put("features.membership.manage.ManageMembershipViewModel", true);
            keys.put("lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel", true);
            keys.put("lt.selnenex.spark.features.membership.solrato.SolraToViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.main.presentation.MenuViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter", true);
            keys.put("lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountViewModel", true);
            keys.put("lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel", true);
            keys.put("lt.selnenex.spark.features.notificationsettings.presentation.general.GeneralNotificationSettingsViewModel", true);
            keys.put("lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.brimenex.eligible.CheckUpEligibleViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel", true);
            keys.put("lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel", true);
            keys.put("lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationViewModel", true);
            keys.put("lt.selnenex.spark.features.signup.presentation.SignUpViewModel", true);
            keys.put("lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationViewModel", true);
            keys.put("lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationViewModel", true);
            keys.put("lt.selnenex.spark.features.tutorial.presentation.TutorialViewModel", true);
            keys.put("membership.billing.MembershipBillingHistoryViewModel", true);
            keys.put("payment.selection.PaymentSelectionViewModel", true);
            keys.put("security.account.AccountSecurityViewModel", true);
            keys.put("viewmodel.MaintenanceViewModel", true);
            // Wraps the string-keyed map so lookups can use a Class without every listed class
            // being loaded up front.
            return LazyClassKeyMap.of(keys);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Hilt calls this when an activity or fragment needs its default ViewModel factory.
            // Each call rebuilds the key map and a new ViewModelComponentBuilderImpl tied to this
            // activity's retained component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilderImpl(singletonComponent, retainedComponent));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new builder per fragment. Passing this activity component down is what lets
            // fragments share the cached navigator and onboarding controller.
            return new FragmentComponentBuilderImpl(singletonComponent, retainedComponent, this);
        }

        /** For hiltViewModel() in Compose screens (androidx.hilt's factory asks the activity). */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Same wiring as the factory above: each builder ties a Compose view model to this
            // activity's retained component.
            return new ViewModelComponentBuilderImpl(singletonComponent, retainedComponent);
        }

        @Override
        public void injectMainActivity(MainActivity instance) {
            // Fields are set in this order, so a singleton first needed here is built on the first
            // line that asks for it. For example, the Facebook login use case on the next line
            // builds authRepositoryImpl and profileRepository if nothing has yet.
            instance.navigationStateHolder = singletonComponent.navigationStateHolder();
            instance.loginWithFacebookUseCase = createLoginWithFacebookUseCase();
            // The loginWithGoogleUseCase field is filled with a CheckRegistrationUseCase, the same
            // class SignUpViewModel receives as its check-registration argument.
            instance.loginWithGoogleUseCase = createCheckRegistrationUseCase();
            instance.marketingManager = singletonComponent.marketingManager();
            instance.messageCenterManager = singletonComponent.messageCenterManager();
            // Built inline and new on every injection. It receives the app-wide applicationScope,
            // which outlives this activity, and its own new PermissionsRepository.
            instance.resolveInitialAppStateUseCase = new app.startup2.AppStartupController(singletonComponent.appSettingsRepositoryImpl(), singletonComponent.marketingManager(), singletonComponent.apiService(), Dispatchers.getIO(), singletonComponent.applicationScope(), singletonComponent.languageRepository2(), singletonComponent.analyticsTracker(), singletonComponent.createPermissionsRepository(), singletonComponent.locationRepository());
            instance.refreshLanguageSpecificDataUseCase = createRefreshLanguageSpecificDataUseCase();
            instance.refreshProfileUseCase = createRefreshProfileUseCase();
            // Built here as a plain object, with the same arguments as
            // ViewModelComponentImpl.createLocationCheckViewModel; MainActivity holds it as
            // sendUserLocationUseCase.
            instance.sendUserLocationUseCase = new app.startup2.LocationCheckViewModel(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.locationRepository(), singletonComponent.createPermissionsRepository(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.apiService());
            // New on every injection. It reads the shared settings repository and ApiService.
            instance.sendFirebaseInstanceIdUseCase = new app.startup2.InstallationIdSyncer(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.apiService());
            instance.getPendingCarStatusUseCase = createGetPendingCarStatusUseCase();
            instance.hostNotificationStateHolder = singletonComponent.hostNotificationStateHolder();
            // Wraps the activity instance itself. It is a separate object from the activity
            // component's AppNavigator, which fragments receive.
            instance.navigation = new app.core.Navigation(instance);
            instance.appService = singletonComponent.apiService();
            instance.getTorroNoNavDestinationUseCase = createGetTorroNoNavDestinationUseCase();
            // Bound to this activity's lifecycleScope, so its work is tied to whatever scope
            // ActivityModule hands out for the activity.
            instance.membershipLimitsRefreshManager = createMembershipSync();
            instance.helpDataRepository = singletonComponent.helpDataRepository();
            // This is device.MaintenanceRepository, which wraps the same MaintenanceRepositoryImpl
            // the maintenance fragments receive directly.
            instance.maintenanceRepository = singletonComponent.maintenanceRepository();
            instance.errorBus = singletonComponent.subjectWrapper();
            instance.playReviewBus = singletonComponent.askForReviewWrapper();
            instance.specialOfferBus = singletonComponent.specialOfferBus();
            instance.ixrerexHelper = singletonComponent.jumioHelper();
            // The activity-cached controller, the same instance CreditCardsFragment and
            // MapFragment receive within this activity.
            instance.onboardingStatusController = createOnboardingViewModel();
            instance.analytics = singletonComponent.analyticsTracker();
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.resourceProvider = singletonComponent.androidResourceProvider();
            instance.googleSignInClient = googleSignInClient();
            // Built after the googleSignInClient line, and its sign-in client is that same cached
            // object.
            instance.logoutManager = createLogoutUseCaseImpl();
            instance.carsRepository = singletonComponent.carsRepository();
            instance.languageRepository = singletonComponent.languageRepository2();
            instance.locationRepository = singletonComponent.locationRepository();
            // A third PermissionsRepository for this activity, distinct from the two passed into
            // the startup and location objects.
            instance.permissionsRepository = singletonComponent.createPermissionsRepository();
            instance.profileRepository = singletonComponent.profileRepository();
            instance.notificationTokenRepository = singletonComponent.notificationTokenRegistrar();
        }
    }

    /**
     * Carries all three ancestors down, so the fragment component can reach singleton, retained
     * and activity bindings without walking the tree.
     */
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
            // A null fragment fails here with NullPointerException. A fragment never set makes
            // build() throw IllegalStateException naming Fragment.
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
            // Fragments reuse the activity's factory, so a view model requested from a fragment is
            // built on the same retained component as one requested from its activity.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        /**
         * Empty bodies like this leave the fragment's fields untouched. The method must still
         * exist, because this concrete class has to implement every injector interface
         * FragmentComponent lists, and the fragment's base calls it by this name.
         */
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
        public void inject(lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment instance) {
            // MyAccountFragment's only injected field. The navigator is the activity's cached one,
            // shared with every other fragment of that activity.
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectPhoneConfirmationFragment(lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment instance) {
        }

        @Override
        public void injectCarDetailsFragment(lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment instance) {
        }

        @Override
        public void injectCarAvailabilitySelectionFragment(lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionFragment instance) {
        }

        @Override
        public void bindCreditCardView(lt.selnenex.spark.function.creditcard.CreditCardViewFragment instance) {
            instance.profileRepository = singletonComponent.profileRepository();
        }

        @Override
        public void bindCreditCards(lt.selnenex.spark.function.creditcard.CreditCardsFragment instance) {
            // Everything here is shared. onboardingViewModel is the activity-cached controller,
            // the same instance MainActivity holds.
            instance.profileRepository = singletonComponent.profileRepository();
            instance.activePromoRepository = singletonComponent.promotionProvider();
            instance.onboardingViewModel = activityComponent.createOnboardingViewModel();
            instance.analyticsTracker = singletonComponent.analyticsTracker();
        }

        @Override
        public void bindDeepLinkPromo(lt.selnenex.spark.function.creditcard.DeepLinkPromoFragment instance) {
            // The field named sparkApi receives the cached ApiService. The navigator is the
            // activity's.
            instance.sparkApi = singletonComponent.apiService();
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void inject(lt.selnenex.spark.function.map.presentation.MapFragment instance) {
            // Four singletons are read into locals once and reused below; each accessor would
            // return the same object anyway, so the locals just shorten the calls. The local types
            // also require AppSettingsRepositoryImpl to implement settings2.AppSettingsRepository
            // and AndroidResourceProvider to implement app.util.ResourceProvider.
            settings2.AppSettingsRepository settings = singletonComponent.appSettingsRepositoryImpl();
            lt.selnenex.spark.base.AnalyticsTracker analytics = singletonComponent.analyticsTracker();
            app.util.ResourceProvider resources = singletonComponent.androidResourceProvider();
            lt.selnenex.spark.function.general.CarsRepository cars = singletonComponent.carsRepository();
            // MapFragmentInjector's static bind methods set each dependency. Every use case,
            // mapper and factory built below is new for this fragment instance, while repositories
            // and holders are the shared singletons.
            app.map.state.MapFragmentInjector.bindAppService(instance, singletonComponent.apiService());
            app.map.state.MapFragmentInjector.bindCarsRepository(instance, cars);
            app.map.state.MapFragmentInjector.bindAppStateHolder(instance, singletonComponent.appStateHolder());
            app.map.state.MapFragmentInjector.bindAppSettingsRepository(instance, settings);
            app.map.state.MapFragmentInjector.bindLocationRepository(instance, singletonComponent.locationRepository());
            app.map.state.MapFragmentInjector.bindNavigation(instance, activityComponent.appNavigator());
            app.map.state.MapFragmentInjector.bindProfileRepository(instance, singletonComponent.profileRepository());
            app.map.state.MapFragmentInjector.bindActivateRadarUseCase(instance, new app.usecase.ActivateRadarUseCase(analytics, resources, Dispatchers.getIO(), singletonComponent.apiService(), singletonComponent.profileRepository()));
            // The deactivate slot receives a SyncProfileUseCase, built from the same five inputs
            // as the activate use case above it.
            app.map.state.MapFragmentInjector.bindDeactivateRadarUseCase(instance, new app.usecase.SyncProfileUseCase(analytics, resources, Dispatchers.getIO(), singletonComponent.apiService(), singletonComponent.profileRepository()));
            // A new RideInfoMapper per fragment. TripDetailsViewModel builds its own copy the same
            // way.
            app.map.state.MapFragmentInjector.bindRideInfoMapper(instance, new rideinfo.RideInfoMapper(resources));
            app.map.state.MapFragmentInjector.bindLanguageRepository(instance, singletonComponent.languageRepository2());
            app.map.state.MapFragmentInjector.bindHelpDataRepository(instance, singletonComponent.helpDataRepository());
            app.map.state.MapFragmentInjector.bindHostNotificationStateHolder(instance, singletonComponent.hostNotificationStateHolder());
            app.map.state.MapFragmentInjector.bindAnalyticsTracker(instance, analytics);
            app.map.state.MapFragmentInjector.bindCardUseCase(instance, new app.usecases.SelectCardUseCase(analytics, resources, Dispatchers.getIO(), singletonComponent.profileRepository()));
            app.map.state.MapFragmentInjector.bindCarsObservableFactory(instance, new app.usecase.CarsObservableFactory(resources, analytics, cars, settings));
            app.map.state.MapFragmentInjector.bindSaveSettingUseCase(instance, new app.usecase.SaveSettingUseCase(analytics, resources, Dispatchers.getIO(), settings));
            app.map.state.MapFragmentInjector.bindUpdateProfileUseCase(instance, new app.usecase.UpdateProfileUseCase(analytics, resources, Dispatchers.getIO(), singletonComponent.apiService(), singletonComponent.profileRepository()));
            app.map.state.MapFragmentInjector.bindCo2StatisticsUseCase(instance, new app.usecase.Co2StatisticsUseCase(analytics, resources, Dispatchers.getIO(), singletonComponent.profileRepository(), settings));
            app.map.state.MapFragmentInjector.bindFetchLeaseUseCase(instance, new app.usecase.FetchLeaseUseCase(analytics, resources, Dispatchers.getIO(), cars));
            app.map.state.MapFragmentInjector.bindRefreshCarsUseCase(instance, new app.usecase.RefreshCarsUseCase(analytics, resources, Dispatchers.getIO(), cars));
            app.map.state.MapFragmentInjector.bindGetCarsUseCase(instance, new app.usecase.GetCarsUseCase(analytics, resources, Dispatchers.getIO(), cars));
            app.map.state.MapFragmentInjector.bindGetCarsCountUseCase(instance, new app.usecase.GetCarsCountUseCase(analytics, resources, Dispatchers.getIO(), cars));
            app.map.state.MapFragmentInjector.bindActivePromoRepository(instance, singletonComponent.promotionProvider());
            app.map.state.MapFragmentInjector.bindFetchActivePromoUseCase(instance, new app.usecases.ActivePromoCheckUseCase(Dispatchers.getIO(), analytics, resources, singletonComponent.promotionProvider()));
            // A new CoLocation for this fragment, made from the application Context rather than
            // the fragment or activity, and separate from the one inside LocationRepository.
            app.map.state.MapFragmentInjector.bindCoLocation(instance, com.patloew.colocation.CoLocation.from(singletonComponent.context()));
            app.map.state.MapFragmentInjector.bindToggleMembership(instance, new app.membership2.ToggleMembership(Dispatchers.getIO(), analytics, resources, singletonComponent.membershipRepositoryImpl()));
            // The cached-referrer slot receives an ElvoTorLoader that reads the shared referrer
            // cache and profile repository.
            app.map.state.MapFragmentInjector.bindGetCachedReferrerInfoUseCase(instance, new app.elvotor.ElvoTorLoader(analytics, resources, Dispatchers.getIO(), singletonComponent.cachedReferrerInfoRepository(), singletonComponent.profileRepository()));
            // The activity-cached onboarding controller, so the map and MainActivity see one
            // instance.
            app.map.state.MapFragmentInjector.bindOnboardingViewModel(instance, activityComponent.createOnboardingViewModel());
            app.map.state.MapFragmentInjector.bindMarkerIconFactory(instance, new app.map.marker.MarkerIconFactory());
            app.map.state.MapFragmentInjector.bindMenuRepository(instance, singletonComponent.menuRepository());
            app.map.state.MapFragmentInjector.bindNavigationStateHolder(instance, singletonComponent.navigationStateHolder());
            // Both objects here are new per injection. The checker still wraps the one
            // NotificationManagerCompat.
            app.map.state.MapFragmentInjector.bindNotificationChannelChecker(instance, singletonComponent.createNotificationChannelChecker());
            app.map.state.MapFragmentInjector.bindPermissionsRepository(instance, singletonComponent.createPermissionsRepository());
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
            // Same activity-cached navigator as the other fragments of this activity.
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectMessageViewDialogFragment(lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewDialogFragment instance) {
        }

        @Override
        public void injectMessageViewFragment(lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragment instance) {
        }

        @Override
        public void injectNotificationSettingsFragment(lt.selnenex.spark.features.notificationsettings.presentation.general.NotificationSettingsFragment instance) {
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
            // shouldShowTutorialUseCase receives a LoggedInCheckUseCase. Both use cases are new
            // for each injection; the navigator is shared.
            instance.shouldShowTutorialUseCase = activityComponent.createLoggedInCheckUseCase();
            instance.fetchHelpDataUseCase = activityComponent.createHelpDataUseCase();
            instance.navigation = activityComponent.appNavigator();
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.analytics = singletonComponent.analyticsTracker();
        }

        @Override
        public void injectNotifyMalfunctionFragment(lt.selnenex.spark.function.help.NotifyMalfunctionFragment instance) {
            // The help repository is the shared singleton, so data loaded for HelpFragment is the
            // same object this fragment reads.
            instance.helpDataRepository = singletonComponent.helpDataRepository();
            instance.reportServiceNotificationUseCase = activityComponent.createReportServiceNotificationUseCase();
        }

        @Override
        public void injectReportIncidentFragment(lt.selnenex.spark.function.help.ReportIncidentFragment instance) {
            // All three use cases are new for this fragment and reach the network through the one
            // ApiService.
            instance.reportCarDamageUseCase = activityComponent.createReportCarDamageUseCase();
            instance.reportServiceNotificationUseCase = activityComponent.createReportServiceNotificationUseCase();
            instance.uploadPhotoUseCase = activityComponent.createPhotoUploadUseCase();
        }

        @Override
        public void injectPicturePickerDialogFragment(lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment instance) {
        }

        @Override
        public void injectTutorialDialogFragment(lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragment instance) {
        }

        @Override
        public void injectDetailSettingsFragment(lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsFragment instance) {
        }

        @Override
        public void injectSignUpFormFragment(lt.selnenex.spark.features.signup.presentation.SignUpFormFragment instance) {
            // Both signup fragments get the same activity-cached navigator.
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
        public void injectMyTripsFragment(lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment instance) {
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
        public void injectDoNotDrinkAndDriveDialogFragment(lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment instance) {
            // Only the navigator is injected; it is the activity's shared one.
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectChangeMembershipFragment(lt.selnenex.spark.features.membership.changemembership.ChangeMembershipFragment instance) {
        }

        @Override
        public void injectHowToChargeFragment(lt.selnenex.spark.function.map.charging.HowToChargeFragment instance) {
            // The charging-instructions field receives a CarsUseCase built on the shared
            // CarsRepository.
            instance.getDefaultChargingInstructionsUseCase = activityComponent.createCarsUseCase();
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
            // The dialog gets the shared settings repository and nothing else.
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
            // Gets MaintenanceRepositoryImpl, the one built on MaintenanceApi, not the
            // device.MaintenanceRepository wrapper MainActivity holds.
            instance.maintenanceRepository = singletonComponent.maintenanceRepositoryImpl();
        }

        @Override
        public void injectWebViewFragment(lt.selnenex.spark.function.general.WebViewFragment instance) {
            // The settings repository is app-wide; the navigator is this activity's.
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

        @Override
        public void injectHostingMenuFragment(lt.selnenex.spark.features.p2p.hosting.menu.presentation.HostingMenuFragment instance) {
        }

        @Override
        public void injectHostDetailsFragment(lt.selnenex.spark.features.p2p.hosting.hostdetails.presentation.HostDetailsFragment instance) {
        }

        /** The SMS code screens whose base is app.otp.BaseFragment (login by SMS code). */
        @Override
        public void inject(app.otp.BaseFragment instance) {
            // The same three assignments appear for the two SMS-verification fragments further on.
            // Each injection makes a new OtpSmsRetrieverImpl, so two fragments never share a
            // retriever.
            instance.analyticsTracker = singletonComponent.analyticsTracker();
            instance.navigator = activityComponent.appNavigator();
            instance.smsRetriever = new sms.verification.OtpSmsRetrieverImpl(singletonComponent.analyticsTracker(), Dispatchers.getIO());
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
            // Three singletons plus the activity navigator. This fragment talks to ApiService
            // directly rather than through a use case.
            instance.appService = singletonComponent.apiService();
            instance.profileRepository = singletonComponent.profileRepository();
            instance.navigation = activityComponent.appNavigator();
            instance.analytics = singletonComponent.analyticsTracker();
        }

        @Override
        public void injectDrivingLicenceInvalidFragment(lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment instance) {
            // A new resubmit use case for each injection. The tracker is read twice but is the
            // same object both times.
            instance.resubmitLocalDrivingLicenceUseCase = new licence.ResubmitLocalDrivingLicenceUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService());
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
            // maintenanceService is MaintenanceApi, and the maintenanceRepository assigned after
            // it is built on that same API object.
            instance.maintenanceService = singletonComponent.maintenanceApi();
            instance.locationRepository = singletonComponent.locationRepository();
            instance.permissionsRepository = singletonComponent.createPermissionsRepository();
            instance.maintenanceRepository = singletonComponent.maintenanceRepositoryImpl();
            instance.carsRepository = singletonComponent.carsRepository();
            instance.navigationStateHolder = singletonComponent.navigationStateHolder();
            instance.profileRepository = singletonComponent.profileRepository();
            instance.navigation = activityComponent.appNavigator();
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
        public void injectRegistrationTutorialFragment(lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragment instance) {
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
        public void injectCardPaymentFailedFragment(lt.selnenex.spark.features.onboarding.paymenterror.CardPaymentFailedFragment instance) {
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
            // Same pattern as app.otp.BaseFragment's injection: a new retriever per fragment over
            // the shared tracker.
            instance.smsRetriever = new sms.verification.OtpSmsRetrieverImpl(singletonComponent.analyticsTracker(), Dispatchers.getIO());
        }

        @Override
        public void injectMaintenanceSearchFragment(lt.selnenex.spark.function.maintenance.search.MaintenanceSearchFragment instance) {
            // Same MaintenanceRepositoryImpl instance as MaintenanceFragment and the filter
            // fragment.
            instance.maintenanceRepository = singletonComponent.maintenanceRepositoryImpl();
        }

        @Override
        public void inject(lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment instance) {
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void injectSelnoNorFragment(lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragment instance) {
        }

        @Override
        public void inject(lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsFragment instance) {
        }

        @Override
        public void injectSettingsSmsCodeVerificationFragment(lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragment instance) {
            instance.analyticsTracker = singletonComponent.analyticsTracker();
            instance.navigator = activityComponent.appNavigator();
            // Identical to the registration variant, so both SMS screens get separate retrievers.
            instance.smsRetriever = new sms.verification.OtpSmsRetrieverImpl(singletonComponent.analyticsTracker(), Dispatchers.getIO());
        }

        @Override
        public void injectSysaLiaFragment(lt.selnenex.spark.features.p2p.ixrebex.sysalia.SysaLiaFragment instance) {
        }

        @Override
        public void injectBecomeIxreBexFragment(lt.selnenex.spark.features.p2p.ixrebex.intro.BecomeIxreBexFragment instance) {
            // Only the activity's navigator is injected.
            instance.navigation = activityComponent.appNavigator();
        }

        @Override
        public void inject(lt.selnenex.spark.features.p2p.ixrebex.howitworks.HowItWorksFragment instance) {
        }

        @Override
        public void injectTimelineFragment(lt.selnenex.spark.features.p2p.register.timeline.TimelineFragment instance) {
        }

        @Override
        public void injectSelectCarOwnerFragment(lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragment instance) {
        }

        @Override
        public void injectPersonalInfoForm(lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragment instance) {
        }

        @Override
        public void injectCompanyInfoFormFragment(lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragment instance) {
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

    /**
     * Requires the Service instance. Hilt's service component manager builds one component per
     * service object.
     */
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
            // Throws IllegalStateException naming Service when service(...) was never called.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(singletonComponent, service);
        }
    }

    /**
     * Service injection. Both methods draw on singletons, apart from the new DelayedRangeFlow the
     * foreground service receives.
     */
    private static final class ServiceComponentImpl extends ServiceComponent {
        private final SparkComponentImpl singletonComponent;
        private final Service service;

        private ServiceComponentImpl(SparkComponentImpl singletonComponent, Service service) {
            this.singletonComponent = singletonComponent;
            this.service = service;
        }

        @Override
        public void bindFCMService(lt.selnenex.spark.firebase.FCMService instance) {
            // Shares the token registrar with MainActivity and the logout use case, and the
            // settings repository with the whole app.
            instance.appSettingsRepository = singletonComponent.appSettingsRepositoryImpl();
            instance.notificationTokenRepository = singletonComponent.notificationTokenRegistrar();
            instance.analytics = singletonComponent.analyticsTracker();
        }

        @Override
        public void injectStateForegroundService(lt.selnenex.spark.notification.StateForegroundService instance) {
            // carsRepository and appStateHolder are the same instances the map screen and
            // MainActivity hold. The DelayedRangeFlow is new for each injection.
            instance.carsRepository = singletonComponent.carsRepository();
            instance.analytics = singletonComponent.analyticsTracker();
            instance.appStateHolder = singletonComponent.appStateHolder();
            instance.languageRepository = singletonComponent.languageRepository2();
            instance.countDownTimer = singletonComponent.createDelayedRangeFlow();
        }

    }

    /**
     * Hilt's factory sets both inputs for every ViewModel it creates. Each build() yields a
     * component that serves that one ViewModel.
     */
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
            // Checked in this order, so with both inputs missing the exception names
            // SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(singletonComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
        }
    }

    /** Builds each ViewModel with its constructor's dependencies; one component per ViewModel. */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final SparkComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        /**
         * Passed unchanged to every constructor that takes one. Since a component serves a single
         * ViewModel, no two ViewModels share a handle through it.
         */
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
            // Both message use cases are new here and wrap the one MessageCenterManager.
            return new Fd.MessagesViewModel(createLoadMessagesUseCase(), createMessageListUseCase());
        }

        app.bravovel.LoadBravoVelStateUseCase createLoadBravoVelStateUseCase() {
            // Uses this component's own createNotificationChannelChecker, which wraps the same
            // singleton NotificationManagerCompat.
            return new app.bravovel.LoadBravoVelStateUseCase(Dispatchers.getIO(), createNotificationChannelChecker(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider());
        }

        app.bravovel.SetSubscriptionPreferencesUseCase createSetSubscriptionPreferencesUseCase() {
            return new app.bravovel.SetSubscriptionPreferencesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider());
        }

        app.download.FileDownloadUseCase createFileDownloadUseCase() {
            // Reads the application Context and ApiService; one downloader per view model.
            return new app.download.FileDownloadUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.context(), singletonComponent.apiService());
        }

        app.ixrerex.IxrerexInfoLoader createIxrerexInfoLoader() {
            return new app.ixrerex.IxrerexInfoLoader(createIxrerexInfoMapper(), singletonComponent.apiService());
        }

        app.ixrerex.IxrerexInfoMapper createIxrerexInfoMapper() {
            return new app.ixrerex.IxrerexInfoMapper();
        }

        app.membership2.PaymentTextFormatter createPaymentTextFormatter() {
            // New per call. Payment, manage, my-membership, downgrade, billing-history and
            // car-rate view models each get their own formatter.
            return new app.membership2.PaymentTextFormatter(singletonComponent.androidResourceProvider());
        }

        app.photo.UriFileResolver createUriFileResolver() {
            // New per call. It is built from the application Context, so it holds no screen.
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
            // New per call, so each SMS verification view model runs its own timer object.
            return new app.util.DelayedRangeFlow();
        }

        app.util.EnvironmentConfig createEnvironmentConfig() {
            // Built from the application Context. AddCreditCardUseCase and MenuViewModel each
            // receive a separate instance.
            return new app.util.EnvironmentConfig(singletonComponent.context());
        }

        app.util.NotificationChannelChecker createNotificationChannelChecker() {
            return new app.util.NotificationChannelChecker(singletonComponent.notificationManagerCompat());
        }

        app.util.TripColorMapper createTripColorMapper() {
            return new app.util.TripColorMapper(singletonComponent.androidResourceProvider());
        }

        ixrerex.IxrerexViewModel createIxrerexViewModel() {
            // Despite the name, this object is passed as a constructor argument into
            // RegistrationTutorialViewModel, not served through the map.
            return new ixrerex.IxrerexViewModel(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), createIxrerexInfoLoader());
        }

        agreements.GetPendingAgreementsUseCase createGetPendingAgreementsUseCase() {
            // Makes its own AgreementMapper inline instead of calling the singleton's
            // createAgreementMapper.
            return new agreements.GetPendingAgreementsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService(), new data.mapper.AgreementMapper());
        }

        agreements.MarkAgreementsConfirmedUseCase createMarkAgreementsConfirmedUseCase() {
            return new agreements.MarkAgreementsConfirmedUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService());
        }

        legal.GetLegalAgreementsUseCase createGetLegalAgreementsUseCase() {
            return new legal.GetLegalAgreementsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService(), new data.mapper.AgreementMapper());
        }

        lt.selnenex.spark.features.briretix.PendingAgreementsViewModel createPendingAgreementsViewModel() {
            // Its confirmation use case shares ApiService with the pending-agreements use case.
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
            // The language view model reads the shared settings repository. Its save use case
            // wraps the shared LanguageRepository2.
            return new language.LanguageViewModel(singletonComponent.appSettingsRepositoryImpl(), createSaveLanguageUseCase());
        }

        lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel createLoyaltyPrizesViewModel() {
            return new lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel(createGetLoyaltyInfoUseCase(), createEgoPointsCodeUseCase(), singletonComponent.androidResourceProvider(), singletonComponent.analyticsTracker());
        }

        lt.selnenex.spark.features.daldelor.DaldeLorViewModel createDaldeLorViewModel() {
            return new lt.selnenex.spark.features.daldelor.DaldeLorViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel createEvviVoViewModel() {
            // The phone-code use case reads the cached PhoneCodeRepositoryImpl, so codes loaded
            // once are reused by every EvviVo screen. The list mapper gets the application
            // Context.
            return new lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel(new app.phonecode2.GetPhoneCodesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.phoneCodeRepositoryImpl()), new app.phonecode3.PhoneCodeListItemMapper(singletonComponent.context()));
        }

        app.identity.IdentityConfirmationUseCase createIdentityConfirmationUseCase() {
            // A new IdentityConfirmRepository and mapper are made for each use case, so no two
            // view models share state through them.
            return new app.identity.IdentityConfirmationUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), new app.identity.confirm.IdentityConfirmRepository(singletonComponent.apiService(), new mapper.ConfirmIdentityResponseMapper()));
        }

        lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel createLoginIdentityConfirmationViewModel() {
            return new lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel(createIdentityConfirmationUseCase(), singletonComponent.androidResourceProvider(), savedStateHandle);
        }

        lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel createLoginSelectionViewModel() {
            // No dependencies; any state it has lives in the view model itself.
            return new lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel();
        }

        app.ixlato.GetIxlaToUseCase createGetIxlaToUseCase() {
            // Combines the shared CarsRepository with MaintenanceRepositoryImpl.
            return new app.ixlato.GetIxlaToUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.carsRepository(), singletonComponent.maintenanceRepositoryImpl());
        }

        lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioViewModel createBriviRioViewModel() {
            return new lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioViewModel(savedStateHandle, createGetIxlaToUseCase(), new ixlato.map.DamagesMapper());
        }

        lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel createReportDamageViewModel() {
            // Argument order matters here: the IO dispatcher is third, after the upload use case.
            // The resolver and both use cases are new for this view model.
            return new lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel(savedStateHandle, createPhotoUploadUseCase(), Dispatchers.getIO(), createUriFileResolver(), singletonComponent.androidResourceProvider(), createReportCarDamageUseCase());
        }

        lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel createViewImagesViewModel() {
            return new lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel createDetailSettingsViewModel() {
            // Both notification-preference use cases are new here; only the checker's
            // NotificationManagerCompat is shared.
            return new lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel(savedStateHandle, createLoadBravoVelStateUseCase(), createSetSubscriptionPreferencesUseCase());
        }

        lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel createCheckUpInProgressViewModel() {
            // For this and the next few view models, the only input from this graph is the
            // SavedStateHandle.
            return new lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel createIxvaRixViewModel() {
            return new lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel createTortaZaDetailsViewModel() {
            return new lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel(savedStateHandle);
        }

        app.obvelia.ui.ObveLiaViewModel createObveLiaViewModel() {
            // Also receives applicationScope, the one scope here that outlives every screen.
            return new app.obvelia.ui.ObveLiaViewModel(new app.obvelia.ObveLiaUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.obveLiaRepository()), new app.obvelia.GetObveLiaSummaryUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.obveLiaRepository()), new app.obvelia.ObveLiaFlowHolder(singletonComponent.obveLiaRepository()), new app.obvelia.LoadObveLiaFilterOptionsUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.obveLiaRepository()), new app.obvelia.DownloadInvoicesUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.context(), singletonComponent.obveLiaRepository(), singletonComponent.apiService()), singletonComponent.applicationScope());
        }

        app.obvelia.ui.ObveLiaFilterViewModel createObveLiaFilterViewModel() {
            // All three filter use cases go through the same ObveLiaRepository as
            // ObveLiaViewModel.
            return new app.obvelia.ui.ObveLiaFilterViewModel(new app.obvelia.GetObveLiaFilterUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.obveLiaRepository()), new app.obvelia.LoadObveLiaFilterOptionsUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.obveLiaRepository()), new app.obvelia.ApplyObveLiaFilterUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.obveLiaRepository()));
        }

        lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel createSelectCarOwnerViewModel() {
            return new lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel createTimelineViewModel() {
            return new lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel(savedStateHandle);
        }

        lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase createParseOtpUseCase() {
            // Reused by both SMS verification view models and SmsVerificationViewModel, with a new
            // instance for each.
            return new lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider());
        }

        lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel createSelectCountriesViewModel() {
            // The countries use case is built inline on ApiService and lives only inside this view
            // model.
            return new lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel(new countryusecases.GetSupportedCountriesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService()));
        }

        lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel createViewDocumentViewModel() {
            // The download use case is new, built on the application Context and ApiService.
            return new lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel(savedStateHandle, createFileDownloadUseCase());
        }

        lt.selnenex.spark.features.membership.payment.MembershipPaymentViewModel createMembershipPaymentViewModel() {
            // Ten arguments, matched by position, so keep this order in step with the constructor.
            // ActivateMembershipPlan touches the membership, profile and cars singletons;
            // savedStateHandle comes last.
            return new lt.selnenex.spark.features.membership.payment.MembershipPaymentViewModel(createGetPaymentMethodsUseCase(), createSelectCardUseCase(),
                    new app.membership2.GetCurrentPlanById(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl()),
                    createGetCurrentMembershipInfoUseCase(), singletonComponent.androidResourceProvider(),
                    new app.membership2.ActivateMembershipPlan(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl(), singletonComponent.profileRepository(), singletonComponent.carsRepository()),
                    new voucher.ActivateVoucherUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.giftVouchersRepository()),
                    new app.usecases.HelpDataFlowUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository()),
                    createPaymentTextFormatter(), savedStateHandle);
        }

        lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel createCyleZoViewModel() {
            // ItemMapper runs on Dispatchers.getDefault(), the only place in this class given the
            // Default dispatcher; every other dispatcher argument is IO. AddCyleZoUseCase reaches
            // four singletons, including the menu repository.
            return new lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel(savedStateHandle,
                    new voucher.GetCyleZoUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.giftVouchersRepository()),
                    new voucher.AddCyleZoUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.giftVouchersRepository(), singletonComponent.menuRepository(), singletonComponent.profileRepository(), singletonComponent.membershipRepositoryImpl()),
                    new app.vouchers.ItemMapper(Dispatchers.getDefault()),
                    new voucher.ActivateVoucherUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.giftVouchersRepository()),
                    new app.membership2.GetCurrentPlanById(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl()),
                    new app.profile2.LoadProfileUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository(), singletonComponent.appSettingsRepositoryImpl()));
        }

        app.trips.PastReservationsViewModel createPastReservationsViewModel() {
            // Gets the shared SelectedTripDetailsHolder, the same object TripDetailsViewModel
            // reads.
            return new app.trips.PastReservationsViewModel(new app.trips.GetPastReservationsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository()), singletonComponent.selectedTripDetailsHolder());
        }

        lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel createOfferConfirmationViewModel() {
            // Both use cases are new and share ApiService; the settings repository is the app-wide
            // one.
            return new lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel(singletonComponent.androidResourceProvider(),
                    new reservation.SwitchToLongTermReservationUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService()),
                    new offer.ExtendLongTermOfferUseCase(singletonComponent.apiService(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider()),
                    singletonComponent.appSettingsRepositoryImpl(), savedStateHandle);
        }

        lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel createObteTiaViewModel() {
            // Holds the shared MembershipPlanHolder, the same object ProfileRepository and
            // MenuInfoLoader use.
            return new lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel(
                    new app.longterm.GetObteTiaUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl()),
                    savedStateHandle, singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(),
                    new app.longterm.CheckRateAccessUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository()),
                    new app.usecases.HelpDataFlowUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository()),
                    singletonComponent.membershipPlanHolder());
        }

        lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel createTripDetailsViewModel() {
            // The shared trip holder, plus a RideInfoMapper built the same way as MapFragment's.
            return new lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel(singletonComponent.selectedTripDetailsHolder(), singletonComponent.androidResourceProvider(),
                    new rideinfo.RideInfoMapper(singletonComponent.androidResourceProvider()), savedStateHandle);
        }

        lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel createPicturePickerViewModel() {
            // The photo manager is the singleton; the PermissionsRepository is new.
            return new lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel(singletonComponent.photoFileManager(), singletonComponent.createPermissionsRepository(), savedStateHandle);
        }

        messages.LoadMessagesUseCase createLoadMessagesUseCase() {
            // The message list and message detail use cases all wrap the same
            // MessageCenterManager.
            return new messages.LoadMessagesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.messageCenterManager());
        }

        messages.MessageListUseCase createMessageListUseCase() {
            return new messages.MessageListUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.messageCenterManager());
        }

        // Not bound: does not compile yet (enum types may not be instantiated).
        //~ ui.tabs.G_2 createG_2() {
        //~     return new ui.tabs.G_2();
        //~ }

        usecase.GetHelpEmailUseCase createGetHelpEmailUseCase() {
            // New per call. Both SMS verification view models, SmsVerificationViewModel and
            // DocumentsRejectedViewModel each take one.
            return new usecase.GetHelpEmailUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository());
        }

        alnovio.CreateTorroNoUseCase createCreateTorroNoUseCase() {
            // Only EnterCarVinViewModel takes this use case; it reads the shared host data source.
            return new alnovio.CreateTorroNoUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        app.agreement.AgreementTipsUseCase createAgreementTipsUseCase() {
            return new app.agreement.AgreementTipsUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        app.agreement.ToggleAppSettingsUseCase createToggleAppSettingsUseCase() {
            // Writes through the shared settings repository, so changes made in the tutorial
            // screen are visible app-wide.
            return new app.agreement.ToggleAppSettingsUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.appSettingsRepositoryImpl());
        }

        app.bravovel.LoadConfigsUseCase createLoadConfigsUseCase() {
            // Argument order differs from most use cases here: the profile repository comes
            // second, before the tracker and resources.
            return new app.bravovel.LoadConfigsUseCase(Dispatchers.getIO(), singletonComponent.profileRepository(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider());
        }

        app.carbon.Co2StatisticsLoader createCo2StatisticsLoader() {
            // MyEnvironmentalImpactViewModel uses this loader; the map screen gets a different
            // class, Co2StatisticsUseCase.
            return new app.carbon.Co2StatisticsLoader(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        app.changepassword.ChangePasswordViewModel createChangePasswordViewModel() {
            return new app.changepassword.ChangePasswordViewModel(createChangePasswordUseCase());
        }

        app.dalsanex.DalsaNexViewModel createDalsaNexViewModel() {
            // Takes CarsRepository directly and also a DrariTixUseCase wrapping the same
            // repository.
            return new app.dalsanex.DalsaNexViewModel(singletonComponent.carsRepository(), createDrariTixUseCase(), singletonComponent.androidResourceProvider());
        }

        app.documents.IntroViewModel createAppDocumentsIntroViewModel() {
            // The method names carry the package because two IntroViewModel classes share a simple
            // name.
            return new app.documents.IntroViewModel();
        }

        app.draritix.DrariTixUseCase createDrariTixUseCase() {
            return new app.draritix.DrariTixUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.carsRepository());
        }

        app.drarivio.GetDrariVioInfoUseCase createGetDrariVioInfoUseCase() {
            return new app.drarivio.GetDrariVioInfoUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource(), singletonComponent.profileRepository());
        }

        app.elvotor.ElvoTorRefresher createElvoTorRefresher() {
            return new app.elvotor.ElvoTorRefresher(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.cachedReferrerInfoRepository(), singletonComponent.profileRepository());
        }

        app.galrivex.GetGalriVexUseCase createGetGalriVexUseCase() {
            return new app.galrivex.GetGalriVexUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        app.howitworks.compose.IntroViewModel createAppHowitworksComposeIntroViewModel() {
            return new app.howitworks.compose.IntroViewModel();
        }

        app.addcard.AddCreditCardViewModel createAddCreditCardViewModel() {
            // createGetAvailableCountriesUseCase() is called twice, so two separate instances fill
            // two parameters. AddressAutocomplete calls providePlacesClient on each build, and the
            // result is not cached here.
            return new app.addcard.AddCreditCardViewModel(singletonComponent.createPermissionsRepository(), singletonComponent.profileRepository(), createGetAvailableCountriesUseCase(), createGetAvailableCountriesUseCase(), createGetCompanySuggestionsUseCase(),
                    new app.places.AddressAutocomplete(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.androidServicesModule.providePlacesClient(singletonComponent.context()), singletonComponent.profileRepository()),
                    new app.payment.card.AddCreditCardUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService(), createEnvironmentConfig(), new app.payment.card.BrowserInfoGenerator(singletonComponent.context()), singletonComponent.profileRepository()),
                    createActivePromoLoadUseCase(), createRefreshProfileUseCase());
        }

        lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel createCompanyInvoiceViewModel() {
            // The company-code use case wraps an InvoicesRepository around a new
            // AddCompanyUseCase, all on ApiService. The autocomplete is built the same way as in
            // AddCreditCardViewModel.
            return new lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel(
                    new company2.GetCompanyCodeUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), new invoices.InvoicesRepository(new company.AddCompanyUseCase(singletonComponent.apiService()))),
                    createGetAvailableCountriesUseCase(), createGetCompanySuggestionsUseCase(),
                    new app.places.AddressAutocomplete(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.androidServicesModule.providePlacesClient(singletonComponent.context()), singletonComponent.profileRepository()));
        }

        countries.GetAvailableCountriesUseCase createGetAvailableCountriesUseCase() {
            return new countries.GetAvailableCountriesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService());
        }

        companysuggestions.GetCompanySuggestionsUseCase createGetCompanySuggestionsUseCase() {
            // The company search repository and its mapper are new for each use case.
            return new companysuggestions.GetCompanySuggestionsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(),
                    new app.company.CompanySearchRepositoryImpl(singletonComponent.apiService(), new app.company.mapper.CompanyAutoCompleteMapper()), singletonComponent.profileRepository());
        }

        app.invoices.InvoicesViewModel createInvoicesViewModel() {
            return new app.invoices.InvoicesViewModel(createLoadInvoicesUseCase());
        }

        app.ixrebex.BecomeHostViewModel createBecomeHostViewModel() {
            // BecomeHostViewModel, SysaLiaViewModel and ModelSelectionViewModel each get their own
            // GetSysaLiaUseCase over the one host data source.
            return new app.ixrebex.BecomeHostViewModel(createGetSysaLiaUseCase());
        }

        sysalia.SysaLiaViewModel createSysaLiaViewModel() {
            return new sysalia.SysaLiaViewModel(createGetSysaLiaUseCase());
        }

        app.login.LoginUseCase createAppLoginLoginUseCase() {
            // Builds app.login.LoginUseCase. createLoginLoginUseCase builds login.LoginUseCase, a
            // different class with the same argument list. LoginNative and SignUp use this one;
            // SmsVerification uses the other.
            return new app.login.LoginUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.authRepositoryImpl(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.login.SendLoginCodeUseCase createSendLoginCodeUseCase() {
            return new app.login.SendLoginCodeUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.authRepositoryImpl());
        }

        app.map.state.CarRateViewModel createCarRateViewModel() {
            // Eleven arguments. AppStateHolder and CarsRepository are the same instances
            // MapFragment and StateForegroundService hold; the formatter, colour mapper and nudge
            // use case are new.
            return new app.map.state.CarRateViewModel(singletonComponent.appStateHolder(), singletonComponent.profileRepository(), singletonComponent.membershipRepositoryImpl(), createPaymentTextFormatter(), singletonComponent.androidResourceProvider(), createTripColorMapper(), singletonComponent.membershipLimitsHolder(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.carsRepository(), createGetDaldeLorNudgeUseCase(), singletonComponent.messageCenterManager());
        }

        app.membership2.ClearMembership createClearMembership() {
            // The clear, info, billing, observe and refresh membership use cases all wrap the one
            // MembershipRepositoryImpl.
            return new app.membership2.ClearMembership(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.membership2.GetCurrentMembershipInfoUseCase createGetCurrentMembershipInfoUseCase() {
            return new app.membership2.GetCurrentMembershipInfoUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.membership2.GetMembershipBillingDataUseCase createGetMembershipBillingDataUseCase() {
            return new app.membership2.GetMembershipBillingDataUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl());
        }

        app.membership2.ObserveMembershipInfo createObserveMembershipInfo() {
            return new app.membership2.ObserveMembershipInfo(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.membership2.RefreshMembership createRefreshMembership() {
            return new app.membership2.RefreshMembership(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.membershipRepositoryImpl());
        }

        app.onboarding.OnboardingViewModel createOnboardingViewModel() {
            // Not cached and bound to applicationScope, unlike the activity component's cached
            // version on lifecycleScope. Its only caller is createOnboardingFlowViewModel.
            return new app.onboarding.OnboardingViewModel(createGetProfile(), createOnboardingStepResolver(), singletonComponent.applicationScope());
        }

        app.p2p.revenue.HostingRevenueViewModel createHostingRevenueViewModel() {
            // Both hosting use cases read the one host data source.
            return new app.p2p.revenue.HostingRevenueViewModel(createRevenueTypeUseCase(), createHostingStatusUseCase());
        }

        app.phone.GetProfilePhoneUseCase createGetProfilePhoneUseCase() {
            return new app.phone.GetProfilePhoneUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        // Not bound: app.profile.GetProfileUseCase is not built yet.
        //~ app.profile.GetProfileUseCase createGetProfileUseCase() {
        //~     return new app.profile.GetProfileUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        //~ }

        app.registration.CheckRegistrationUseCase createCheckRegistrationUseCase() {
            // Same arguments as the activity component's copy. SignUpViewModel gets a new one per
            // view model.
            return new app.registration.CheckRegistrationUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.authRepositoryImpl(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.registration.LoginWithFacebookUseCase createLoginWithFacebookUseCase() {
            return new app.registration.LoginWithFacebookUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.authRepositoryImpl(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository());
        }

        app.settings.SettingsDataLoader createSettingsDataLoader() {
            // Both settings objects are new. The refresher reads the singleton typed as
            // SettingsRepository.
            return new app.settings.SettingsDataLoader(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository(), singletonComponent.appSettingsRepositoryImpl());
        }

        app.settings.SettingsRefresher createSettingsRefresher() {
            return new app.settings.SettingsRefresher(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.settingsRepository());
        }

        app.sms.SmsVerificationViewModel createSmsVerificationViewModel() {
            // Uses login.LoginUseCase through createLoginLoginUseCase, plus a new
            // identity-confirmation use case with its own repository.
            return new app.sms.SmsVerificationViewModel(createGetHelpEmailUseCase(), createParseOtpUseCase(), createDelayedRangeFlow(), singletonComponent.androidResourceProvider(), createLoginLoginUseCase(), singletonComponent.analyticsTracker(), createIdentityConfirmationUseCase());
        }

        app.startup2.LocationCheckViewModel createLocationCheckViewModel() {
            return new app.startup2.LocationCheckViewModel(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.locationRepository(), singletonComponent.createPermissionsRepository(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.apiService());
        }

        app.torlaro.HostingMyCarsViewModel createHostingMyCarsViewModel() {
            // Both host-car use cases and the list mapper are new per view model.
            return new app.torlaro.HostingMyCarsViewModel(createGetP2pHostCarsUseCase(), createDeleteTorroNoUseCase(), createTorroNoListMapper());
        }

        app.torlaro.TorroNoListMapper createTorroNoListMapper() {
            // Argument order is resources, then dispatcher.
            return new app.torlaro.TorroNoListMapper(singletonComponent.androidResourceProvider(), Dispatchers.getIO());
        }

        app.usecase.GetDaldeLorNudgeUseCase createGetDaldeLorNudgeUseCase() {
            return new app.usecase.GetDaldeLorNudgeUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository(), singletonComponent.appSettingsRepositoryImpl());
        }

        app.usecases.GetPaymentMethodsUseCase createGetPaymentMethodsUseCase() {
            // Shared in kind, not in instance: payment, payment-selection and membership-payment
            // view models each get their own.
            return new app.usecases.GetPaymentMethodsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        app.usecases.ProfileFetchUseCase createProfileFetchUseCase() {
            return new app.usecases.ProfileFetchUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        // Not bound: app.usecases.ProfileInfoUseCase is not built yet.
        //~ app.usecases.ProfileInfoUseCase createProfileInfoUseCase() {
        //~     return new app.usecases.ProfileInfoUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        //~ }

        app.usecases.RefreshProfileUseCase createRefreshProfileUseCase() {
            return new app.usecases.RefreshProfileUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        app.usecases.SelectCardUseCase createSelectCardUseCase() {
            // New per call. Card selection always goes through the shared ProfileRepository.
            return new app.usecases.SelectCardUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        cardetails.vin.presentation.EnterCarVinViewModel createEnterCarVinViewModel() {
            // Only consumer of createCreateTorroNoUseCase.
            return new cardetails.vin.presentation.EnterCarVinViewModel(createCreateTorroNoUseCase());
        }

        host.invoice.GalriVexViewModel createGalriVexViewModel() {
            return new host.invoice.GalriVexViewModel(createGetGalriVexUseCase());
        }

        hostdetails.HostDetailsViewModel createHostDetailsViewModel() {
            return new hostdetails.HostDetailsViewModel(createGetHostDetailsUseCase());
        }

        app.hosting.menu.HostingMenuViewModel createHostingMenuViewModel() {
            // The FAQ use case is built inline on the shared help repository.
            return new app.hosting.menu.HostingMenuViewModel(new p2p.host.GetP2PHelpFaqUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository()));
        }

        invoices.usecase.LoadInvoicesUseCase createLoadInvoicesUseCase() {
            return new invoices.usecase.LoadInvoicesUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        ixrerex.defaultui.DefaultUiViewModel createDefaultUiViewModel() {
            // The cast works only while appModule was built from the Application itself; any other
            // Context there makes it throw ClassCastException.
            return new ixrerex.defaultui.DefaultUiViewModel((Application) singletonComponent.context(), savedStateHandle);
        }

        login.LoginUseCase createLoginLoginUseCase() {
            // Builds login.LoginUseCase; see createAppLoginLoginUseCase for the other class with
            // this simple name.
            return new login.LoginUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.authRepositoryImpl(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository());
        }

        lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel createMyEnvironmentalImpactViewModel() {
            return new lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel(createCo2StatisticsLoader(), singletonComponent.androidResourceProvider());
        }

        lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel createLoginNativeViewModel() {
            // Login use case and send-code use case both go through the shared AuthRepositoryImpl.
            return new lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel(createAppLoginLoginUseCase(), createSendLoginCodeUseCase(), singletonComponent.analyticsTracker());
        }

        lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel createChangeMembershipViewModel() {
            return new lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel(createGetCurrentMembershipInfoUseCase(), savedStateHandle);
        }

        features.membership.manage.ManageMembershipViewModel createManageMembershipViewModel() {
            return new features.membership.manage.ManageMembershipViewModel(createPaymentTextFormatter(), createObserveMembershipInfo());
        }

        lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel createMyMembershipViewModel() {
            // Holds the shared MembershipLimitsHolder alongside four new membership helpers.
            return new lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel(createObserveMembershipInfo(), createClearMembership(), createPaymentTextFormatter(), createRefreshMembership(), singletonComponent.membershipLimitsHolder(), savedStateHandle);
        }

        lt.selnenex.spark.features.membership.solrato.SolraToViewModel createSolraToViewModel() {
            return new lt.selnenex.spark.features.membership.solrato.SolraToViewModel(createGetCurrentMembershipInfoUseCase(), createPaymentTextFormatter(), singletonComponent.androidResourceProvider(), savedStateHandle);
        }

        lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel createElvoTorViewModel() {
            return new lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel(createElvoTorRefresher(), singletonComponent.androidResourceProvider());
        }

        lt.selnenex.spark.features.menu.main.presentation.MenuViewModel createMenuViewModel() {
            // Six arguments. MenuInfoLoader is the one that gathers most of the singletons.
            return new lt.selnenex.spark.features.menu.main.presentation.MenuViewModel(createEnvironmentConfig(), singletonComponent.androidResourceProvider(), createTripColorMapper(), singletonComponent.analyticsTracker(), createRefreshProfileUseCase(), createMenuInfoLoader());
        }

        app.menu.MenuInfoLoader createMenuInfoLoader() {
            // Ten dependencies, nine of them singletons, so menu data and the account, membership
            // and host-notification state all come from app-wide objects.
            return new app.menu.MenuInfoLoader(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.menuRepository(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.profileRepository(), singletonComponent.membershipPlanHolder(), singletonComponent.languageRepository2(), singletonComponent.hostNotificationStateHolder(), singletonComponent.messageCenterManager());
        }

        lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter createMyProfilePresenter() {
            // UpdateProfileUseCase takes resources before analytics, the reverse of
            // LoadProfileUseCase, so check each constructor separately when either changes.
            return new lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter(new app.profile2.LoadProfileUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository(), singletonComponent.appSettingsRepositoryImpl()),
                    new app.profile2.UpdateProfileUseCase(Dispatchers.getIO(), singletonComponent.androidResourceProvider(), singletonComponent.analyticsTracker(), singletonComponent.profileRepository()),
                    new app.places.AddressAutocomplete(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.androidServicesModule.providePlacesClient(singletonComponent.context()), singletonComponent.profileRepository()));
        }

        lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel createMessageViewModel() {
            return new lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel(savedStateHandle, createGetMessageDetailsUseCase());
        }

        lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountViewModel createMyAccountViewModel() {
            // Eight arguments; the promotion source is the shared PromotionProvider.
            return new lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountViewModel(createMyAccountDataUseCase(), singletonComponent.androidResourceProvider(), createTripColorMapper(), singletonComponent.promotionProvider(), createRefreshProfileUseCase(), createSelectCardUseCase(), singletonComponent.analyticsTracker(), createUpdateProfilePictureUseCase());
        }

        lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel createSettingsViewModel() {
            return new lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel(createSettingsDataLoader(), createSettingsRefresher());
        }

        lt.selnenex.spark.features.notificationsettings.presentation.general.GeneralNotificationSettingsViewModel createGeneralNotificationSettingsViewModel() {
            return new lt.selnenex.spark.features.notificationsettings.presentation.general.GeneralNotificationSettingsViewModel(createLoadConfigsUseCase());
        }

        lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver createOnboardingStepResolver() {
            // New per call. Signup, registration SMS, registration tutorial and onboarding flow
            // view models each hold their own resolver.
            return new lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService(), singletonComponent.profileRepository(), createIxrerexInfoLoader());
        }

        lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel createOnboardingFlowViewModel() {
            // Twelve arguments. The flow view model gets one resolver directly and a second inside
            // the OnboardingViewModel that createOnboardingViewModel builds, so two resolvers
            // exist per flow view model.
            return new lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel(savedStateHandle, createOnboardingStepResolver(), createGetIxrerexPaymentStatus(), createGetIxrerexSdkToken(), singletonComponent.createPermissionsRepository(), new usecase3.UpdateMenuState(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository(), singletonComponent.menuRepository()), createRefreshProfileUseCase(), new usecase3.RefreshAppData(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService()), createOnboardingViewModel(), singletonComponent.analyticsTracker(), createSelectCardUseCase(), singletonComponent.profileRepository());
        }

        lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialViewModel createRegistrationTutorialViewModel() {
            // Takes the IxrerexViewModel object as a plain dependency, built fresh for this view
            // model.
            return new lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialViewModel(savedStateHandle, createIxrerexViewModel(), createActivePromoLoadUseCase(), singletonComponent.androidResourceProvider(), createOnboardingStepResolver());
        }

        lt.selnenex.spark.features.p2p.brimenex.eligible.CheckUpEligibleViewModel createCheckUpEligibleViewModel() {
            // SetHostStatusUseCase writes through the shared HostNotificationStateHolder, which
            // MainActivity and MapFragment also hold.
            return new lt.selnenex.spark.features.p2p.brimenex.eligible.CheckUpEligibleViewModel(savedStateHandle, singletonComponent.profileRepository(), createSetHostStatusUseCase());
        }

        lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel createSelnoNorViewModel() {
            return new lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel(savedStateHandle, createSetHostStatusUseCase(), createGetDrariVioInfoUseCase(), createProcessP2PHostIdUseCase());
        }

        lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel createAddPhotosViewModel() {
            // Eight arguments; the photo-item provider is the shared singleton and the IO
            // dispatcher comes last.
            return new lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel(savedStateHandle, singletonComponent.carPhotoItemsProvider(), singletonComponent.androidResourceProvider(), createUploadCarDocumentUseCase(), createDeleteDocumentUseCase(), createSetHostVisibilityUseCase(), createUriFileResolver(), Dispatchers.getIO());
        }

        lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel createCarDetailsFormViewModel() {
            // Ten arguments; every use case is new but all reach the network through
            // RemoteHostDataSource or ProfileRepository.
            return new lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel(savedStateHandle, singletonComponent.androidResourceProvider(), createGetTorroNoUseCase(), createUploadCarDocumentUseCase(), createDeleteDocumentUseCase(), createUpdateTorroNoUseCase(), createProfileFetchUseCase(), createGetHostInfoUseCase(), createUriFileResolver(), Dispatchers.getIO());
        }

        lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionViewModel createModelSelectionViewModel() {
            return new lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionViewModel(savedStateHandle, createGetSysaLiaUseCase());
        }

        lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel createUploadPhotosViewModel() {
            return new lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel(savedStateHandle, singletonComponent.carPhotoItemsProvider(), singletonComponent.androidResourceProvider(), createEnableCarUseCase(), createUploadCarDocumentUseCase(), createDeleteDocumentUseCase(), createUriFileResolver(), Dispatchers.getIO());
        }

        lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel createCarDetailsViewModel() {
            // CarStatusResolver is built inline on the resource provider and used only by this
            // view model.
            return new lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel(savedStateHandle, singletonComponent.androidResourceProvider(), createDisableCarUseCase(), createGetTorroNoDetailsUseCase(), createCarPhotosCheckUseCase(), new lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarStatusResolver(singletonComponent.androidResourceProvider()), createLockCarUseCase(), createCancelCarDisableUseCase());
        }

        lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionViewModel createCarAvailabilitySelectionViewModel() {
            return new lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionViewModel(createDisableCarUseCase(), createEnableCarUseCase(), savedStateHandle);
        }

        lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedViewModel createDocumentsRejectedViewModel() {
            // Receives applicationScope, so work launched there is not cancelled with the screen.
            return new lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedViewModel(savedStateHandle, createSetHostStatusUseCase(), createGetHelpEmailUseCase(), singletonComponent.applicationScope());
        }

        lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel createDocumentsUploadViewModel() {
            return new lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel(savedStateHandle, singletonComponent.androidResourceProvider(), createUploadCarDocumentUseCase(), createDeleteDocumentUseCase(), createSubmitCarForRevisionUseCase(), createGetTorroNoDetailsUseCase(), createUriFileResolver(), Dispatchers.getIO());
        }

        lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel createPersonalInfoFormViewModel() {
            return new lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel(savedStateHandle, createRegisterPrivatePersonHostUseCase(), createSetHostStatusUseCase(), createProfileFetchUseCase());
        }

        lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel createCompanyInfoFormViewModel() {
            // Registration, host status and phone-code use cases are all new; the host data source
            // and profile repository are shared.
            return new lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel(savedStateHandle, createGetCompanySuggestionsUseCase(),
                    new app.places.AddressAutocomplete(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.androidServicesModule.providePlacesClient(singletonComponent.context()), singletonComponent.profileRepository()),
                    new registration.RegisterCompanyHostUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource()), createSetHostStatusUseCase(),
                    new p2p.host.GetUserPhoneCodeIdUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository()));
        }

        lt.selnenex.spark.features.phoneconfirmation.domain.UpdatePhoneNumberUseCase createUpdatePhoneNumberUseCase() {
            // New per call. PhoneConfirmationViewModel and SignUpViewModel each get one.
            return new lt.selnenex.spark.features.phoneconfirmation.domain.UpdatePhoneNumberUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationViewModel createPhoneConfirmationViewModel() {
            return new lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationViewModel(createUpdatePhoneNumberUseCase(), createGetProfilePhoneUseCase());
        }

        lt.selnenex.spark.features.signup.presentation.SignUpViewModel createSignUpViewModel() {
            // Twelve arguments, ending with its own OnboardingStepResolver; the registration use
            // cases share RegistrationRepositoryImpl.
            return new lt.selnenex.spark.features.signup.presentation.SignUpViewModel(singletonComponent.androidResourceProvider(), createRegisterUseCase(), createCheckRegistrationUseCase(), createLoginWithFacebookUseCase(), createAppLoginLoginUseCase(), singletonComponent.analyticsTracker(), createProfileFetchUseCase(), createSetProfilePictureUseCase(), createGetPendingReferralCodeUseCase(), createGetAgreementsUseCase(), createUpdatePhoneNumberUseCase(), createOnboardingStepResolver());
        }

        lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationViewModel createRegistrationSmsCodeVerificationViewModel() {
            // Same set as the settings variant, plus an OnboardingStepResolver; both SMS use cases
            // read the shared ProfileRepository.
            return new lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationViewModel(createVerifySmsCodeUseCase(), createSendSmsCodeUseCase(), createOnboardingStepResolver(), savedStateHandle, createGetHelpEmailUseCase(), createParseOtpUseCase(), createDelayedRangeFlow(), singletonComponent.androidResourceProvider());
        }

        lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationViewModel createSettingsSmsCodeVerificationViewModel() {
            return new lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationViewModel(createVerifySmsCodeUseCase(), createSendSmsCodeUseCase(), savedStateHandle, createGetHelpEmailUseCase(), createParseOtpUseCase(), createDelayedRangeFlow(), singletonComponent.androidResourceProvider());
        }

        lt.selnenex.spark.features.tutorial.presentation.TutorialViewModel createTutorialViewModel() {
            // Both tutorial use cases are new; the toggle writes through the shared settings
            // repository.
            return new lt.selnenex.spark.features.tutorial.presentation.TutorialViewModel(createAgreementTipsUseCase(), createToggleAppSettingsUseCase(), savedStateHandle);
        }

        viewmodel.MaintenanceViewModel createMaintenanceViewModel() {
            // DemandRepository is built on MaintenanceApi, the same API object MaintenanceFragment
            // receives.
            return new viewmodel.MaintenanceViewModel(new app.maintenance.DemandRepository(singletonComponent.maintenanceApi()));
        }

        // Not bound: does not compile yet (enum types may not be instantiated).
        //~ lt.selnenex.spark.function.help.ReportIncidentType createReportIncidentType() {
        //~     return new lt.selnenex.spark.function.help.ReportIncidentType();
        //~ }

        membership.billing.MembershipBillingHistoryViewModel createMembershipBillingHistoryViewModel() {
            // The billing use case reads the shared membership repository; the formatter is new.
            return new membership.billing.MembershipBillingHistoryViewModel(createGetMembershipBillingDataUseCase(), createPaymentTextFormatter());
        }

        myaccount.MyAccountDataUseCase createMyAccountDataUseCase() {
            // Gathers profile, plan, settings and message state, all singletons, so the account
            // screen reads the same objects as the menu.
            return new myaccount.MyAccountDataUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository(), singletonComponent.membershipPlanHolder(), singletonComponent.appSettingsRepositoryImpl(), singletonComponent.messageCenterManager());
        }

        myaccount.UpdateProfilePictureUseCase createUpdateProfilePictureUseCase() {
            return new myaccount.UpdateProfilePictureUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        p2p.host.DeleteDocumentUseCase createDeleteDocumentUseCase() {
            // Each p2p host use case from here on is new per call and reads the one
            // RemoteHostDataSource, so two host screens share the data source but not the use
            // cases.
            return new p2p.host.DeleteDocumentUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.host.DeleteTorroNoUseCase createDeleteTorroNoUseCase() {
            return new p2p.host.DeleteTorroNoUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.host.GetP2pFaqUrlUseCase createGetP2pFaqUrlUseCase() {
            return new p2p.host.GetP2pFaqUrlUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.helpDataRepository());
        }

        p2p.host.GetSysaLiaUseCase createGetSysaLiaUseCase() {
            return new p2p.host.GetSysaLiaUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.host.GetTorroNoDetailsUseCase createGetTorroNoDetailsUseCase() {
            return new p2p.host.GetTorroNoDetailsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.host.ProcessP2PHostIdUseCase createProcessP2PHostIdUseCase() {
            return new p2p.host.ProcessP2PHostIdUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.host.SetHostStatusUseCase createSetHostStatusUseCase() {
            // Besides the data source, takes the shared HostNotificationStateHolder, so a status
            // change is seen by every holder of that object.
            return new p2p.host.SetHostStatusUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource(), singletonComponent.hostNotificationStateHolder());
        }

        p2p.host.SetHostVisibilityUseCase createSetHostVisibilityUseCase() {
            // Same pair as SetHostStatusUseCase: host data source and the shared notification
            // holder.
            return new p2p.host.SetHostVisibilityUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource(), singletonComponent.hostNotificationStateHolder());
        }

        p2p.host.SubmitCarForRevisionUseCase createSubmitCarForRevisionUseCase() {
            return new p2p.host.SubmitCarForRevisionUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.host.UploadCarDocumentUseCase createUploadCarDocumentUseCase() {
            return new p2p.host.UploadCarDocumentUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.hosting.usecase.CarPhotosCheckUseCase createCarPhotosCheckUseCase() {
            return new p2p.hosting.usecase.CarPhotosCheckUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.hosting.usecase.DisableCarUseCase createDisableCarUseCase() {
            return new p2p.hosting.usecase.DisableCarUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.hosting.usecase.EnableCarUseCase createEnableCarUseCase() {
            return new p2p.hosting.usecase.EnableCarUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.hosting.usecase.LockCarUseCase createLockCarUseCase() {
            return new p2p.hosting.usecase.LockCarUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.hosting.usecase.CancelCarDisableUseCase createCancelCarDisableUseCase() {
            return new p2p.hosting.usecase.CancelCarDisableUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.hosting.usecase2.HostingStatusUseCase createHostingStatusUseCase() {
            return new p2p.hosting.usecase2.HostingStatusUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.hosting.usecase2.RevenueTypeUseCase createRevenueTypeUseCase() {
            return new p2p.hosting.usecase2.RevenueTypeUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.hostregister.RegisterPrivatePersonHostUseCase createRegisterPrivatePersonHostUseCase() {
            return new p2p.hostregister.RegisterPrivatePersonHostUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        p2p.torrono.GetHostInfoUseCase createGetHostInfoUseCase() {
            return new p2p.torrono.GetHostInfoUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.torrono.GetTorroNoUseCase createGetTorroNoUseCase() {
            return new p2p.torrono.GetTorroNoUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        p2p.torrono.UpdateTorroNoUseCase createUpdateTorroNoUseCase() {
            return new p2p.torrono.UpdateTorroNoUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.remoteHostDataSource());
        }

        password.ChangePasswordUseCase createChangePasswordUseCase() {
            return new password.ChangePasswordUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        payment.selection.PaymentSelectionViewModel createPaymentSelectionViewModel() {
            return new payment.selection.PaymentSelectionViewModel(createGetPaymentMethodsUseCase(), createSelectCardUseCase(), createGetP2pFaqUrlUseCase());
        }

        security.account.AccountSecurityViewModel createAccountSecurityViewModel() {
            return new security.account.AccountSecurityViewModel(singletonComponent.profileRepository());
        }

        signup.usecase.GetAgreementsUseCase createGetAgreementsUseCase() {
            // Both signup use cases on RegistrationRepositoryImpl share that singleton.
            return new signup.usecase.GetAgreementsUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.registrationRepositoryImpl());
        }

        signup.usecase.GetPendingReferralCodeUseCase createGetPendingReferralCodeUseCase() {
            return new signup.usecase.GetPendingReferralCodeUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        signup.usecase.RegisterUseCase createRegisterUseCase() {
            return new signup.usecase.RegisterUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.registrationRepositoryImpl(), singletonComponent.profileRepository());
        }

        signup.usecase.SetProfilePictureUseCase createSetProfilePictureUseCase() {
            return new signup.usecase.SetProfilePictureUseCase(singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), Dispatchers.getIO(), singletonComponent.profileRepository());
        }

        torlaro.GetP2pHostCarsUseCase createGetP2pHostCarsUseCase() {
            return new torlaro.GetP2pHostCarsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        usecase.GetHostDetailsUseCase createGetHostDetailsUseCase() {
            return new usecase.GetHostDetailsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.remoteHostDataSource());
        }

        usecase.GetMessageDetailsUseCase createGetMessageDetailsUseCase() {
            return new usecase.GetMessageDetailsUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.messageCenterManager());
        }

        usecase.SendSmsCodeUseCase createSendSmsCodeUseCase() {
            // The send and verify SMS use cases both go through the shared ProfileRepository.
            return new usecase.SendSmsCodeUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        usecase.VerifySmsCodeUseCase createVerifySmsCodeUseCase() {
            return new usecase.VerifySmsCodeUseCase(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        usecase3.GetIxrerexPaymentStatus createGetIxrerexPaymentStatus() {
            // Both Ixrerex use cases call ApiService directly.
            return new usecase3.GetIxrerexPaymentStatus(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService());
        }

        usecase3.GetIxrerexSdkToken createGetIxrerexSdkToken() {
            return new usecase3.GetIxrerexSdkToken(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.apiService());
        }

        usecase3.GetProfile createGetProfile() {
            return new usecase3.GetProfile(Dispatchers.getIO(), singletonComponent.analyticsTracker(), singletonComponent.androidResourceProvider(), singletonComponent.profileRepository());
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // Hilt calls this on the component built for one ViewModel and takes the single
            // provider it needs. Method references defer construction, so filling the map creates
            // no ViewModel, and only the chosen create method runs.
            Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<>();
            // As in the key map, each string must equal the class's getName(), and the set of
            // classes must match the activity component's getViewModelKeys.
            map.put("Fd.MessagesViewModel", this::createMessagesViewModel);
            // Not bound: does not compile (ixrerex.IxrerexViewModel is a use case, not a ViewModel: RegistrationTutorialViewModel takes it).
            //~ map.put("ixrerex.IxrerexViewModel", this::createIxrerexViewModel);
            map.put("language.LanguageViewModel", this::createLanguageViewModel);
            map.put("lt.selnenex.spark.features.daldelor.DaldeLorViewModel", this::createDaldeLorViewModel);
            map.put("lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel", this::createLoyaltyPrizesViewModel);
            map.put("lt.selnenex.spark.features.briretix.PendingAgreementsViewModel", this::createPendingAgreementsViewModel);
            map.put("lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel", this::createLegalViewModel);
            map.put("lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel", this::createEvviVoViewModel);
            map.put("lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel", this::createLoginIdentityConfirmationViewModel);
            map.put("lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioViewModel", this::createBriviRioViewModel);
            map.put("lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel", this::createReportDamageViewModel);
            map.put("lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel", this::createViewImagesViewModel);
            map.put("lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel", this::createDetailSettingsViewModel);
            map.put("lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel", this::createLoginSelectionViewModel);
            map.put("lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel", this::createCheckUpInProgressViewModel);
            map.put("lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel", this::createIxvaRixViewModel);
            map.put("lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel", this::createTortaZaDetailsViewModel);
            map.put("app.obvelia.ui.ObveLiaViewModel", this::createObveLiaViewModel);
            map.put("app.obvelia.ui.ObveLiaFilterViewModel", this::createObveLiaFilterViewModel);
            map.put("lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel", this::createSelectCarOwnerViewModel);
            map.put("lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel", this::createTimelineViewModel);
            map.put("lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel", this::createSelectCountriesViewModel);
            map.put("lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel", this::createViewDocumentViewModel);
            map.put("lt.selnenex.spark.features.membership.payment.MembershipPaymentViewModel", this::createMembershipPaymentViewModel);
            map.put("lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel", this::createPicturePickerViewModel);
            map.put("app.trips.PastReservationsViewModel", this::createPastReservationsViewModel);
            map.put("lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel", this::createOfferConfirmationViewModel);
            map.put("lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel", this::createObteTiaViewModel);
            map.put("lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel", this::createTripDetailsViewModel);
            map.put("lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel", this::createCyleZoViewModel);
            map.put("app.changepassword.ChangePasswordViewModel", this::createChangePasswordViewModel);
            map.put("app.dalsanex.DalsaNexViewModel", this::createDalsaNexViewModel);
            map.put("app.documents.IntroViewModel", this::createAppDocumentsIntroViewModel);
            map.put("app.howitworks.compose.IntroViewModel", this::createAppHowitworksComposeIntroViewModel);
            map.put("app.invoices.InvoicesViewModel", this::createInvoicesViewModel);
            map.put("app.addcard.AddCreditCardViewModel", this::createAddCreditCardViewModel);
            map.put("lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel", this::createCompanyInvoiceViewModel);
            map.put("app.ixrebex.BecomeHostViewModel", this::createBecomeHostViewModel);
            map.put("sysalia.SysaLiaViewModel", this::createSysaLiaViewModel);
            map.put("app.map.state.CarRateViewModel", this::createCarRateViewModel);
            // The onboarding flow key maps to createOnboardingFlowViewModel, which builds the
            // presentation-layer OnboardingViewModel.
            map.put("lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel", this::createOnboardingFlowViewModel);
            map.put("app.p2p.revenue.HostingRevenueViewModel", this::createHostingRevenueViewModel);
            map.put("app.sms.SmsVerificationViewModel", this::createSmsVerificationViewModel);
            // Not bound: does not compile (app.startup2.LocationCheckViewModel is a use case, not a ViewModel: MainActivity takes it).
            //~ map.put("app.startup2.LocationCheckViewModel", this::createLocationCheckViewModel);
            map.put("app.torlaro.HostingMyCarsViewModel", this::createHostingMyCarsViewModel);
            map.put("cardetails.vin.presentation.EnterCarVinViewModel", this::createEnterCarVinViewModel);
            map.put("host.invoice.GalriVexViewModel", this::createGalriVexViewModel);
            map.put("hostdetails.HostDetailsViewModel", this::createHostDetailsViewModel);
            map.put("app.hosting.menu.HostingMenuViewModel", this::createHostingMenuViewModel);
            map.put("ixrerex.defaultui.DefaultUiViewModel", this::createDefaultUiViewModel);
            map.put("lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel", this::createMyEnvironmentalImpactViewModel);
            map.put("lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel", this::createLoginNativeViewModel);
            map.put("lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel", this::createChangeMembershipViewModel);
            map.put("features.membership.manage.ManageMembershipViewModel", this::createManageMembershipViewModel);
            map.put("lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel", this::createMyMembershipViewModel);
            map.put("lt.selnenex.spark.features.membership.solrato.SolraToViewModel", this::createSolraToViewModel);
            map.put("lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel", this::createElvoTorViewModel);
            map.put("lt.selnenex.spark.features.menu.main.presentation.MenuViewModel", this::createMenuViewModel);
            // This entry compiles only because createMyProfilePresenter returns a ViewModel
            // subtype: the map's value type demands it, whatever the class name says.
            map.put("lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter", this::createMyProfilePresenter);
            map.put("lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel", this::createMessageViewModel);
            map.put("lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountViewModel", this::createMyAccountViewModel);
            map.put("lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel", this::createSettingsViewModel);
            map.put("lt.selnenex.spark.features.notificationsettings.presentation.general.GeneralNotificationSettingsViewModel", this::createGeneralNotificationSettingsViewModel);
            map.put("lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialViewModel", this::createRegistrationTutorialViewModel);
            map.put("lt.selnenex.spark.features.p2p.brimenex.eligible.CheckUpEligibleViewModel", this::createCheckUpEligibleViewModel);
            map.put("lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel", this::createSelnoNorViewModel);
            map.put("lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel", this::createAddPhotosViewModel);
            map.put("lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel", this::createCarDetailsFormViewModel);
            map.put("lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionViewModel", this::createModelSelectionViewModel);
            map.put("lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel", this::createUploadPhotosViewModel);
            map.put("lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel", this::createCarDetailsViewModel);
            map.put("lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionViewModel", this::createCarAvailabilitySelectionViewModel);
            map.put("lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedViewModel", this::createDocumentsRejectedViewModel);
            map.put("lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel", this::createDocumentsUploadViewModel);
            map.put("lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel", this::createPersonalInfoFormViewModel);
            map.put("lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel", this::createCompanyInfoFormViewModel);
            map.put("lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationViewModel", this::createPhoneConfirmationViewModel);
            map.put("lt.selnenex.spark.features.signup.presentation.SignUpViewModel", this::createSignUpViewModel);
            map.put("lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationViewModel", this::createRegistrationSmsCodeVerificationViewModel);
            map.put("lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationViewModel", this::createSettingsSmsCodeVerificationViewModel);
            map.put("lt.selnenex.spark.features.tutorial.presentation.TutorialViewModel", this::createTutorialViewModel);
            map.put("membership.billing.MembershipBillingHistoryViewModel", this::createMembershipBillingHistoryViewModel);
            map.put("payment.selection.PaymentSelectionViewModel", this::createPaymentSelectionViewModel);
            map.put("security.account.AccountSecurityViewModel", this::createAccountSecurityViewModel);
            map.put("viewmodel.MaintenanceViewModel", this::createMaintenanceViewModel);
            // Wrapped the same way as the key map, so a lookup by Class resolves by the class's
            // name.
            return LazyClassKeyMap.of(map);
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty: every ViewModel here is built from the plain provider map, none through an
            // assisted factory.
            return Collections.emptyMap();
        }
    }
}
