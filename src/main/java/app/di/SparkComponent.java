package app.di;

import data.mapper.AgreementMapper;
import agreements.AgreementsRepository;
import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import app.api.SparkApi;
import app.auth.AuthRepositoryImpl;
import authmapper.LoginResultMapper;
import app.carrepository.AvailabilityRepository;
import cars.CarsLocalDataSource;
import cars.CarsRemoteDataSource;
import carsmapper.CarDetailsMapper;
import carsmapper.CarsMapper;
import converters.DtoConverter;
import state.AppStateHolder;
import core.ResourceProvider;
import core.UserSessionManager;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import events.EventComponent;
import giftvouchercache.GiftVoucherCache;
import app.giftvoucher.GiftVoucherMapper;
import app.cylezo.CyleZoRepositoryImpl;
import app.identity.confirm.IdentityConfirmRepository;
import identitymapper.IdentityConfirmMapper;
import app.ixrerex.IxrerexInfoLoader;
import app.ixrerex.IxrerexInfoMapper;
import lease.LeaseComponent;
import lease.LeaseLoader;
import login.LoginHandler;
import loyalty.data.LoyaltyInfoRepository;
import loyaltycache.LocalLoyaltyInfoDataSource;
import loyalty.mapping.LoyaltyMapper;
import lt.selnenex.spark.SparkApp;
import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver;
import app.di2.ActivityModule;
import modules.ActivityServicesModule;
import app.di2.AndroidServicesModule;
import modules.ContextProvider;
import app.di2.NavigationModule;
import app.di2.NetworkModule;
import offers.SpecialOfferBus;
import p2p.host.GetHostNotificationDataUseCase;
import p2p.host.P2pHostRepository;
import phonecode.PhoneCodeRepositoryImpl;
import phonecodedata.PhoneCodeLocalDataSource;
import phonecodedata.PhoneCodeRemoteDataSource;
import app.phonecode.PhoneCodeMapper;
import usecase3.GetProfile;
import referrer.CachedReferrerInfoRepository;
import referrerdata.ReferrerInfoStore;
import settings2.AppSettingsRepository;
import settings2.ProfileRepository;
import sms.verification.SmsRetrieverClient;
import app.usecases.InstallationIdUseCase;
import userdata.UserDataRepository;
import userdocuments.UserDocumentsRepositoryImpl;
import userdocumentsmapper.UserDocumentsMapper;

/**
 * Dagger-style singleton graph for the app. Builders create the activity, fragment and service
 * subcomponents. Every child implementation holds a reference back to this singleton
 * implementation, so singleton-scoped providers are shared across the whole graph.
 */
public abstract class SparkComponent {

    /**
     * Retained subcomponent that sits between the singleton component and activity components. It
     * owns exactly one binding, the retained lifecycle. Each activity component built from it
     * shares that one lifecycle instance.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        private Provider activityRetainedLifecycleProvider;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        private final SparkComponentImpl singletonComponentImpl;

        /**
         * The holder argument is accepted but not read. The lifecycle provider depends only on the
         * SwitchingProvider with id 0.
         */
        private void initialize(Ga.g_2 holder) {
            // DoubleCheck caches the first result, so every call to getActivityRetainedLifecycle
            // on this component returns the same object.
            activityRetainedLifecycleProvider = DoubleCheck.provider(
                    new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public Ea.a_2 activityComponentBuilder() {
            // Each call returns a fresh builder. The builder still points at this retained
            // component, so activities built from it share its scope.
            return new SparkComponent.ActivityComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public Aa.a_2 getActivityRetainedLifecycle() {
            // The cast is unchecked. It holds only while id 0 in SwitchingProvider returns an
            // Aa.a_2.
            return (Aa.a_2) activityRetainedLifecycleProvider.get();
        }

        private ActivityRetainedComponentImpl(SparkComponentImpl singletonComponentImpl, Ga.g_2 holder) {
            this.singletonComponentImpl = singletonComponentImpl;
            // The singleton reference must be assigned before initialize runs, because the
            // providers created there capture it.
            initialize(holder);
        }

        /**
         * Dispatches by integer id instead of using one class per binding. Any id that is not
         * handled here fails at get() time, not at construction.
         */
        private static final class SwitchingProvider implements Provider {
            private final SparkComponentImpl singletonComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final int id;

            SwitchingProvider(SparkComponentImpl singletonComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // The retained lifecycle is the only binding with an id here.
                if (id != 0) {
                    // A wrong id is a wiring error, not a runtime condition. AssertionError makes
                    // it fail loudly on first use.
                    throw new AssertionError(id);
                }
                return Ga.c_2.a();
            }
        }
    }

    /**
     * Builds a service-scoped subcomponent. The Service must be supplied through a() before
     * build() is called.
     */
    private static final class ServiceComponentBuilderImpl implements Ea.d_2 {
        private Service service;
        private final SparkComponentImpl singletonComponentImpl;

        @Override
        public ServiceComponent build() {
            // Throws IllegalStateException if a() was never called. This stops a component being
            // created without its service.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(singletonComponentImpl, service);
        }

        @Override
        public ServiceComponentBuilderImpl a(Service service) {
            // Null is rejected right away, so the later requirement check only has to detect a
            // missing call.
            this.service = (Service) Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceComponentBuilderImpl(SparkComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
        }
    }

    /**
     * Builds a fragment subcomponent under a specific activity component. The parent references
     * are fixed at construction, and only the fragment is supplied later.
     */
    private static final class FragmentComponentBuilderImpl implements Ea.c_2 {
        private Fragment fragment;
        private final SparkComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        @Override
        public FragmentComponent build() {
            // build() without a fragment fails here instead of producing a component with a null
            // fragment.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl,
                    activityComponentImpl, fragment);
        }

        @Override
        public FragmentComponentBuilderImpl a(Fragment fragment) {
            // Calling a() again replaces the stored fragment. Only the last value is used by
            // build().
            this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentComponentBuilderImpl(SparkComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Builds an activity subcomponent. The activity is the only required input.
     */
    private static final class ActivityComponentBuilderImpl implements Ea.a_2 {
        private Activity activity;
        private final SparkComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        @Override
        public ActivityComponentBuilderImpl a(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // ActivityModule and ActivityServicesModule are created fresh for each build(). Their
            // state is never shared between activity components.
            return new ActivityComponentImpl(singletonComponentImpl, activityRetainedComponentImpl,
                    new ActivityModule(), new ActivityServicesModule(), activity);
        }

        private ActivityComponentBuilderImpl(SparkComponentImpl singletonComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }
    /**
     * Each call returns an independent builder. Each build() on it creates a separate singleton
     * graph with its own instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * appModule is the only module the caller must supply. The other three are created with
     * no-argument constructors when not set.
     */
    public static final class Builder {
        private NetworkModule networkModule;
        private Ha.a_2 appModule;
        private AndroidServicesModule androidServicesModule;
        private NavigationModule navigationModule;

        public Builder appModule(Ha.a_2 appModule) {
            // Null is rejected here. Omitting the call entirely is caught in build().
            this.appModule = (Ha.a_2) Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Default modules are filled in lazily, so build() can be called with only appModule set.
         */
        public SingletonComponent build() {
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            // Throws IllegalStateException when appModule(...) was never called. This module has
            // no default.
            Preconditions.checkBuilderRequirement(appModule, Ha.a_2.class);
            if (androidServicesModule == null) {
                androidServicesModule = new AndroidServicesModule();
            }
            if (navigationModule == null) {
                navigationModule = new NavigationModule();
            }
            return new SparkComponentImpl(networkModule, appModule, androidServicesModule, navigationModule);
        }

        private Builder() {}
    }

    /**
     * Root singleton implementation. Fields named providerN hold the DoubleCheck-wrapped
     * SwitchingProvider whose id is N; the exceptions are noted in initialize. The static accessX
     * methods expose private state to the nested subcomponent classes.
     */
    private static final class SparkComponentImpl extends SingletonComponent {
        private Provider provider19;
        private Provider provider62;
        private Provider provider12;
        private Provider phoneCodeLocalDataSourceProvider;
        private Provider provider24;
        private Provider provider64;
        private Provider switchingProvider23;
        private Provider provider65;
        private Provider provider23;
        private Provider switchingProvider66;
        private Provider provider22;
        private Provider provider66;
        private Provider p2pHostRepositorySwitchingProvider;
        private Provider p2pHostRepositoryProvider;
        private Provider provider27;
        private Provider provider25;
        private Provider provider28;
        private Provider profileRepositoryProvider;
        private Provider switchingProvider29;
        private Provider provider29;
        private Provider provider30;
        private Provider provider32;
        private Provider provider31;
        private Provider provider33;
        private Provider provider34;
        private Provider localLoyaltyInfoDataSourceProvider;
        private Provider giftVoucherMapperProvider;
        private Provider giftVoucherCacheProvider;
        private Provider switchingProvider38;
        private Provider provider38;
        private Provider switchingProvider39;
        private Provider provider39;
        private Provider provider40;
        private Provider provider41;
        private Provider provider42;
        private Provider provider43;
        private Provider provider45;
        private Provider provider1;
        private Provider switchingProvider44;
        private Provider provider3;
        private Provider provider44;
        private Provider provider4;
        private Provider provider46;
        private Provider appSettingsRepositoryProvider;
        private Provider referrerInfoStoreProvider;
        private Provider provider7;
        private Provider provider48;
        private Provider resourceProviderProvider;
        private Provider carsLocalDataSourceSwitchingProvider;
        private Provider provider5;
        private Provider carsLocalDataSourceProvider;
        private Provider analyticsTrackerProvider;
        private Provider provider50;
        private Provider appSettingsRepositorySwitchingProvider;
        private Provider provider51;
        private Provider specialOfferBusProvider;
        private Provider provider52;
        private Provider appStateHolderProvider;
        private Provider provider53;
        private Provider provider11;
        private Provider provider54;
        private Provider sparkApiProvider;
        private Provider provider55;
        private Provider userSessionManagerSwitchingProvider;
        private Provider provider56;
        private Provider userSessionManagerProvider;
        private Provider provider57;
        private Provider provider15;
        private Provider switchingProvider58;
        private Provider provider13;
        private Provider provider58;
        private Provider provider16;
        private Provider provider59;
        private Provider installationIdUseCaseProvider;
        private Provider switchingProvider60;
        private Provider provider17;
        private Provider provider60;
        private Provider provider20;
        private Provider provider61;
        /**
         * Self reference passed to every SwitchingProvider, so each provider resolves its
         * dependencies through this instance.
         */
        private final SparkComponentImpl sparkComponentImpl = this;
        private final AndroidServicesModule androidServicesModule;
        private final Ha.a_2 appModule;
        private final NetworkModule networkModule;
        private final NavigationModule navigationModule;

        /**
         * Static accessors let nested component classes reach private fields and factory methods
         * without widening their visibility.
         */
        static NavigationModule accessNavigationModule(SparkComponentImpl component) {
            return component.navigationModule;
        }

        static CyleZoRepositoryImpl accessCyleZoRepository(SparkComponentImpl component) {
            // Unscoped. Each call builds a new repository, though its SparkApi, mapper and cache
            // come from shared singletons.
            return component.createCyleZoRepository();
        }

        static Provider accessProvider22(SparkComponentImpl component) {
            return component.provider22;
        }

        static IdentityConfirmRepository accessIdentityConfirmRepository(SparkComponentImpl component) {
            // Unscoped. Each call builds a new repository with a fresh IdentityConfirmMapper.
            return component.createIdentityConfirmRepository();
        }

        static Provider accessProvider51(SparkComponentImpl component) {
            return component.provider51;
        }

        static UserDataRepository accessUserDataRepository(SparkComponentImpl component) {
            // Unscoped. Each call returns a new repository around the shared SparkApi.
            return component.createUserDataRepository();
        }

        static Provider accessProvider16(SparkComponentImpl component) {
            return component.provider16;
        }

        static IxrerexInfoLoader accessIxrerexInfoLoader(SparkComponentImpl component) {
            // Unscoped. A new loader and a new IxrerexInfoMapper are created on every call.
            return component.createIxrerexInfoLoader();
        }

        static Provider accessProvider54(SparkComponentImpl component) {
            return component.provider54;
        }

        static AuthRepositoryImpl accessAuthRepository(SparkComponentImpl component) {
            // Unscoped. It builds a new LoginHandler as well on each call.
            return component.createAuthRepository();
        }

        static Provider accessProvider57(SparkComponentImpl component) {
            return component.provider57;
        }

        static SmsRetrieverClient accessSmsRetrieverClient(SparkComponentImpl component) {
            return component.createSmsRetrieverClient();
        }

        static Provider accessProvider17(SparkComponentImpl component) {
            return component.provider17;
        }

        static PhoneCodeRepositoryImpl accessPhoneCodeRepository(SparkComponentImpl component) {
            return component.createPhoneCodeRepository();
        }

        static Provider accessProvider25(SparkComponentImpl component) {
            return component.provider25;
        }

        static CachedReferrerInfoRepository accessCachedReferrerInfoRepository(SparkComponentImpl component) {
            return component.createCachedReferrerInfoRepository();
        }

        static Provider accessProvider59(SparkComponentImpl component) {
            return component.provider59;
        }

        static AgreementsRepository accessAgreementsRepository(SparkComponentImpl component) {
            return component.createAgreementsRepository();
        }

        static Provider accessProvider64(SparkComponentImpl component) {
            return component.provider64;
        }

        /**
         * Unscoped factory. A new EventComponent is created per call over the shared settings
         * repository and analytics tracker.
         */
        private EventComponent createEventComponent() {
            // The get() on appSettingsRepositoryProvider must not run before initialize has set
            // its delegate, or the DelegateFactory has nothing to return.
            return new EventComponent((AppSettingsRepository) appSettingsRepositoryProvider.get(),
                    ContextProvider.provide(navigationModule), (AnalyticsTracker) analyticsTrackerProvider.get());
        }

        static Provider accessProvider34(SparkComponentImpl component) {
            return component.provider34;
        }

        /**
         * A new loader per call. Only the tracker and the installation-id use case are shared
         * singletons.
         */
        private LeaseLoader createLeaseLoader() {
            return new LeaseLoader((AnalyticsTracker) analyticsTrackerProvider.get(),
                    (InstallationIdUseCase) installationIdUseCaseProvider.get(), ContextProvider.provide(navigationModule));
        }

        static Provider accessProvider31(SparkComponentImpl component) {
            return component.provider31;
        }

        private LeaseComponent createLeaseComponent() {
            return new LeaseComponent((AnalyticsTracker) analyticsTrackerProvider.get());
        }

        static Provider accessProvider48(SparkComponentImpl component) {
            return component.provider48;
        }

        /**
         * A new mapper and a new repository are created on every call.
         */
        private UserDocumentsRepositoryImpl createUserDocumentsRepository() {
            return new UserDocumentsRepositoryImpl((SparkApi) sparkApiProvider.get(), new UserDocumentsMapper());
        }

        static Provider accessProvider5(SparkComponentImpl component) {
            return component.provider5;
        }

        /**
         * Not cached. Every AvailabilityRepository gets its own remote data source and mappers.
         */
        private CarsRemoteDataSource createCarsRemoteDataSource() {
            return new CarsRemoteDataSource((SparkApi) sparkApiProvider.get(), new CarsMapper(), new CarDetailsMapper());
        }

        static Provider accessProvider24(SparkComponentImpl component) {
            return component.provider24;
        }

        /**
         * The local source is the shared singleton while the remote one is rebuilt. Two
         * AvailabilityRepository instances share cached local data but not remote state.
         */
        private AvailabilityRepository createAvailabilityRepository() {
            return new AvailabilityRepository((CarsLocalDataSource) carsLocalDataSourceProvider.get(),
                    createCarsRemoteDataSource());
        }

        static Provider accessProvider43(SparkComponentImpl component) {
            return component.provider43;
        }

        /**
         * Only the local data source is shared. The mapper and the repository are created per
         * call.
         */
        private LoyaltyInfoRepository createLoyaltyInfoRepository() {
            return new LoyaltyInfoRepository((SparkApi) sparkApiProvider.get(), new LoyaltyMapper(),
                    (LocalLoyaltyInfoDataSource) localLoyaltyInfoDataSourceProvider.get());
        }

        static Provider accessProvider61(SparkComponentImpl component) {
            return component.provider61;
        }

        /**
         * Unscoped. Each AuthRepositoryImpl built through createAuthRepository receives its own
         * LoginHandler.
         */
        private LoginHandler createLoginHandler() {
            return new LoginHandler(ContextProvider.provide(navigationModule),
                    (AnalyticsTracker) analyticsTrackerProvider.get(),
                    (UserSessionManager) userSessionManagerProvider.get(),
                    (AppSettingsRepository) appSettingsRepositoryProvider.get());
        }

        static Provider accessProvider56(SparkComponentImpl component) {
            return component.provider56;
        }

        private GetHostNotificationDataUseCase createGetHostNotificationDataUseCase() {
            return new GetHostNotificationDataUseCase(ContextProvider.provide(navigationModule),
                    (AnalyticsTracker) analyticsTrackerProvider.get(),
                    (UserSessionManager) userSessionManagerProvider.get(),
                    (P2pHostRepository) p2pHostRepositoryProvider.get());
        }

        static Provider accessProvider41(SparkComponentImpl component) {
            return component.provider41;
        }

        private OnboardingStepResolver createOnboardingStepResolver() {
            // Also builds a new IxrerexInfoLoader on every call, rather than sharing one.
            return new OnboardingStepResolver(ContextProvider.provide(navigationModule),
                    (AnalyticsTracker) analyticsTrackerProvider.get(),
                    (UserSessionManager) userSessionManagerProvider.get(), (SparkApi) sparkApiProvider.get(),
                    (ProfileRepository) profileRepositoryProvider.get(), createIxrerexInfoLoader());
        }

        static Provider accessProvider40(SparkComponentImpl component) {
            return component.provider40;
        }

        private GetProfile createGetProfile() {
            return new GetProfile(ContextProvider.provide(navigationModule),
                    (AnalyticsTracker) analyticsTrackerProvider.get(),
                    (UserSessionManager) userSessionManagerProvider.get(),
                    (ProfileRepository) profileRepositoryProvider.get());
        }

        static Provider accessResourceProviderProvider(SparkComponentImpl component) {
            return component.resourceProviderProvider;
        }

        /**
         * Unlike many mappers here, GiftVoucherMapper is a scoped singleton taken from its
         * provider.
         */
        private CyleZoRepositoryImpl createCyleZoRepository() {
            return new CyleZoRepositoryImpl((SparkApi) sparkApiProvider.get(),
                    (GiftVoucherMapper) giftVoucherMapperProvider.get(), (GiftVoucherCache) giftVoucherCacheProvider.get());
        }

        static Provider accessProvider30(SparkComponentImpl component) {
            return component.provider30;
        }

        private IdentityConfirmRepository createIdentityConfirmRepository() {
            return new IdentityConfirmRepository((SparkApi) sparkApiProvider.get(), new IdentityConfirmMapper());
        }

        static Provider accessProvider53(SparkComponentImpl component) {
            return component.provider53;
        }

        // Creates the singleton providers; each SwitchingProvider id selects the binding it builds.
        private void initialize(NetworkModule networkModule, Ha.a_2 appModule,
                AndroidServicesModule androidServicesModule, NavigationModule navigationModule) {
            // Ids are not created in numeric order. Providers are created in the order their
            // captured fields are needed, not by id.
            provider1 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 1));
            provider3 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 3));
            provider4 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 4));
            // Placeholder that breaks a dependency cycle involving the app settings repository.
            // Its real delegate is set once ids 2 to 7 exist.
            appSettingsRepositoryProvider = new DelegateFactory();
            provider7 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 7));
            // resourceProviderProvider has id 6 even though its field name does not follow the
            // providerN pattern.
            resourceProviderProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 6));
            provider5 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 5));
            // analyticsTrackerProvider has id 2. It is created after 5, 6 and 7, which it may
            // reference.
            analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 2));
            // The raw SwitchingProvider with id 0 is also kept in its own field. This gives an
            // unwrapped reference alongside the DoubleCheck-cached one.
            SwitchingProvider switchingProvider = (SwitchingProvider) (appSettingsRepositorySwitchingProvider = new SwitchingProvider(sparkComponentImpl, 0));
            // The delegate can be set only once. Replacing it later would throw, so this line must
            // run exactly once per component.
            DelegateFactory.setDelegate(appSettingsRepositoryProvider, DoubleCheck.provider(switchingProvider));
            specialOfferBusProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 8));
            appStateHolderProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 9));
            provider11 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 11));
            // Second cycle placeholder, for SparkApi. Ids 11 to 20 are created in between, and the
            // delegate with id 10 is attached afterwards.
            sparkApiProvider = new DelegateFactory();
            // The session manager has id 14. Its raw SwitchingProvider is also stored, as with id
            // 0.
            userSessionManagerProvider = DoubleCheck.provider(userSessionManagerSwitchingProvider = new SwitchingProvider(sparkComponentImpl, 14));
            provider15 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 15));
            provider13 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 13));
            provider16 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 16));
            installationIdUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 18));
            provider17 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 17));
            provider20 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 20));
            provider19 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 19));
            provider12 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 12));
            // From this point sparkApiProvider.get() resolves to the single DoubleCheck-cached
            // instance built by id 10.
            DelegateFactory.setDelegate(sparkApiProvider, DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 10)));
            provider24 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 24));
            provider23 = DoubleCheck.provider(switchingProvider23 = new SwitchingProvider(sparkComponentImpl, 23));
            provider22 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 22));
            p2pHostRepositoryProvider = DoubleCheck.provider(p2pHostRepositorySwitchingProvider = new SwitchingProvider(sparkComponentImpl, 26));
            provider27 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 27));
            provider25 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 25));
            provider28 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 28));
            // profileRepositoryProvider has id 21 but is created after 22 to 28, which it may
            // depend on.
            profileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 21));
            provider29 = DoubleCheck.provider(switchingProvider29 = new SwitchingProvider(sparkComponentImpl, 29));
            provider30 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 30));
            provider32 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 32));
            provider31 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 31));
            provider33 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 33));
            provider34 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 34));
            localLoyaltyInfoDataSourceProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 35));
            giftVoucherMapperProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 36));
            giftVoucherCacheProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 37));
            provider38 = DoubleCheck.provider(switchingProvider38 = new SwitchingProvider(sparkComponentImpl, 38));
            provider39 = DoubleCheck.provider(switchingProvider39 = new SwitchingProvider(sparkComponentImpl, 39));
            provider40 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 40));
            provider41 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 41));
            provider42 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 42));
            provider43 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 43));
            provider45 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 45));
            provider44 = DoubleCheck.provider(switchingProvider44 = new SwitchingProvider(sparkComponentImpl, 44));
            provider46 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 46));
            // referrerInfoStoreProvider has id 47.
            referrerInfoStoreProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 47));
            provider48 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 48));
            // The cars local data source has id 49. Both the raw and the cached provider are kept.
            carsLocalDataSourceProvider = DoubleCheck.provider(carsLocalDataSourceSwitchingProvider = new SwitchingProvider(sparkComponentImpl, 49));
            provider50 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 50));
            provider51 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 51));
            provider52 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 52));
            provider53 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 53));
            provider54 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 54));
            provider55 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 55));
            provider56 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 56));
            provider57 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 57));
            provider58 = DoubleCheck.provider(switchingProvider58 = new SwitchingProvider(sparkComponentImpl, 58));
            provider59 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 59));
            provider60 = DoubleCheck.provider(switchingProvider60 = new SwitchingProvider(sparkComponentImpl, 60));
            provider61 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 61));
            provider62 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 62));
            // The phone-code local data source has id 63.
            phoneCodeLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 63));
            provider64 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 64));
            provider65 = DoubleCheck.provider(new SwitchingProvider(sparkComponentImpl, 65));
            provider66 = DoubleCheck.provider(switchingProvider66 = new SwitchingProvider(sparkComponentImpl, 66));
        }

        static Provider accessProvider19(SparkComponentImpl component) {
            return component.provider19;
        }

        /**
         * Field injection for the application object. It pulls five singletons, and the get()
         * calls require initialize to have completed.
         */
        private SparkApp injectSparkAppMembers(SparkApp app) {
            // This forces the app settings DelegateFactory to resolve. It depends on the delegate
            // set in initialize.
            SparkAppInjector.injectAppSettingsRepository(app, (AppSettingsRepository) appSettingsRepositoryProvider.get());
            SparkAppInjector.injectSpecialOfferBus(app, (SpecialOfferBus) specialOfferBusProvider.get());
            SparkAppInjector.injectAppStateHolder(app, (AppStateHolder) appStateHolderProvider.get());
            SparkAppInjector.injectAnalyticsTracker(app, (AnalyticsTracker) analyticsTrackerProvider.get());
            SparkAppInjector.injectResourceProvider(app, (ResourceProvider) resourceProviderProvider.get());
            return app;
        }

        static Provider accessProfileRepositoryProvider(SparkComponentImpl component) {
            return component.profileRepositoryProvider;
        }

        private UserDataRepository createUserDataRepository() {
            return new UserDataRepository((SparkApi) sparkApiProvider.get());
        }

        static Provider accessProvider11(SparkComponentImpl component) {
            return component.provider11;
        }

        private IxrerexInfoLoader createIxrerexInfoLoader() {
            return new IxrerexInfoLoader(new IxrerexInfoMapper(), (SparkApi) sparkApiProvider.get());
        }

        static Provider accessSparkApiProvider(SparkComponentImpl component) {
            return component.sparkApiProvider;
        }

        private AuthRepositoryImpl createAuthRepository() {
            // The LoginHandler is built fresh here, so each auth repository has its own handler
            // over shared singletons.
            return new AuthRepositoryImpl((SparkApi) sparkApiProvider.get(), new LoginResultMapper(), createLoginHandler());
        }

        static Provider accessProvider32(SparkComponentImpl component) {
            return component.provider32;
        }

        private SmsRetrieverClient createSmsRetrieverClient() {
            // A new client per call, with the context taken from navigationModule.
            return new SmsRetrieverClient((AnalyticsTracker) analyticsTrackerProvider.get(),
                    ContextProvider.provide(navigationModule));
        }

        static Provider accessProvider28(SparkComponentImpl component) {
            return component.provider28;
        }

        private PhoneCodeRemoteDataSource createPhoneCodeRemoteDataSource() {
            return new PhoneCodeRemoteDataSource((SparkApi) sparkApiProvider.get(), new PhoneCodeMapper(),
                    (AppSettingsRepository) appSettingsRepositoryProvider.get());
        }

        static Provider accessProvider15(SparkComponentImpl component) {
            return component.provider15;
        }

        /**
         * The local source is a shared singleton and the remote source is rebuilt. Phone code
         * caches persist across repository instances.
         */
        private PhoneCodeRepositoryImpl createPhoneCodeRepository() {
            return new PhoneCodeRepositoryImpl((PhoneCodeLocalDataSource) phoneCodeLocalDataSourceProvider.get(),
                    createPhoneCodeRemoteDataSource());
        }

        static Provider accessProvider42(SparkComponentImpl component) {
            return component.provider42;
        }

        static Provider accessProvider4(SparkComponentImpl component) {
            return component.provider4;
        }

        private CachedReferrerInfoRepository createCachedReferrerInfoRepository() {
            // The referrer store and settings are shared. Only the repository object is new per
            // call.
            return new CachedReferrerInfoRepository((SparkApi) sparkApiProvider.get(),
                    (ReferrerInfoStore) referrerInfoStoreProvider.get(),
                    (AppSettingsRepository) appSettingsRepositoryProvider.get());
        }

        static Provider accessAnalyticsTrackerProvider(SparkComponentImpl component) {
            return component.analyticsTrackerProvider;
        }

        static Provider accessProvider3(SparkComponentImpl component) {
            return component.provider3;
        }

        private AgreementsRepository createAgreementsRepository() {
            // The mapper and converter are instantiated per repository, not shared.
            return new AgreementsRepository((SparkApi) sparkApiProvider.get(), new AgreementMapper(), new DtoConverter());
        }

        static Provider accessProvider13(SparkComponentImpl component) {
            return component.provider13;
        }

        static Provider accessProvider45(SparkComponentImpl component) {
            return component.provider45;
        }

        static NetworkModule accessNetworkModule(SparkComponentImpl component) {
            return component.networkModule;
        }

        static Provider accessProvider7(SparkComponentImpl component) {
            return component.provider7;
        }

        static Provider accessInstallationIdUseCaseProvider(SparkComponentImpl component) {
            return component.installationIdUseCaseProvider;
        }

        static Provider accessProvider12(SparkComponentImpl component) {
            return component.provider12;
        }

        static Ha.a_2 accessAppModule(SparkComponentImpl component) {
            return component.appModule;
        }

        static Provider accessProvider50(SparkComponentImpl component) {
            return component.provider50;
        }

        static AndroidServicesModule accessAndroidServicesModule(SparkComponentImpl component) {
            return component.androidServicesModule;
        }

        static Provider accessProvider20(SparkComponentImpl component) {
            return component.provider20;
        }

        static Provider accessProvider66(SparkComponentImpl component) {
            return component.provider66;
        }

        static Provider accessProvider1(SparkComponentImpl component) {
            return component.provider1;
        }

        static Provider accessAppSettingsRepositoryProvider(SparkComponentImpl component) {
            return component.appSettingsRepositoryProvider;
        }

        static Provider accessSpecialOfferBusProvider(SparkComponentImpl component) {
            return component.specialOfferBusProvider;
        }

        static Provider accessProvider39(SparkComponentImpl component) {
            return component.provider39;
        }

        static Provider accessProvider27(SparkComponentImpl component) {
            return component.provider27;
        }

        static Provider accessProvider58(SparkComponentImpl component) {
            return component.provider58;
        }

        static Provider accessProvider46(SparkComponentImpl component) {
            return component.provider46;
        }

        static Provider accessProvider29(SparkComponentImpl component) {
            return component.provider29;
        }

        static Provider accessProvider62(SparkComponentImpl component) {
            return component.provider62;
        }

        static Provider accessProvider44(SparkComponentImpl component) {
            return component.provider44;
        }

        static EventComponent accessEventComponent(SparkComponentImpl component) {
            return component.createEventComponent();
        }

        static Provider accessProvider23(SparkComponentImpl component) {
            return component.provider23;
        }

        static LeaseLoader accessLeaseLoader(SparkComponentImpl component) {
            return component.createLeaseLoader();
        }

        static Provider accessProvider38(SparkComponentImpl component) {
            return component.provider38;
        }

        static LeaseComponent accessLeaseComponent(SparkComponentImpl component) {
            return component.createLeaseComponent();
        }

        static Provider accessP2pHostRepositoryProvider(SparkComponentImpl component) {
            return component.p2pHostRepositoryProvider;
        }

        static UserDocumentsRepositoryImpl accessUserDocumentsRepository(SparkComponentImpl component) {
            return component.createUserDocumentsRepository();
        }

        static Provider accessProvider60(SparkComponentImpl component) {
            return component.provider60;
        }

        static AvailabilityRepository accessAvailabilityRepository(SparkComponentImpl component) {
            return component.createAvailabilityRepository();
        }

        static Provider accessUserSessionManagerProvider(SparkComponentImpl component) {
            return component.userSessionManagerProvider;
        }

        static LoyaltyInfoRepository accessLoyaltyInfoRepository(SparkComponentImpl component) {
            return component.createLoyaltyInfoRepository();
        }

        static Provider accessProvider52(SparkComponentImpl component) {
            return component.provider52;
        }

        static LoginHandler accessLoginHandler(SparkComponentImpl component) {
            return component.createLoginHandler();
        }

        static Provider accessProvider65(SparkComponentImpl component) {
            return component.provider65;
        }

        static GetHostNotificationDataUseCase accessGetHostNotificationDataUseCase(SparkComponentImpl component) {
            return component.createGetHostNotificationDataUseCase();
        }

        static Provider accessProvider55(SparkComponentImpl component) {
            return component.provider55;
        }

        static OnboardingStepResolver accessOnboardingStepResolver(SparkComponentImpl component) {
            return component.createOnboardingStepResolver();
        }

        static Provider accessProvider33(SparkComponentImpl component) {
            return component.provider33;
        }
    }
}
