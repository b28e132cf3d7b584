/*
 * Wires dependency injection in three linked layers: a retained component built from a
 * SavedStateHandleHolder, activity components built from it one Activity at a time, and a
 * view-model component tied to the retained one that hands out use cases. Every layer keeps the
 * same AppComponentImpl and passes it down, so shared services such as the analytics tracker,
 * resource provider, dispatcher source and repositories all come from that one app-level graph.
 * Each builder checks that its one required input was supplied before it constructs anything. Each
 * component stores its references first and only then creates providers that capture them.
 * View-model bindings are numbered 0 to 83 and handed to switching providers by id, while each
 * private use-case factory builds a new instance on every call.
 */
package app.di;

import account.SessionManager;
import account.UserRepository;
import address.AddressUseCase;
import android.app.Activity;
import androidx.lifecycle.SavedStateHandle;
import app.di2.ActivityModule;
import app.di2.CoroutineModule;
import app.di2.NavigationModule;
import appsettings.AppSettingsUseCase;
import benefits.BenefitsUseCase;
import callback.CallbackUseCase;
import cardetails.CarDetailsUseCase;
import cars.CarsUseCase;
import carselection.CarReservationUseCase;
import carselection.CarReservationValidator;
import carselection.CarSelectionUseCase;
import chargers.ChargersUseCase;
import cms.CmsContentUseCase;
import company.CompanyCodeUseCase;
import company.CompanySelectionUseCase;
import company.CompanySuggestionsUseCase;
import config.ConfigRepository;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import app.di.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import damages.DamageAssessmentUseCase;
import damages.DamageReportUseCase;
import email.EmailUseCase;
import feedback.FeedbackUseCase;
import hosting.HostCalendarUseCase;
import hosting.HostRepository;
import hosting.HostReservationsUseCase;
import hosting.HostSettingsUseCase;
import hosting.HostTripCarsUseCase;
import hosting.HostTripsFilterUseCase;
import hosting.HostTripsLoadUseCase;
import obvelia.TortaZaAddUseCase;
import obvelia.TortaZaEditUseCase;
import obvelia.TortaZaEndUseCase;
import obvelia.TortaZaRemoveUseCase;
import obvelia.TortaZaRestrictionsChecker;
import obvelia.TortaZaRestrictionsUseCase;
import obvelia.TortaZaStartUseCase;
import inspection.InspectionUseCase;
import invoices.InvoiceUseCase;
import language.LanguageUseCase;
import license.LicenseUseCase;
import loyalty.LoyaltyProgramUseCase;
import loyalty.LoyaltyRewardsUseCase;
import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.SmsCodeVerificationUseCase;
import lt.selnenex.spark.function.general.CarsRepository;
import membership.MembershipUseCase;
import messages.MessageNotificationsUseCase;
import messages.MessagesUseCase;
import messages.PredefinedMessagesUseCase;
import offenses.OffenseDetailsUseCase;
import offenses.OffensesUseCase;
import onboarding.OnboardingUseCase;
import openid.OpenIdUseCase;
import orders.OrdersUseCase;
import parking.ParkingStatusUseCase;
import parking.ParkingZonesUseCase;
import payments.PaymentAuthorizationUseCase;
import payments.PaymentMethodsUseCase;
import phone.PhoneVerificationUseCase;
import places.PlacesRepository;
import points.PointsUseCase;
import pricing.PricingUseCase;
import rating.RatingUseCase;
import receipts.ReceiptDetailsUseCase;
import receipts.ReceiptListUseCase;
import referral.ReferralUseCase;
import registration.RegistrationDocumentsUseCase;
import registration.RegistrationExtraInfoUseCase;
import rentals.RentalsUseCase;
import subscriptions.SubscriptionsUseCase;
import support.TicketAttachmentUseCase;
import support.TicketChatUseCase;
import support.TicketListUseCase;
import tokenauth.TokenAuthUseCase;
import trip.TripCarUseCase;
import trip.TripFinishUseCase;
import trip.TripLockUseCase;
import trip.TripRepository;
import trip.TripStartUseCase;
import trip.TripStateHolder;
import trip.TripStateUseCase;
import app.util.NotificationChannelChecker;
import util.ResourceProvider;
import wallet.WalletUseCase;
import zones.ZoneDetailsUseCase;
import zones.ZoneFiltersUseCase;
import zones.ZonesUseCase;

/**
 * Holds the component implementations as private static nested classes and has no members of its
 * own. Because they share this enclosing class, the nested classes can call each other's private
 * constructors and methods, which is how the builders create components that nothing else can
 * construct.
 */
public abstract class SparkComponent {

    /**
     * Retained component, built by ApplicationComponentBuilder once it has a
     * SavedStateHandleHolder. It hands out activity builders and one retained lifecycle, and it
     * passes its app component on to every activity component it spawns so they all share the same
     * app-level graph.
     */
    private static final class ApplicationComponentImpl extends RetainedComponent {
        /**
         * App-level graph, final and set once in the constructor, then handed to every activity
         * builder and switching provider created here.
         */
        private final AppComponentImpl component;
        /**
         * Refers to this object. The field initializer runs before the constructor body, so self
         * is already non-null when initialize and activityBuilder pass it on.
         */
        private final ApplicationComponentImpl self = this;
        /**
         * Assigned only in initialize, so it stays null until the constructor has run that method;
         * activityRetainedLifecycle depends on it being set.
         */
        private Provider<ActivityRetainedLifecycle> cacheProvider;

        /**
         * Returns a new builder on each call, so two callers never share one half-filled builder
         * or its Activity. Every builder points at the same app component and at this retained
         * component.
         */
        @Override
        public ActivityComponentBuilder activityBuilder() {
            return new ActivityComponentBuilderImpl(component, self);
        }

        /**
         * Goes through the DoubleCheck wrapper, so the first call creates the lifecycle and every
         * later call on this component returns that same object. For example, two activities
         * asking one retained component both receive one lifecycle instance.
         */
        @Override
        public ActivityRetainedLifecycle activityRetainedLifecycle() {
            return cacheProvider.get();
        }

        /**
         * Wraps the id-0 SwitchingProvider in DoubleCheck.provider, which memoizes the result with
         * double-checked locking, so even concurrent first calls end up with a single lifecycle
         * instance per retained component.
         */
        private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
            this.cacheProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(component, self, 0));
        }

        /**
         * ApplicationComponentBuilder.build calls this only after confirming the holder was
         * supplied, so the holder is never null here.
         */
        private ApplicationComponentImpl(AppComponentImpl component,
                SavedStateHandleHolder savedStateHandleHolder) {
            // Must come before initialize: the SwitchingProvider created there captures component,
            // and reversing the two steps would leave it holding null, failing later rather than
            // at construction.
            this.component = component;

            initialize(savedStateHandleHolder);
        }

        /**
         * One provider class that serves bindings by integer id and picks the binding inside get.
         * In this class only id 0 is defined, and it maps to the retained lifecycle.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl component;
            private final ApplicationComponentImpl activityComponent;
            /**
             * Fixed at construction; it selects the switch case on every get call.
             */
            private final int providerId;

            SwitchingProvider(AppComponentImpl component, ApplicationComponentImpl activityComponent,
                    int providerId) {
                this.component = component;
                this.activityComponent = activityComponent;
                this.providerId = providerId;
            }

            /**
             * The unchecked cast to T holds only because the id-0 instance is declared as
             * Provider<ActivityRetainedLifecycle>. Pairing id 0 with a different type argument
             * would compile but fail with ClassCastException at the caller.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Id 0 yields the lifecycle from the factory's static method. Any other id throws
                // AssertionError carrying the id, so a provider built with id 1 fails on get with
                // the message "1" instead of returning a wrong object.
                switch (providerId) {
                    case 0:
                        // The call is not cached here; caching comes only from the DoubleCheck
                        // wrapper applied in initialize, so a bare SwitchingProvider would produce
                        // a new lifecycle on each get.
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    default: throw new AssertionError(providerId);
                }
            }
        }
    }

    /**
     * Collects the one required Activity and then builds an activity component under the app
     * component and the retained component it was created from.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private final AppComponentImpl component;
        private final ApplicationComponentImpl applicationComponent;
        /**
         * Null until activity is called; build rejects it while still null.
         */
        private Activity activity;

        /**
         * Rejects null right away with NullPointerException rather than at build time. It returns
         * this so calls can be chained, and a second call replaces the Activity set earlier.
         */
        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Calling build more than once on the same builder yields separate activity components
         * that share the same Activity unless activity was called again in between.
         */
        @Override
        public SparkActivityComponent build() {
            // Throws IllegalStateException naming Activity when activity was never called, so a
            // component is never built around a null Activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Fresh ActivityModule and NavigationModule instances are made on each build, so two
            // activity components never share module objects even when built from one builder.
            return new ActivityComponentImpl(component, applicationComponent, new ActivityModule(), new NavigationModule(), activity);
        }

        /**
         * Private; activityBuilder on the retained component is the caller and supplies both
         * parents.
         */
        private ActivityComponentBuilderImpl(AppComponentImpl component,
                ApplicationComponentImpl applicationComponent) {
            this.component = component;
            this.applicationComponent = applicationComponent;
        }
    }

    /**
     * Builds the retained component from the app component plus a SavedStateHandleHolder supplied
     * before build.
     */
    private static final class ApplicationComponentBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl component;
        /**
         * Null until the setter runs; build refuses to proceed while it is null.
         */
        private SavedStateHandleHolder savedStateHandleHolder;

        /**
         * Each call creates a new retained component with its own DoubleCheck-wrapped lifecycle,
         * so building twice gives two independent components and two lifecycles.
         */
        @Override
        public RetainedComponent build() {
            // Throws IllegalStateException naming SavedStateHandleHolder when the setter was never
            // called.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ApplicationComponentImpl(component, savedStateHandleHolder);
        }

        @Override
        public ApplicationComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        /**
         * Stores only the app component; the holder arrives later through the setter, so build
         * order is setter first, then build.
         */
        private ApplicationComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * View-model level graph. It keeps 84 raw providers with ids 0 to 83, one per view-model
     * binding, and private factories that assemble use cases from the app component's services
     * each time they are called.
     */
    private static final class ViewModelComponentImpl extends SparkViewModelComponent {
        /**
         * Raw Provider fields: get returns Object, so whoever reads them must cast to the bound
         * type. The numbered fields take ids 0 to 22 in order.
         */
        private Provider viewModelProvider0;
        private Provider viewModelProvider1;
        private Provider viewModelProvider2;
        private Provider viewModelProvider3;
        private Provider viewModelProvider4;
        private Provider viewModelProvider5;
        private Provider viewModelProvider6;
        private Provider viewModelProvider7;
        private Provider viewModelProvider8;
        private Provider viewModelProvider9;
        private Provider viewModelProvider10;
        private Provider viewModelProvider11;
        private Provider viewModelProvider12;
        private Provider viewModelProvider13;
        private Provider viewModelProvider14;
        private Provider viewModelProvider15;
        private Provider viewModelProvider16;
        private Provider viewModelProvider17;
        private Provider viewModelProvider18;
        private Provider viewModelProvider19;
        private Provider viewModelProvider20;
        private Provider viewModelProvider21;
        private Provider viewModelProvider22;
        /**
         * Named bindings continue the numbering, with id 23 here and id 83 for
         * bindVinInputViewModel. Reordering these declarations changes nothing; only the numbers
         * passed in initialize decide which binding a field serves.
         */
        private Provider bindInitViewModel;
        private Provider bindMainViewModel;
        private Provider bindHostViewModel;
        private Provider bindSecondaryMainViewModel;
        private Provider bindProfileViewModel;
        private Provider bindMyTripsViewModel;
        private Provider bindManagementViewModel;
        private Provider bindLocationViewModel;
        private Provider bindTripStartViewModel;
        private Provider bindPartnersViewModel;
        private Provider bindOnboardingViewModel;
        private Provider bindSetPhoneViewModel;
        private Provider bindSetEmailViewModel;
        private Provider bindSetAddressViewModel;
        private Provider bindParseOTPViewModel;
        private Provider bindOpenIdViewModel;
        private Provider bindCompanySelectionViewModel;
        private Provider bindEgoPointsViewModel;
        private Provider bindPhoneSelectionViewModel;
        private Provider bindChangeLanguageViewModel;
        private Provider bindControlCenterViewModel;
        private Provider bindResumeTransactionViewModel;
        private Provider bindCountrySelectionViewModel;
        private Provider bindPermissionsManagerViewModel;
        private Provider bindTransactionViewModel;
        private Provider bindRenewingViewModel;
        private Provider bindRejectInvoiceViewModel;
        private Provider bindReferAFriendViewModel;
        private Provider bindOffensesViewModel;
        private Provider bindFinishRegistrationViewModel;
        private Provider bindCarDetailsViewModel;
        private Provider bindRegistrationViewModel;
        private Provider bindInspectedPointsViewModel;
        private Provider bindCarsViewModel;
        private Provider bindPredefinedMessageViewModel;
        private Provider bindDoneMessageViewModel;
        private Provider bindMessagesViewModel;
        private Provider bindInvoiceCodeViewModel;
        private Provider bindSavedPlacesViewModel;
        private Provider bindSettingsViewModel;
        private Provider bindDrariTixViewModel;
        private Provider bindTokenAuthViewModel;
        private Provider bindOrdersViewModel;
        private Provider bindInvoiceViewModel;
        private Provider bindPricingViewModel;
        private Provider bindOpinionChoiceViewModel;
        private Provider bindDealerDataViewModel;
        private Provider bindLoyaltyProgramViewModel;
        private Provider bindCMSWebViewModel;
        private Provider bindFlirtViewModel;
        private Provider bindCarBenefitsViewModel;
        private Provider bindMapViewModel;
        private Provider bindCarReviewViewModel;
        private Provider bindBenefitsViewModel;
        private Provider bindIdentityControlViewModel;
        private Provider bindRateViewModel;
        private Provider bindFeatureContainerViewModel;
        private Provider bindTicketListViewModel;
        private Provider bindTicketChatViewModel;
        private Provider bindLicenseViewModel;
        private Provider bindVinInputViewModel;
        /**
         * Set by the field initializer before the constructor body runs, so initialize can pass it
         * to every provider without it being null.
         */
        private final ViewModelComponentImpl self = this;
        /**
         * Source of every shared dependency in the factories below: analytics, resources, context,
         * repositories, session manager and checkers.
         */
        private final AppComponentImpl appComponent;
        /**
         * The retained component this view-model graph sits under; it is handed to every
         * ViewModelSwitchingProvider.
         */
        private final ApplicationComponentImpl activityComponent;
        /**
         * Kept only to serve accessSavedStateHandle; it is the handle given to the constructor and
         * does not change.
         */
        private final SavedStateHandle savedStateHandle;

        private ViewModelComponentImpl(AppComponentImpl appComponent,
                ApplicationComponentImpl activityComponent, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            // All three references must be set here; the existing note explains why initialize has
            // to come after them.
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.savedStateHandle = savedStateHandleParam;

            // Must run after the fields are assigned, because the providers created here capture
            // them.
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Static bridges such as this one take the component as an explicit argument and delegate
         * to its instance method, so they can be called from a static context that holds only a
         * component reference.
         */
        static MembershipUseCase accessMembershipUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.membershipUseCase();
        }

        /**
         * Creates a new ReferralUseCase on every call, with no caching, so two callers get two
         * objects that share only the app-level services. The dispatcher is computed on each call
         * from the app context, and the referral repository accessor returns the value directly
         * rather than through a provider's get.
         */
        private ReferralUseCase referralUseCase() {
            return new ReferralUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    AppComponentImpl.getReferralRepository(appComponent));
        }

        /**
         * Same pattern with the user repository added. The casts narrow the Object that raw
         * providers return; a provider bound to an unexpected type would fail with
         * ClassCastException here, while the use case is being built.
         */
        private LoyaltyProgramUseCase loyaltyProgramUseCase() {
            return new LoyaltyProgramUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        /**
         * Delegates to the component's rentals factory; it adds no logic of its own.
         */
        static RentalsUseCase accessRentalsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.rentalsUseCase();
        }

        static WalletUseCase accessWalletUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.walletUseCase();
        }

        /**
         * Needs both the cars and the config repositories, each taken from its app-level provider
         * through get, on every call.
         */
        private CarDetailsUseCase carDetailsUseCase() {
            return new CarDetailsUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (CarsRepository) AppComponentImpl.getCarsRepository(appComponent).get(), (ConfigRepository) AppComponentImpl.getConfigRepository(appComponent).get());
        }

        /**
         * Depends on the user repository only, unlike ticketAttachmentUseCase, which draws on the
         * places repository.
         */
        private TicketChatUseCase ticketChatUseCase() {
            return new TicketChatUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        static CallbackUseCase accessCallbackUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.callbackUseCase();
        }

        static ReceiptListUseCase accessReceiptListUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.receiptListUseCase();
        }

        /**
         * Takes the trip repository, the same dependency used by the trip state, rating and trip
         * car factories.
         */
        private InspectionUseCase inspectionUseCase() {
            return new InspectionUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (TripRepository) AppComponentImpl.getTripRepository(appComponent).get());
        }

        /**
         * Adds the session manager to the user repository, so each token-auth instance reaches
         * both through the app component.
         */
        private TokenAuthUseCase tokenAuthUseCase() {
            return new TokenAuthUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (UserRepository) AppComponentImpl.getUserRepository(appComponent).get(), (SessionManager) AppComponentImpl.getSessionManager(appComponent).get());
        }

        static PaymentAuthorizationUseCase accessPaymentAuthorizationUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.paymentAuthorizationUseCase();
        }

        static ParkingZonesUseCase accessParkingZonesUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.parkingZonesUseCase();
        }

        /**
         * The widest factory here, with eight arguments: dispatcher, analytics, resources, user
         * repository, validator, session manager, cars repository and host repository. The
         * validator comes from this component's carReservationValidator method on each call, so
         * every new use case receives its validator from that method.
         */
        private CarReservationUseCase carReservationUseCase() {
            return new CarReservationUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (UserRepository) AppComponentImpl.getUserRepository(appComponent).get(), carReservationValidator(), (SessionManager) AppComponentImpl.getSessionManager(appComponent).get(), (CarsRepository) AppComponentImpl.getCarsRepository(appComponent).get(),
                    (HostRepository) AppComponentImpl.getHostRepository(appComponent).get());
        }

        /**
         * Needs only the restrictions checker from the app component; no dispatcher, analytics or
         * resources are obtained for it.
         */
        private TortaZaRestrictionsUseCase tortaZaRestrictionsUseCase() {
            return new TortaZaRestrictionsUseCase((TortaZaRestrictionsChecker) AppComponentImpl.getTortaZaRestrictionsChecker(appComponent).get());
        }

        static PaymentMethodsUseCase accessPaymentMethodsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.paymentMethodsUseCase();
        }

        static InvoiceUseCase accessInvoiceUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.invoiceUseCase();
        }

        /**
         * Combines the trip and user repositories, both taken through their providers' get on each
         * call.
         */
        private BenefitsUseCase benefitsUseCase() {
            return new BenefitsUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (TripRepository) AppComponentImpl.getTripRepository(appComponent).get(), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        // Each provider resolves its instance by id on first use.
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            // Providers here are not wrapped in DoubleCheck, unlike the retained lifecycle. Ids
            // follow declaration order from 0 upward, and giving a field the wrong id would make
            // it serve another binding's instance.
            this.viewModelProvider0 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 0);
            this.viewModelProvider1 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 1);
            this.viewModelProvider2 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 2);
            this.viewModelProvider3 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 3);
            this.viewModelProvider4 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 4);
            this.viewModelProvider5 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 5);
            this.viewModelProvider6 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 6);
            this.viewModelProvider7 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 7);
            this.viewModelProvider8 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 8);
            this.viewModelProvider9 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 9);
            this.viewModelProvider10 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 10);
            this.viewModelProvider11 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 11);
            this.viewModelProvider12 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 12);
            this.viewModelProvider13 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 13);
            this.viewModelProvider14 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 14);
            this.viewModelProvider15 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 15);
            this.viewModelProvider16 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 16);
            this.viewModelProvider17 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 17);
            this.viewModelProvider18 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 18);
            this.viewModelProvider19 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 19);
            this.viewModelProvider20 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 20);
            this.viewModelProvider21 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 21);
            this.viewModelProvider22 = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 22);
            // Named bindings start at 23, directly after viewModelProvider22; every field from
            // here on is one above the previous.
            this.bindInitViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 23);
            this.bindMainViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 24);
            this.bindHostViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 25);
            this.bindSecondaryMainViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 26);
            this.bindProfileViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 27);
            this.bindMyTripsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 28);
            this.bindManagementViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 29);
            this.bindLocationViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 30);
            this.bindTripStartViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 31);
            this.bindPartnersViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 32);
            this.bindOnboardingViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 33);
            this.bindSetPhoneViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 34);
            this.bindSetEmailViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 35);
            this.bindSetAddressViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 36);
            this.bindParseOTPViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 37);
            this.bindOpenIdViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 38);
            this.bindCompanySelectionViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 39);
            this.bindEgoPointsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 40);
            this.bindPhoneSelectionViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 41);
            this.bindChangeLanguageViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 42);
            this.bindControlCenterViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 43);
            this.bindResumeTransactionViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 44);
            this.bindCountrySelectionViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 45);
            this.bindPermissionsManagerViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 46);
            this.bindTransactionViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 47);
            this.bindRenewingViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 48);
            this.bindRejectInvoiceViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 49);
            this.bindReferAFriendViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 50);
            this.bindOffensesViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 51);
            this.bindFinishRegistrationViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 52);
            this.bindCarDetailsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 53);
            this.bindRegistrationViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 54);
            this.bindInspectedPointsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 55);
            this.bindCarsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 56);
            this.bindPredefinedMessageViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 57);
            this.bindDoneMessageViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 58);
            this.bindMessagesViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 59);
            this.bindInvoiceCodeViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 60);
            this.bindSavedPlacesViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 61);
            this.bindSettingsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 62);
            this.bindDrariTixViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 63);
            this.bindTokenAuthViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 64);
            this.bindOrdersViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 65);
            this.bindInvoiceViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 66);
            this.bindPricingViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 67);
            this.bindOpinionChoiceViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 68);
            this.bindDealerDataViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 69);
            this.bindLoyaltyProgramViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 70);
            this.bindCMSWebViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 71);
            this.bindFlirtViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 72);
            this.bindCarBenefitsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 73);
            this.bindMapViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 74);
            this.bindCarReviewViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 75);
            this.bindBenefitsViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 76);
            this.bindIdentityControlViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 77);
            this.bindRateViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 78);
            this.bindFeatureContainerViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 79);
            this.bindTicketListViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 80);
            this.bindTicketChatViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 81);
            this.bindLicenseViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 82);
            // 83 is the highest id in use; a new binding would take 84, and its field and id have
            // to be added together here.
            this.bindVinInputViewModel = new ViewModelSwitchingProvider(appComponent, activityComponent, self, 83);
        }

        /**
         * Static bridge to the component's TortaZaAddUseCase factory, with the component passed in
         * explicitly.
         */
        static TortaZaAddUseCase accessTortaZaAddUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.tortaZaAddUseCase();
        }

        static RegistrationExtraInfoUseCase accessRegistrationExtraInfoUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.registrationExtraInfoUseCase();
        }

        /**
         * Arguments here begin with analytics and resources and put the dispatcher third. Each
         * factory follows its own constructor's parameter order, which differs between use cases,
         * so copying one factory's order to another is not safe.
         */
        private CarsUseCase carsUseCase() {
            return new CarsUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    (CarsRepository) AppComponentImpl.getCarsRepository(appComponent).get());
        }

        /**
         * Same ordering as carsUseCase, with the trip repository in place of the cars repository.
         */
        private RatingUseCase ratingUseCase() {
            return new RatingUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    (TripRepository) AppComponentImpl.getTripRepository(appComponent).get());
        }

        static TortaZaEditUseCase accessTortaZaEditUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.tortaZaEditUseCase();
        }

        static CarSelectionUseCase accessCarSelectionUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.carSelectionUseCase();
        }

        /**
         * The CMS repository accessor returns the value directly, so no cast or get is involved
         * for it.
         */
        private CmsContentUseCase cmsContentUseCase() {
            return new CmsContentUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    AppComponentImpl.getCmsRepository(appComponent));
        }

        /**
         * Builds from the zones repository, taken directly, plus the session manager and user
         * repository; parking status, zone details and zone filters use the same set.
         */
        private ZonesUseCase zonesUseCase() {
            return new ZonesUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    AppComponentImpl.getZonesRepository(appComponent), (SessionManager) AppComponentImpl.getSessionManager(appComponent).get(), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        static TortaZaRemoveUseCase accessTortaZaRemoveUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.tortaZaRemoveUseCase();
        }

        static TicketListUseCase accessTicketListUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.ticketListUseCase();
        }

        /**
         * Uses the feedback repository directly and the user repository through its provider.
         */
        private FeedbackUseCase feedbackUseCase() {
            return new FeedbackUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    AppComponentImpl.getFeedbackRepository(appComponent), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        /**
         * Same six dependencies as the zone factories, with the dispatcher placed first in this
         * constructor.
         */
        private ParkingStatusUseCase parkingStatusUseCase() {
            return new ParkingStatusUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    AppComponentImpl.getZonesRepository(appComponent), (SessionManager) AppComponentImpl.getSessionManager(appComponent).get(), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        /**
         * Returns the handle stored at construction, so every call yields the same object for the
         * life of this component.
         */
        static SavedStateHandle accessSavedStateHandle(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.savedStateHandle;
        }

        static PhoneVerificationUseCase accessPhoneVerificationUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.phoneVerificationUseCase();
        }

        static DamageReportUseCase accessDamageReportUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.damageReportUseCase();
        }

        /**
         * This constructor takes the user repository before analytics and resources, which is
         * another order than most factories use.
         */
        private PredefinedMessagesUseCase predefinedMessagesUseCase() {
            return new PredefinedMessagesUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get(), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(),
                    (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
        }

        /**
         * Same dependencies as zonesUseCase and in the same order, each read again on every call.
         */
        private ZoneDetailsUseCase zoneDetailsUseCase() {
            return new ZoneDetailsUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    AppComponentImpl.getZonesRepository(appComponent), (SessionManager) AppComponentImpl.getSessionManager(appComponent).get(), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        static HostTripsLoadUseCase accessObveLiaLoadUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.obveLiaLoadUseCase();
        }

        static LanguageUseCase accessLanguageUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.languageUseCase();
        }

        static PointsUseCase accessPointsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.pointsUseCase();
        }

        /**
         * Despite the name, this returns a HostTripCarsUseCase built from the host and user
         * repositories.
         */
        private HostTripCarsUseCase tortaZaCarsUseCase() {
            return new HostTripCarsUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (HostRepository) AppComponentImpl.getHostRepository(appComponent).get(), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        /**
         * Same construction as zoneDetailsUseCase apart from the class created.
         */
        private ZoneFiltersUseCase zoneFiltersUseCase() {
            return new ZoneFiltersUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    AppComponentImpl.getZonesRepository(appComponent), (SessionManager) AppComponentImpl.getSessionManager(appComponent).get(), (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        static CompanyCodeUseCase accessCompanyCodeUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.companyCodeUseCase();
        }

        static DamageAssessmentUseCase accessDamageAssessmentUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.damageAssessmentUseCase();
        }

        static AddressUseCase accessAddressUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.addressUseCase();
        }

        /**
         * Takes the notification channel checker from the app component along with analytics and
         * resources; no repository is needed.
         */
        private MessageNotificationsUseCase messageNotificationsUseCase() {
            return new MessageNotificationsUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (NotificationChannelChecker) AppComponentImpl.getNotificationChannelChecker(appComponent).get(), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(),
                    (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
        }

        /**
         * Builds from the user repository only, with the usual dispatcher, analytics and
         * resources.
         */
        private SubscriptionsUseCase subscriptionsUseCase() {
            return new SubscriptionsUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        static AppSettingsUseCase accessAppSettingsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.appSettingsUseCase();
        }

        static OffensesUseCase accessOffensesUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.offensesUseCase();
        }

        static ReceiptDetailsUseCase accessReceiptDetailsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.receiptDetailsUseCase();
        }

        /**
         * Reads the trip repository, so it shares that source with the other trip factories.
         */
        private TripStateUseCase tripStateUseCase() {
            return new TripStateUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (TripRepository) AppComponentImpl.getTripRepository(appComponent).get());
        }

        /**
         * Needs the trip state holder in addition to the trip repository, both taken through their
         * providers on each call.
         */
        private TripLockUseCase tripLockUseCase() {
            return new TripLockUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    (TripRepository) AppComponentImpl.getTripRepository(appComponent).get(), (TripStateHolder) AppComponentImpl.getTripStateHolder(appComponent).get());
        }

        static CompanySuggestionsUseCase accessCompanySuggestionsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.companySuggestionsUseCase();
        }

        static HostTripsFilterUseCase accessObveLiaFilterUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.obveLiaFilterUseCase();
        }

        static MessagesUseCase accessMessagesUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.messagesUseCase();
        }

        /**
         * Analytics and resources come first and the dispatcher third, matching this constructor's
         * parameter order.
         */
        private OrdersUseCase ordersUseCase() {
            return new OrdersUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    (UserRepository) AppComponentImpl.getUserRepository(appComponent).get());
        }

        /**
         * Needs only the dispatcher, analytics and resources; no repository is taken from the app
         * component.
         */
        private SmsCodeVerificationUseCase smsCodeVerificationUseCase() {
            return new SmsCodeVerificationUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
        }

        static TortaZaStartUseCase accessTortaZaStartUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.tortaZaStartUseCase();
        }

        static HostCalendarUseCase accessHostCalendarUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.hostCalendarUseCase();
        }

        static LicenseUseCase accessLicenseUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.licenseUseCase();
        }

        /**
         * The company repository accessor is read directly, while analytics and resources go
         * through their providers.
         */
        private CompanySelectionUseCase companySelectionUseCase() {
            return new CompanySelectionUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    AppComponentImpl.getCompanyRepository(appComponent));
        }

        /**
         * Takes only the resource provider, so building it never computes a dispatcher.
         */
        private OnboardingUseCase onboardingUseCase() {
            return new OnboardingUseCase((ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
        }

        static OpenIdUseCase accessOpenIdUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.openIdUseCase();
        }

        static HostReservationsUseCase accessHostReservationsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.hostReservationsUseCase();
        }

        static ChargersUseCase accessChargersUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.chargersUseCase();
        }

        /**
         * Reads the places repository, which registrationDocumentsUseCase also uses.
         */
        private TicketAttachmentUseCase ticketAttachmentUseCase() {
            return new TicketAttachmentUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (PlacesRepository) AppComponentImpl.getPlacesRepository(appComponent).get());
        }

        /**
         * The loyalty repository accessor returns the value directly and needs no cast.
         */
        private LoyaltyRewardsUseCase loyaltyRewardsUseCase() {
            return new LoyaltyRewardsUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    AppComponentImpl.getLoyaltyRepository(appComponent));
        }

        static TortaZaEndUseCase accessTortaZaEndUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.tortaZaEndUseCase();
        }

        static HostSettingsUseCase accessHostSettingsUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.hostSettingsUseCase();
        }

        static TripStartUseCase accessTripStartUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.tripStartUseCase();
        }

        /**
         * Same dependencies and order as ticketAttachmentUseCase; only the class created differs.
         */
        private RegistrationDocumentsUseCase registrationDocumentsUseCase() {
            return new RegistrationDocumentsUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (PlacesRepository) AppComponentImpl.getPlacesRepository(appComponent).get());
        }

        /**
         * The offenses repository is read directly, with the dispatcher passed third after
         * analytics and resources.
         */
        private OffenseDetailsUseCase offenseDetailsUseCase() {
            return new OffenseDetailsUseCase((AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(), CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)),
                    AppComponentImpl.getOffensesRepository(appComponent));
        }

        static PricingUseCase accessPricingUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.pricingUseCase();
        }

        static EmailUseCase accessEmailUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.emailUseCase();
        }

        static TripFinishUseCase accessTripFinishUseCase(ViewModelComponentImpl viewModelImpl) {
            return viewModelImpl.tripFinishUseCase();
        }

        /**
         * Builds from the trip repository; a new instance is made on each call, just like every
         * other factory in this class.
         */
        private TripCarUseCase tripCarUseCase() {
            return new TripCarUseCase(CoroutineModule.provideDispatcher(AppComponentImpl.getContext(appComponent)), (AnalyticsTracker) AppComponentImpl.getAnalytics(appComponent).get(), (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                    (TripRepository) AppComponentImpl.getTripRepository(appComponent).get());
        }
    }
}
