/*
 * Wires the app's objects together as a tree of nested components. AppComponentImpl holds app-wide
 * providers, and its builders create a service component for a Service and a retained component
 * for a StateHandleHolder. A retained component hands out activity builders, and a view-model
 * component combines the app and retained components with a SavedStateHandle. Each builder takes
 * its one required input through a setter, checks it in build() and then constructs the
 * implementation with the parent components it was given. SwitchingProvider.get creates app-wide
 * objects on demand by mapping an integer id to a constructor or factory call and pulling that
 * object's dependencies from other providers, so asking for one object can build a chain of
 * others.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.SavedStateHandle;

import com.facebook.appevents.AppEventsLogger;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.patloew.colocation.CoLocation;

import java.util.Set;

import app.places.AddressAutocomplete;
import agreements.GetAgreementsUseCase;
import app.agreement.AgreementTipsUseCase;
import api.AuthApi;
import app.api.MaintenanceApi;
import api.ReviewApi;
import app.api.SparkApi;
import auth.AuthInterceptor;
import calendar.CalendarHelper;
import carmappers.CarBatteryMapper;
import carmappers.CarFeatureMapper;
import carmappers.CarImageMapper;
import carmappers.CarLocationMapper;
import carmappers.CarMapper;
import carmappers.CarPriceMapper;
import carmappers.CarStatusMapper;
import company.CompanyStore;
import components.ActivityBuilder;
import components.RetainedBuilder;
import components.ServiceBuilder;
import components.ViewModelBuilder;
import context.AppContextFactory;
import context.AppContextModule;
import coroutines.CoroutineScope;
import data.ConfigRepository;
import data.SessionRepository;
import data.SettingsStorage;
import data.TripStateRepository;
import data.UserRepository;
import documents.DocumentsRepository;
import favorites.FavoritesStore;
import fcm.FCMServiceInjector;
import filters.FilterStore;
import formatting.DefaultFormatter;
import history.HistoryMapper;
import hostcars.HostCarsRepository;
import app.obvelia.ObveLiaFilterApi;
import app.obvelia.LoadObveLiaFilterOptionsUseCase;
import app.identity.IdentityConfirmationUseCase;
import inject.DoubleCheck;
import inject.Preconditions;
import inject.Provider;
import data.mapper.InvoiceMapper;
import lifecycle.RetainedLifecycle;
import lifecycle.ViewModelLifecycle;
import locality.LocalityRepository;
import location.LocationRepository;
import location.PermissionsRepository;
import login.LoginUseCase;
import maintenance.MaintenanceChecker;
import mappers.AddressMapper;
import mappers.AvatarMapper;
import mappers.ConsentMapper;
import mappers.DocumentMapper;
import mappers.ProfileMapper;
import marketing.MarketingManager;
import membership.LoadMembershipUseCase;
import membership.MembershipCache;
import membership.MembershipManager;
import membership.MembershipMapper;
import membership.MembershipRepository;
import messaging.PushMessageHandler;
import app.di2.ActivityModule;
import modules.AppEventsLoggerFactory;
import modules.AppModule;
import modules.AuthApiFactory;
import modules.BaseUrlFactory;
import modules.CoLocationFactory;
import modules.CommonFactory;
import modules.ContentResolverFactory;
import modules.CoroutineScopeFactory;
import modules.DefaultDispatcherFactory;
import modules.DispatchersModule;
import modules.FirebaseAnalyticsFactory;
import modules.IoDispatcherFactory;
import modules.MaintenanceApiFactory;
import app.di2.NavigationModule;
import app.di2.NetworkModule;
import modules.NotificationManagerFactory;
import modules.OkHttpBuilderFactory;
import modules.ReviewApiFactory;
import modules.SharedPreferencesFactory;
import modules.SparkApiFactory;
import modules.SystemServiceFactory;
import onboarding.OnboardingStore;
import payments.PaymentsRepository;
import pricing.PricingCalculator;
import ratings.RatingRepository;
import receipts.ReceiptMapper;
import referrals.ReferralCodeUseCase;
import regions.RegionsRepository;
import remote.MembershipRemoteRepository;
import reservations.ReservationRepository;
import retained.RetainedLifecycleModule;
import retained.StateHandleHolder;
import scanning.QrScanner;
import search.SearchHistoryStore;
import selection.CarSelectionStore;
import session.LogoutHandler;
import state.AppStateHolder;
import state.MembershipStateHolder;
import state.SessionStateHolder;
import stateservice.StateServiceInjector;
import tracking.EventTracker;
import tracking.ScreenTracker;
import tripdata.TripDataSource;
import trips.TripManager;
import util.ConnectivityChecker;
import util.DurationFormatter;
import util.Formatter;
import app.util.NotificationChannelChecker;
import app.util.TripColorMapper;
import app.util.WebViewInitializer;
import vouchers.VoucherCache;
import widgets.CarWidgetUpdater;

import lt.selnenex.spark.SparkApp;
import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.base.MessageCenterManager;
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsMapper;
import lt.selnenex.spark.firebase.FCMService;
import lt.selnenex.spark.function.general.CarsRepository;
import lt.selnenex.spark.function.general.MaintenanceRepositoryImpl;
import lt.selnenex.spark.notification.StateForegroundService;
import lt.selnenex.spark.shared.data.api.ApiAuthenticator;
import lt.selnenex.spark.shared.data.api.interceptors.HeaderInterceptor;
import lt.selnenex.spark.shared.data.api.interceptors.PlayReviewInterceptor;
import lt.selnenex.spark.shared.data.repository.AppSettingsRepositoryImpl;
import lt.selnenex.spark.utils.PreferencesStorage;

import okhttp3.OkHttpClient;

/**
 * Holds only private nested builders and component implementations. Outside code reaches them
 * through the builder and component interfaces they implement, never by naming these classes.
 */
public abstract class SparkComponent {

    /**
     * Builds a ServiceComponentImpl tied to the AppComponentImpl passed to its constructor. Every
     * builder from AppComponentImpl.serviceBuilder shares that same parent, so all service
     * components read the same app-wide providers.
     */
    private static final class ServiceComponentBuilder implements ServiceBuilder {

        /**
         * Stays null until service(...) is called; build() checks it before constructing anything.
         */
        private Service service;

        private final AppComponentImpl appComponent;

        /**
         * Fails through checkBuilderRequirement if service(...) was never called, so callers must
         * set the Service first. Each call returns a new ServiceComponentImpl rather than a cached
         * one.
         */
        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(appComponent, service);
        }

        /**
         * Passes the argument through checkNotNull before storing it and returns this, so it can
         * be chained straight into build().
         */
        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = (Service) Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Private, so the only way to get one in the shown code is
         * AppComponentImpl.serviceBuilder().
         */
        private ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Needs two inputs, a SavedStateHandle and a ViewModelLifecycle, and carries both parent
     * components so the view-model component can reach app-wide and retained-scope objects.
     */
    private static final class ViewModelComponentBuilder implements ViewModelBuilder {

        /**
         * Both this field and viewModelLifecycle start null and are checked separately in build(),
         * so both setters must be called, in either order.
         */
        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private final AppComponentImpl appComponent;

        private final RetainedComponentImpl retainedComponent;

        /**
         * Checks savedStateHandle first, so when neither setter was called the failure names
         * SavedStateHandle.
         */
        @Override
        public ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Hands over the same parent components this builder was created with, so view-model
            // components from one builder share one retained component.
            return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
        }

        /**
         * Stores the handle after checkNotNull and returns this for chaining; calling it twice
         * keeps only the last handle.
         */
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
            return this;
        }

        /**
         * Same pattern as savedStateHandle: checkNotNull, store, return this; a later call
         * replaces the earlier lifecycle.
         */
        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
            return this;
        }

        /**
         * Takes the app and retained components that every ViewModelComponentImpl from this
         * builder will be given.
         */
        private ViewModelComponentBuilder(
                AppComponentImpl appComponent,
                RetainedComponentImpl retainedComponent
        ) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }
    }

    /**
     * Created by RetainedComponentImpl.activityBuilder, so every activity component from it is
     * attached to that retained component and to the app component.
     */
    private static final class ActivityComponentBuilder implements ActivityBuilder {

        private Activity activity;

        private final AppComponentImpl appComponent;

        private final RetainedComponentImpl retainedComponent;

        /**
         * Rejects the argument through checkNotNull and returns this so activity(...).build() can
         * be chained.
         */
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Requires activity(...) to have been called, then builds an ActivityComponentImpl with
         * the stored Activity.
         */
        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Fresh ActivityModule and NavigationModule instances are made on every build, so no
            // module state is shared between activity components.
            return new ActivityComponentImpl(appComponent, retainedComponent, new ActivityModule(),
                    new NavigationModule(), activity);
        }

        /**
         * Private; reached through RetainedComponentImpl.activityBuilder(), which passes itself as
         * the retained parent.
         */
        private ActivityComponentBuilder(
                AppComponentImpl appComponent,
                RetainedComponentImpl retainedComponent
        ) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }
    }

    /**
     * Creates a RetainedComponentImpl under the app component once a StateHandleHolder has been
     * supplied.
     */
    private static final class RetainedComponentBuilder implements RetainedBuilder {

        private StateHandleHolder stateHandleHolder;

        private final AppComponentImpl appComponent;

        /**
         * Fails through checkBuilderRequirement when stateHandleHolder(...) was not called;
         * otherwise returns a new RetainedComponentImpl on each call.
         */
        @Override
        public RetainedComponent build() {
            Preconditions.checkBuilderRequirement(stateHandleHolder, StateHandleHolder.class);
            return new RetainedComponentImpl(appComponent, stateHandleHolder);
        }

        /**
         * Stores the holder after checkNotNull and returns this; a repeated call overwrites the
         * earlier holder.
         */
        @Override
        public RetainedComponentBuilder stateHandleHolder(StateHandleHolder holder) {
            this.stateHandleHolder = (StateHandleHolder) Preconditions.checkNotNull(holder);
            return this;
        }

        /**
         * Private; AppComponentImpl.retainedBuilder() is the shown caller and passes itself as the
         * parent.
         */
        private RetainedComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Root of the tree. It owns the modules and the app-wide Provider fields that
     * SwitchingProvider.get and the child components read, and it creates the service and retained
     * builders.
     */
    private static final class AppComponentImpl extends SingletonComponentBase {
        /**
         * One raw Provider per app-wide binding, down to membershipManagerProvider. Other code
         * reads them through static accessors of the same names and casts each get() result to the
         * expected type.
         */
        private Provider appSettingsRepositoryProvider;
        private Provider webViewInitializerProvider;
        private Provider membershipStateHolderProvider;
        private Provider authInterceptorProvider;
        private Provider headerInterceptorProvider;
        private Provider localityRepositoryProvider;
        private Provider marketingManagerProvider;
        private Provider membershipCacheProvider;
        private Provider notificationChannelCheckerProvider;
        private Provider playReviewInterceptorProvider;
        private Provider userRepositoryProvider;
        private Provider baseUrlProvider;
        private Provider sparkApiProvider;
        private Provider coLocationProvider;
        private Provider contentResolverProvider;
        private Provider authApiProvider;
        private Provider appEventsLoggerProvider;
        private Provider analyticsTrackerProvider;
        private Provider firebaseAnalyticsProvider;
        private Provider apiAuthenticatorProvider;
        private Provider maintenanceApiProvider;
        private Provider permissionsRepositoryProvider;
        private Provider notificationManagerProvider;
        private Provider appStateHolderProvider;
        private Provider okHttpBuilderProvider;
        private Provider locationRepositoryProvider;
        private Provider messageCenterManagerProvider;
        private Provider reviewApiProvider;
        private Provider sharedPreferencesProvider;
        private Provider settingsStorageProvider;
        private Provider coroutineScopeProvider;
        private Provider membershipRepositoryProvider;
        private Provider maintenanceRepositoryProvider;
        private Provider reservationRepositoryProvider;
        private Provider formatterProvider;
        private Provider tripManagerProvider;
        private Provider paymentsRepositoryProvider;
        private Provider regionsRepositoryProvider;
        private Provider configRepositoryProvider;
        private Provider carsRepositoryProvider;
        private Provider membershipManagerProvider;
        /**
         * Self reference handed to every builder this component creates, so each child points back
         * at this exact instance.
         */
        private final AppComponentImpl appComponentImpl = this;
        /**
         * The four modules below are passed to factory calls inside SwitchingProvider.get, for
         * example appModule with CommonFactory and networkModule with SparkApiFactory.
         */
        private final AppModule appModule;
        private final AppContextModule appContextModule;
        private final NetworkModule networkModule;
        private final DispatchersModule dispatchersModule;

        /**
         * Static bridge used by SwitchingProvider case 34, which reaches component members through
         * static helpers taking the component as an argument.
         */
        static TripDataSource tripDataSource(AppComponentImpl appComponent) {
            return appComponent.createTripDataSource();
        }

        /**
         * Returns a new builder on every call; nothing is cached here.
         */
        @Override
        public ServiceBuilder serviceBuilder() {
            return new ServiceComponentBuilder(appComponentImpl);
        }

        /**
         * Delegates to injectSparkApp, so member injection of the application object goes through
         * that single method.
         */
        @Override
        public void inject(SparkApp app) {
            injectSparkApp(app);
        }

        /**
         * ImmutableSet.of() gives an empty set that cannot be modified, so callers cannot add
         * entries to it.
         */
        @Override
        public Set emptyMultibindings() {
            return ImmutableSet.of();
        }

        /**
         * Like serviceBuilder, each call yields a new RetainedComponentBuilder parented to this
         * component.
         */
        @Override
        public RetainedBuilder retainedBuilder() {
            return new RetainedComponentBuilder(appComponentImpl);
        }

        /**
         * Receives the four modules from whoever builds the root component; all four are needed by
         * factory calls made later.
         */
        private AppComponentImpl(
                NetworkModule networkModule,
                AppContextModule appContextModule,
                AppModule appModule,
                DispatchersModule dispatchersModule
        ) {
            // The module fields are assigned before initialize runs, so anything started from
            // initialize that reads these fields sees them already set.
            this.appModule = appModule;
            this.appContextModule = appContextModule;
            this.networkModule = networkModule;
            this.dispatchersModule = dispatchersModule;
            // Also receives the modules directly as arguments.
            initialize(networkModule, appContextModule, appModule, dispatchersModule);
        }

        /**
         * A single Provider class that serves many app-wide bindings, chosen by the id given at
         * construction. Calling get() builds a new object each time; any sharing has to come from
         * whatever wraps the provider.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appComponent;
            /**
             * Selects the switch branch in get(); valid values in the shown switch run from 0 to
             * 66.
             */
            private final int id;

            /**
             * Package-private constructor that only stores its arguments; an unknown id is not
             * detected until get() is called.
             */
            SwitchingProvider(AppComponentImpl appComponent, int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            // Creates the singleton binding selected by id.
            @Override
            public Object get() {
                // Each branch asks other providers for its dependencies with get(), so one request
                // can recurse through several bindings. For example, case 10 (SparkApiFactory)
                // asks for the base URL and the OkHttp builder, and the builder in case 12 in turn
                // needs an ApiAuthenticator and three interceptors.
                switch (id) {
                    case 0:
                        // Depends on both SharedPreferences and AnalyticsTracker, which reach
                        // further into Firebase, App Events and marketing objects.
                        return new AppSettingsRepositoryImpl(
                                (SharedPreferences) AppComponentImpl.sharedPreferencesProvider(appComponent).get(),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get());
                    case 1:
                        // Builds SharedPreferences from the application context that
                        // AppContextFactory takes from appContextModule.
                        return SharedPreferencesFactory.provide(AppComponentImpl.appModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 2:
                        // Firebase, App Events and MarketingManager are fetched right away with
                        // get(), but SettingsStorage is passed as DoubleCheck.lazy of its
                        // provider, so this branch does not call get() on the settings provider
                        // while the tracker is being built.
                        return new AnalyticsTracker(
                                (FirebaseAnalytics) AppComponentImpl.firebaseAnalyticsProvider(appComponent).get(),
                                (AppEventsLogger) AppComponentImpl.appEventsLoggerProvider(appComponent).get(),
                                DoubleCheck.lazy(AppComponentImpl.settingsStorageProvider(appComponent)),
                                (MarketingManager) AppComponentImpl.marketingManagerProvider(appComponent).get());
                    case 3:
                        return FirebaseAnalyticsFactory.provide(AppComponentImpl.appModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 4:
                        return AppEventsLoggerFactory.provide(AppComponentImpl.appModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 5:
                        return new MarketingManager(
                                (NotificationChannelChecker) AppComponentImpl.notificationChannelCheckerProvider(appComponent).get());
                    // MarketingManager in case 5 depends only on this checker, which in turn needs
                    // only the NotificationManagerCompat from case 7.
                    case 6:
                        return new NotificationChannelChecker(
                                (NotificationManagerCompat) AppComponentImpl.notificationManagerProvider(appComponent).get());
                    case 7:
                        return NotificationManagerFactory.provide(AppComponentImpl.appModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 8:
                        // The only factory call here that takes just the app module and no
                        // context.
                        return CommonFactory.provide(AppComponentImpl.appModule(appComponent));
                    case 9:
                        return new WebViewInitializer(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get());
                    case 10:
                        // SparkApi combines the base URL (case 11) with the OkHttp builder (case
                        // 12), so creating it pulls in the authenticator and all three
                        // interceptors.
                        return SparkApiFactory.provide(AppComponentImpl.networkModule(appComponent),
                                (String) AppComponentImpl.baseUrlProvider(appComponent).get(),
                                (OkHttpClient.Builder) AppComponentImpl.okHttpBuilderProvider(appComponent).get());
                    case 11:
                        return BaseUrlFactory.provide(AppComponentImpl.networkModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 12:
                        // Every interceptor and the authenticator are fetched eagerly, so building
                        // the OkHttp builder creates an ApiAuthenticator, AuthInterceptor,
                        // HeaderInterceptor and PlayReviewInterceptor.
                        return OkHttpBuilderFactory.provide(AppComponentImpl.networkModule(appComponent),
                                (ApiAuthenticator) AppComponentImpl.apiAuthenticatorProvider(appComponent).get(),
                                (AuthInterceptor) AppComponentImpl.authInterceptorProvider(appComponent).get(),
                                (HeaderInterceptor) AppComponentImpl.headerInterceptorProvider(appComponent).get(),
                                (PlayReviewInterceptor) AppComponentImpl.playReviewInterceptorProvider(appComponent).get());
                    case 13:
                        // SparkApi is passed as DoubleCheck.lazy of its provider rather than
                        // through get(). An eager get() here would request SparkApi, whose OkHttp
                        // builder (case 12) needs this same ApiAuthenticator, which is a loop.
                        // logoutHandler is obtained through a static helper, not a provider.
                        return new ApiAuthenticator(
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                                DoubleCheck.lazy(AppComponentImpl.sparkApiProvider(appComponent)),
                                AppComponentImpl.logoutHandler(appComponent),
                                (AuthApi) AppComponentImpl.authApiProvider(appComponent).get());
                    case 14:
                        // Needs only the application context.
                        return new PreferencesStorage(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 15:
                        // Takes only the network module, unlike SparkApi and MaintenanceApi, which
                        // also need the base URL and OkHttp builder; so building AuthApi does not
                        // go through the authenticator chain.
                        return AuthApiFactory.provide(AppComponentImpl.networkModule(appComponent));
                    case 16:
                        // AuthInterceptor and ApiAuthenticator both use AuthApi, which avoids the
                        // SparkApi / OkHttp cycle.
                        return new AuthInterceptor(
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                                (AuthApi) AppComponentImpl.authApiProvider(appComponent).get());
                    case 17:
                        // Reads SettingsStorage, the tracker and AppStateHolder, so building the
                        // OkHttp builder also creates the app state holder if its provider does
                        // not already hold one.
                        return new HeaderInterceptor(
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                                (AppStateHolder) AppComponentImpl.appStateHolderProvider(appComponent).get());
                    case 18:
                        // Has no dependencies; the repositories, managers and services that ask
                        // for AppStateHolder reach it through appStateHolderProvider.
                        return new AppStateHolder();
                    case 19:
                        // Depends on ReviewApi (case 20), which, like AuthApi, is built from the
                        // network module alone.
                        return new PlayReviewInterceptor(
                                (ReviewApi) AppComponentImpl.reviewApiProvider(appComponent).get());
                    case 20:
                        return ReviewApiFactory.provide(AppComponentImpl.networkModule(appComponent));
                    case 21:
                        // The mappers passed with new are built fresh for each UserRepository
                        // rather than taken from providers; everything else comes from shared
                        // providers, including SparkApi and LocalityRepository.
                        return new UserRepository(
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (MembershipStateHolder) AppComponentImpl.membershipStateHolderProvider(appComponent).get(),
                                (SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get(),
                                (MarketingManager) AppComponentImpl.marketingManagerProvider(appComponent).get(),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                                new ProfileMapper(),
                                new DocumentMapper(),
                                new AddressMapper(),
                                (LocalityRepository) AppComponentImpl.localityRepositoryProvider(appComponent).get(),
                                new ConsentMapper(),
                                (ContentResolver) AppComponentImpl.contentResolverProvider(appComponent).get(),
                                new AvatarMapper());
                    case 22:
                        // Needs the membership repository provider, whose result is cast to
                        // MembershipRepository.
                        return new MembershipStateHolder(
                                (MembershipRepository) AppComponentImpl.membershipRepositoryProvider(appComponent).get());
                    case 23:
                        // Combines SparkApi with MembershipCache (case 24), so remote results can
                        // go to the same cache object that MembershipManager in case 43 receives
                        // from membershipCacheProvider.
                        return new MembershipRemoteRepository(
                                (SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get(),
                                (MembershipCache) AppComponentImpl.membershipCacheProvider(appComponent).get());
                    case 24:
                        return new MembershipCache();
                    case 25:
                        // localityDataSource comes from a static helper, while the coroutine scope
                        // comes from a provider.
                        return new LocalityRepository(AppComponentImpl.localityDataSource(appComponent),
                                (CoroutineScope) AppComponentImpl.coroutineScopeProvider(appComponent).get());
                    case 26:
                        return new RegionsRepository((SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get());
                    case 27:
                        // The shared CoroutineScope is built on the default dispatcher; blocking
                        // work elsewhere in this file is given the IO dispatcher instead (cases 57
                        // and 59).
                        return CoroutineScopeFactory.provide(AppComponentImpl.appModule(appComponent),
                                DefaultDispatcherFactory.provide(AppComponentImpl.dispatchersModule(appComponent)));
                    case 28:
                        return ContentResolverFactory.provide(AppComponentImpl.appModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 29:
                        return new SessionRepository(
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get());
                    case 30:
                        return new PermissionsRepository(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 31:
                        return new LocationRepository(
                                (CoLocation) AppComponentImpl.coLocationProvider(appComponent).get(),
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get());
                    case 32:
                        return CoLocationFactory.provide(AppComponentImpl.appModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    // Two mappers come from component helpers and five are created with new, while
                    // preferences, settings, tracker, app state, SparkApi and coroutine scope come
                    // from providers.
                    case 33:
                        return new CarsRepository(
                                (SharedPreferences) AppComponentImpl.sharedPreferencesProvider(appComponent).get(),
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                                AppComponentImpl.carFeatureMapper(appComponent),
                                AppComponentImpl.carImageMapper(appComponent),
                                new CarMapper(),
                                new CarStatusMapper(),
                                new CarLocationMapper(),
                                new CarBatteryMapper(),
                                new CarPriceMapper(),
                                (AppStateHolder) AppComponentImpl.appStateHolderProvider(appComponent).get(),
                                (SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get(),
                                (CoroutineScope) AppComponentImpl.coroutineScopeProvider(appComponent).get());
                    case 34:
                        // Both data sources come from static helpers (tripDataSource is shown
                        // above), and the scope from its provider.
                        return new ReservationRepository(AppComponentImpl.tripDataSource(appComponent),
                                AppComponentImpl.reservationDataSource(appComponent),
                                (CoroutineScope) AppComponentImpl.coroutineScopeProvider(appComponent).get());
                    case 35:
                        // Cases 35 to 37 build plain stores that take no arguments.
                        return new FilterStore();
                    case 36:
                        return new SearchHistoryStore();
                    case 37:
                        return new CarSelectionStore();
                    case 38:
                        // PricingCalculator and RatingRepository are built through static helpers
                        // on each TripManager creation rather than from provider fields.
                        return new TripManager(
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (CoroutineScope) AppComponentImpl.coroutineScopeProvider(appComponent).get(),
                                AppComponentImpl.pricingCalculator(appComponent),
                                AppComponentImpl.ratingRepository(appComponent));
                    case 39:
                        return new PaymentsRepository(
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get());
                    case 40:
                        return new SessionStateHolder();
                    case 41:
                        return new MessageCenterManager(
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get());
                    case 42:
                        return new ConfigRepository((SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get());
                    case 43:
                        // Holds the same MembershipCache and MembershipRepository providers as
                        // cases 22 and 23, plus user, settings and app state.
                        return new MembershipManager(
                                (CoroutineScope) AppComponentImpl.coroutineScopeProvider(appComponent).get(),
                                (MembershipRepository) AppComponentImpl.membershipRepositoryProvider(appComponent).get(),
                                (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                                (UserRepository) AppComponentImpl.userRepositoryProvider(appComponent).get(),
                                (AppStateHolder) AppComponentImpl.appStateHolderProvider(appComponent).get(),
                                (MembershipCache) AppComponentImpl.membershipCacheProvider(appComponent).get());
                    case 44:
                        // MaintenanceApi (case 45) is built like SparkApi from the base URL and
                        // OkHttp builder, so it shares the same authenticator and interceptor
                        // chain.
                        return new MaintenanceRepositoryImpl(
                                (MaintenanceApi) AppComponentImpl.maintenanceApiProvider(appComponent).get(),
                                (SharedPreferences) AppComponentImpl.sharedPreferencesProvider(appComponent).get());
                    case 45:
                        return MaintenanceApiFactory.provide(AppComponentImpl.networkModule(appComponent),
                                (String) AppComponentImpl.baseUrlProvider(appComponent).get(),
                                (OkHttpClient.Builder) AppComponentImpl.okHttpBuilderProvider(appComponent).get());
                    case 46:
                        // HistoryMapper, InvoiceMapper, CarDetailsMapper, MembershipMapper,
                        // ReceiptMapper and DurationFormatter all take the Formatter from
                        // formatterProvider, which case 47 fills with a DefaultFormatter.
                        return new HistoryMapper((Formatter) AppComponentImpl.formatterProvider(appComponent).get());
                    case 47:
                        return new DefaultFormatter();
                    case 48:
                        // Needs CarsRepository, so creating the widget updater can build the whole
                        // cars chain of case 33, including SparkApi.
                        return new CarWidgetUpdater(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)),
                                (CarsRepository) AppComponentImpl.carsRepositoryProvider(appComponent).get(),
                                (AppStateHolder) AppComponentImpl.appStateHolderProvider(appComponent).get());
                    case 49:
                        return new VoucherCache();
                    case 50:
                        // Returns whatever SystemServiceFactory produces from the app module and
                        // context; callers cast it to their expected type.
                        return SystemServiceFactory.provide(AppComponentImpl.appModule(appComponent),
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 51:
                        return new ConnectivityChecker(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 52:
                        return new QrScanner(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)));
                    case 53:
                        return new InvoiceMapper((Formatter) AppComponentImpl.formatterProvider(appComponent).get());
                    case 54:
                        return new ScreenTracker(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get());
                    case 55:
                        return new CarDetailsMapper((Formatter) AppComponentImpl.formatterProvider(appComponent)
                                .get());
                    case 56:
                        return new MembershipMapper((Formatter) AppComponentImpl.formatterProvider(appComponent).get());
                    case 57:
                        // Gets the IO dispatcher directly from IoDispatcherFactory on each
                        // creation, not from a provider field.
                        return new CalendarHelper(
                                IoDispatcherFactory.provide(AppComponentImpl.dispatchersModule(appComponent)));
                    case 58:
                        return new HostCarsRepository((SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get());
                    case 59:
                        // Also takes the IO dispatcher in addition to the shared Formatter.
                        return new ReceiptMapper((Formatter) AppComponentImpl.formatterProvider(appComponent).get(),
                                IoDispatcherFactory.provide(AppComponentImpl.dispatchersModule(appComponent)));
                    case 60:
                        // Uses the same MaintenanceApi provider as MaintenanceRepositoryImpl in
                        // case 44.
                        return new MaintenanceChecker(
                                (MaintenanceApi) AppComponentImpl.maintenanceApiProvider(appComponent).get());
                    case 61:
                        return new DurationFormatter((Formatter) AppComponentImpl.formatterProvider(appComponent).get());
                    case 62:
                        return new OnboardingStore();
                    case 63:
                        return new FavoritesStore();
                    case 64:
                        // Built like ScreenTracker in case 54: application context plus
                        // AnalyticsTracker.
                        return new EventTracker(
                                AppContextFactory.provideContext(AppComponentImpl.appContextModule(appComponent)),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get());
                    case 65:
                        return new CompanyStore();
                    case 66:
                        // Case 66 is the highest id this switch accepts.
                        return new DocumentsRepository(
                                (SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get());
                    // Any id outside 0 to 66 throws AssertionError carrying the id, and only when
                    // get() is called.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Injects fields into the two Service types it knows about, reading shared objects from the
     * app component's providers.
     */
    private static final class ServiceComponentImpl extends ServiceComponent {

        /**
         * Self reference kept alongside the parent, matching the other component implementations.
         */
        private final ServiceComponentImpl serviceComponentImpl = this;

        private final AppComponentImpl appComponent;

        /**
         * Sets three members in turn: settings, a push message handler and the tracker. It then
         * returns the same service so the calling override can ignore the result.
         */
        private FCMService injectFCMService(FCMService service) {
            FCMServiceInjector.injectSettings(service,
                    (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get());
            // pushMessageHandler() makes a new handler for each injected FCMService; its SparkApi,
            // tracker and settings still come from the shared providers.
            FCMServiceInjector.injectMessageHandler(service, pushMessageHandler());
            FCMServiceInjector.injectAnalytics(service,
                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get());
            return service;
        }

        /**
         * Fills five members from app-wide providers, except the color mapper, which is created
         * new for each service.
         */
        private StateForegroundService injectStateForegroundService(StateForegroundService service) {
            StateServiceInjector.injectCarsRepository(service,
                    (CarsRepository) AppComponentImpl.carsRepositoryProvider(appComponent).get());
            StateServiceInjector.injectAnalytics(service,
                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get());
            StateServiceInjector.injectAppState(service,
                    (AppStateHolder) AppComponentImpl.appStateHolderProvider(appComponent).get());
            // TripStateRepository is read through its own provider accessor on the app component.
            StateServiceInjector.injectTripStateRepository(service,
                    (TripStateRepository) AppComponentImpl.tripStateRepositoryProvider(appComponent).get());
            StateServiceInjector.injectColorMapper(service, new TripColorMapper());
            return service;
        }

        /**
         * Builds a fresh PushMessageHandler on each call; nothing here caches it.
         */
        private PushMessageHandler pushMessageHandler() {
            return new PushMessageHandler(
                    (SparkApi) AppComponentImpl.sparkApiProvider(appComponent).get(),
                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                    (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get());
        }

        /**
         * Public entry point that the service itself calls; it ignores the returned instance.
         */
        @Override
        public void injectFcmService(FCMService service) {
            injectFCMService(service);
        }

        /**
         * Same pattern as injectFcmService, for the foreground state service.
         */
        @Override
        public void injectStateService(StateForegroundService service) {
            injectStateForegroundService(service);
        }

        /**
         * Keeps the app component; the parent providers are all the injection methods above need.
         */
        private ServiceComponentImpl(AppComponentImpl appComponent, Service service) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Scope between the app and activity components. It owns one provider for the retained
     * lifecycle and creates activity builders attached to itself.
     */
    private static final class RetainedComponentImpl extends RetainedComponent {

        /**
         * Set in initialize during construction, so activityRetainedLifecycle can call get() on it
         * at any point after the constructor returns.
         */
        private Provider retainedLifecycleProvider;

        private final RetainedComponentImpl retainedComponentImpl = this;

        private final AppComponentImpl appComponent;

        /**
         * Wraps the id-0 SwitchingProvider in DoubleCheck.provider and stores the result as the
         * lifecycle provider.
         */
        private void initialize(StateHandleHolder stateHandleHolder) {
            this.retainedLifecycleProvider = DoubleCheck.provider(
                    new SwitchingProvider(appComponent, retainedComponentImpl, 0));
        }

        /**
         * Each call gives a new builder, but all of them point at this retained component.
         */
        @Override
        public ActivityBuilder activityBuilder() {
            return new ActivityComponentBuilder(appComponent, retainedComponentImpl);
        }

        /**
         * Casts the provider result to RetainedLifecycle; the retained SwitchingProvider only
         * produces the lifecycle for id 0.
         */
        @Override
        public RetainedLifecycle activityRetainedLifecycle() {
            return (RetainedLifecycle) retainedLifecycleProvider.get();
        }

        /**
         * Stores the parent before initialize, because initialize hands appComponent to the
         * SwitchingProvider it creates.
         */
        private RetainedComponentImpl(AppComponentImpl appComponent, StateHandleHolder stateHandleHolder) {
            this.appComponent = appComponent;
            initialize(stateHandleHolder);
        }

        /**
         * Switching provider for the retained scope with a single valid id.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appComponent;
            private final RetainedComponentImpl retainedComponent;
            private final int id;

            SwitchingProvider(AppComponentImpl appComponent, RetainedComponentImpl retainedComponent, int id) {
                this.appComponent = appComponent;
                this.retainedComponent = retainedComponent;
                this.id = id;
            }

            /**
             * Any id other than 0 throws AssertionError with that id; id 0 delegates to
             * RetainedLifecycleModule.provideLifecycle.
             */
            @Override
            public Object get() {
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return RetainedLifecycleModule.provideLifecycle();
            }
        }
    }

    /**
     * Component for view models, with access to both app-wide providers and the retained component
     * it was built under.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        /**
         * One Provider per view model, continuing down to loginViewModelProvider.
         */
        private Provider authViewModelProvider;
        private Provider brandViewModelProvider;
        private Provider bugReportViewModelProvider;
        private Provider homeViewModelProvider;
        private Provider legalViewModelProvider;
        private Provider modelViewModelProvider;
        private Provider companyViewModelProvider;
        private Provider joinWithPhoneViewModelProvider;
        private Provider passwordViewModelProvider;
        private Provider countryViewModelProvider;
        private Provider personalInformationViewModelProvider;
        private Provider phoneViewModelProvider;
        private Provider localityViewModelProvider;
        private Provider datePickerViewModelProvider;
        private Provider guidelineViewModelProvider;
        private Provider profileCarViewModelProvider;
        private Provider monthPickerViewModelProvider;
        private Provider carsListViewModelProvider;
        private Provider yearPickerViewModelProvider;
        private Provider drivingLicenceInputViewModelProvider;
        private Provider qrScannedViewModelProvider;
        private Provider drivingLicenceFormViewModelProvider;
        private Provider drivingLicenceViewModelProvider;
        private Provider dateTimePickerViewModelProvider;
        private Provider settingsViewModelProvider;
        private Provider receiptViewModelProvider;
        private Provider mapViewModelProvider;
        private Provider tripViewModelProvider;
        private Provider tripHistoryViewModelProvider;
        private Provider paymentMethodsViewModelProvider;
        private Provider addCardViewModelProvider;
        private Provider walletViewModelProvider;
        private Provider vouchersViewModelProvider;
        private Provider cyleZoViewModelProvider;
        private Provider membershipViewModelProvider;
        private Provider membershipPlansViewModelProvider;
        private Provider profileViewModelProvider;
        private Provider editProfileViewModelProvider;
        private Provider notificationsViewModelProvider;
        private Provider messageCenterViewModelProvider;
        private Provider helpViewModelProvider;
        private Provider faqViewModelProvider;
        private Provider chatViewModelProvider;
        private Provider feedbackViewModelProvider;
        private Provider reservationViewModelProvider;
        private Provider bookingViewModelProvider;
        private Provider bookingDetailsViewModelProvider;
        private Provider carDetailsViewModelProvider;
        private Provider carFilterViewModelProvider;
        private Provider searchViewModelProvider;
        private Provider hostCarsViewModelProvider;
        private Provider obveLiaViewModelProvider;
        private Provider obveLiaFilterViewModelProvider;
        private Provider torroNoDetailsViewModelProvider;
        private Provider hostCalendarViewModelProvider;
        private Provider hostPricingViewModelProvider;
        private Provider hostPhotosViewModelProvider;
        private Provider hostLocationViewModelProvider;
        private Provider hostAvailabilityViewModelProvider;
        private Provider hostEarningsViewModelProvider;
        private Provider identityVerificationViewModelProvider;
        private Provider selfieViewModelProvider;
        private Provider documentScanViewModelProvider;
        private Provider carVerificationViewModelProvider;
        private Provider damageReportViewModelProvider;
        private Provider inspectionViewModelProvider;
        private Provider parkingViewModelProvider;
        private Provider chargingViewModelProvider;
        private Provider stationsViewModelProvider;
        private Provider zonesViewModelProvider;
        private Provider rideSummaryViewModelProvider;
        private Provider ratingViewModelProvider;
        private Provider referralViewModelProvider;
        private Provider promoCodeViewModelProvider;
        private Provider invoicesViewModelProvider;
        private Provider agreementsViewModelProvider;
        private Provider gdprViewModelProvider;
        private Provider deleteAccountViewModelProvider;
        private Provider languageViewModelProvider;
        private Provider onboardingViewModelProvider;
        private Provider splashViewModelProvider;
        private Provider maintenanceViewModelProvider;
        private Provider signUpViewModelProvider;
        private Provider loginViewModelProvider;
        /**
         * The saved state handle and the parent components are kept for the lifetime of this
         * component.
         */
        private final ViewModelComponentImpl viewModelComponentImpl = this;
        private final AppComponentImpl appComponent;
        private final RetainedComponentImpl retainedComponent;
        private final SavedStateHandle savedStateHandle;

        /**
         * Static bridges like this one and referralCodeUseCase let outside code reach
         * createAddressAutocomplete and createReferralCodeUseCase by passing the component.
         */
        static AddressAutocomplete addressAutocomplete(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createAddressAutocomplete();
        }

        static ReferralCodeUseCase referralCodeUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createReferralCodeUseCase();
        }

        /**
         * Builds a new use case on each call. It combines the tracker, Formatter, IO dispatcher
         * and the ObveLiaFilterApi taken from the app component.
         */
        private LoadObveLiaFilterOptionsUseCase loadObveLiaFilterOptionsUseCase() {
            return new LoadObveLiaFilterOptionsUseCase(
                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                    (Formatter) AppComponentImpl.formatterProvider(appComponent).get(),
                    IoDispatcherFactory.provide(AppComponentImpl.dispatchersModule(appComponent)),
                    (ObveLiaFilterApi) AppComponentImpl.obveLiaFilterApiProvider(appComponent).get());
        }

        /**
         * New instance on every call; it shares the app-wide MembershipRepository, so membership
         * state stays in the same repository that MembershipManager uses.
         */
        private LoadMembershipUseCase loadMembershipUseCase() {
            return new LoadMembershipUseCase(
                    IoDispatcherFactory.provide(AppComponentImpl.dispatchersModule(appComponent)),
                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                    (Formatter) AppComponentImpl.formatterProvider(appComponent).get(),
                    (MembershipRepository) AppComponentImpl.membershipRepositoryProvider(appComponent).get());
        }

        /**
         * New on every call. Session repository access goes through a static helper instead of a
         * provider, and settings and user repository come from shared providers.
         */
        private LoginUseCase loginUseCase() {
            return new LoginUseCase(
                    IoDispatcherFactory.provide(AppComponentImpl.dispatchersModule(appComponent)),
                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                    (Formatter) AppComponentImpl.formatterProvider(appComponent).get(),
                    AppComponentImpl.sessionRepository(appComponent),
                    (SettingsStorage) AppComponentImpl.settingsStorageProvider(appComponent).get(),
                    (UserRepository) AppComponentImpl.userRepositoryProvider(appComponent).get());
        }

        /**
         * Static bridges to createGetAgreementsUseCase and createAgreementTipsUseCase, following
         * the same pattern as addressAutocomplete.
         */
        static GetAgreementsUseCase getAgreementsUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createGetAgreementsUseCase();
        }

        static AgreementTipsUseCase agreementTipsUseCase(ViewModelComponentImpl viewModelComponent) {
            return viewModelComponent.createAgreementTipsUseCase();
        }

        /**
         * Like the other use cases: IO dispatcher, tracker and Formatter, plus an identity
         * repository reached through a static helper on the app component.
         */
        private IdentityConfirmationUseCase identityConfirmationUseCase() {
            return new IdentityConfirmationUseCase(
                    IoDispatcherFactory.provide(AppComponentImpl.dispatchersModule(appComponent)),
                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
                    (Formatter) AppComponentImpl.formatterProvider(appComponent).get(),
                    AppComponentImpl.identityRepository(appComponent));
        }

        /**
         * Stores the two parents and the saved state handle; the builder has already checked both
         * inputs for null before calling this.
         */
        private ViewModelComponentImpl(
                AppComponentImpl appComponent,
                RetainedComponentImpl retainedComponent,
                SavedStateHandle savedStateHandle,
                ViewModelLifecycle viewModelLifecycle
        ) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.savedStateHandle = savedStateHandle;
        }
    }
}
