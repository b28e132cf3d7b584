/*
 * Wires the app's dependencies into a chain of nested scopes. An app-wide component feeds an
 * activity-retained component, whose builders produce activity and view-model components, and each
 * activity component backs the fragment component that fills fragments' fields. Every builder
 * rejects null setters at once and refuses to build until each required value is set. Each
 * component keeps its parents in final fields set by its constructor and resolves bindings through
 * integer-keyed switching providers. Those wrapped in DoubleCheck are created once per component
 * instance and shared, while the unwrapped ones build a new object on every get().
 */
package di;

import android.app.Activity;
import android.app.Service;
import androidx.lifecycle.SavedStateHandle;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.patloew.colocation.CoLocation;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import app.di.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import account.AccountRepository;
import api.ApiService;
import app.api.MaintenanceApi;
import charging.HowToChargeInjector;
import general.LocationRepository;
import general.MaintenanceRepository;
import general.PermissionsRepository;
import general.WebViewInjector;
import help.NotifyMalfunctionInjector;
import help.ReportIncidentInjector;
import helpdata.HelpDataRepository;
import p2p.host.HostNotificationStateHolder;
import loginnative.LoginNativeInjector;
import loginselection.LoginSelectionInjector;
import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeFragment;
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment;
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment;
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment;
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment;
import lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment;
import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorFragment;
import lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning.LegacyScanFragment;
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragment;
import lt.selnenex.spark.features.signup.presentation.SignUpFragment;
import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragment;
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragment;
import lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragment;
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment;
import lt.selnenex.spark.function.general.CarsRepository;
import lt.selnenex.spark.function.general.WebViewFragment;
import lt.selnenex.spark.function.help.NotifyMalfunctionFragment;
import lt.selnenex.spark.function.help.ReportIncidentFragment;
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragment;
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment;
import lt.selnenex.spark.function.maintenance.search.MaintenanceSearchFragment;
import lt.selnenex.spark.function.map.charging.HowToChargeFragment;
import lt.selnenex.spark.function.map.presentation.MapFragment;
import maintenance.MaintenanceInjector;
import maintenancefilter.MaintenanceFilterInjector;
import maintenancesearch.MaintenanceSearchInjector;
import app.map.state.MapFragmentInjector;
import app.map.marker.MarkerIconFactory;
import membership.MyMembershipInjector;
import menu.MenuRepository;
import menumain.MenuInjector;
import modules.ContextModule_ProvideContextFactory;
import modules.GoogleSignInModule;
import modules.GoogleSignInModule_ProvideGoogleSignInClientFactory;
import app.di2.NavigationModule;
import modules.NavigationModule_ProvideNavigatorFactory;
import myaccount.MyAccountInjector;
import navigation.AppNavigator;
import navigation.MarketingManager;
import app.onboarding.OnboardingViewModel;
import otp.BaseFragment;
import otp.OtpInjector;
import app.ixtazo.ElvoTorBindKt;
import app.report.ReportCarDamageUseCase;
import app.report.ReportServiceNotificationUseCase;
import rideinfo.RideInfoMapper;
import scanning.LegacyScanInjector;
import settings2.AppSettingsRepository;
import settings2.LanguageRepository;
import settings2.ProfileRepository;
import settings2.PromotionProvider;
import signup.SignUpFormInjector;
import signup.SignUpInjector;
import app.startup2.AppStartupController;
import state.AppStateHolder;
import state.NavigationStateHolder;
import app.trips.TripsFragmentBinder;
import tutorial.TutorialDialogInjector;
import app.util.LogoutUseCaseImpl;
import app.util.NotificationChannelChecker;
import util.ResourceProvider;
import webviewdialog.WebViewDialogInjector;

/**
 * Declared abstract and holds only nested private classes, so it is never instantiated itself; it
 * only groups the component and builder implementations, which reach each other through the
 * private constructors below.
 */
public abstract class DaggerAppComponent {

    /**
     * Activity-retained scope, built by ActivityRetainedComponentBuilderImpl from a
     * SavedStateHandleHolder; every activity component created through activityComponentBuilder()
     * gets this instance as its retained parent.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        /**
         * Left null by the constructor's field setup and assigned in initialize(); because it is
         * wrapped in DoubleCheck, every getActivityRetainedLifecycle() call on one component
         * returns the same lifecycle object.
         */
        private Provider activityRetainedLifecycleProvider;
        /**
         * Alias of this, passed to child providers and builders so they hold a link back to this
         * exact component instance.
         */
        private final ActivityRetainedComponentImpl self = this;
        /**
         * Parent app-wide component; it is handed on unchanged to every builder and provider this
         * component creates, so all levels resolve shared bindings from the same root.
         */
        private final AppComponentImpl component;

        /**
         * Must run before any getter is used, since the lifecycle provider stays null until this
         * line executes; the constructor calls it last, after the parent is stored.
         */
        private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
            activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider(component, self, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new builder, but all activity components it builds share this
            // one retained component and its single cached lifecycle.
            return new ActivityComponentBuilderImpl(component, self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast is unchecked at compile time and holds because id 0, the only id the nested
            // SwitchingProvider serves, returns an ActivityRetainedLifecycle.
            return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
        }

        /**
         * Stores the parent before initialize(), so the SwitchingProvider created there captures a
         * non-null component reference.
         */
        private ActivityRetainedComponentImpl(AppComponentImpl component, SavedStateHandleHolder savedStateHandleHolder) {
            this.component = component;
            initialize(savedStateHandleHolder);
        }

        /**
         * Maps an integer id to one binding; this scope defines only id 0, the retained lifecycle.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final int id;

            SwitchingProvider(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.component = component;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Any id other than 0 is a wiring error and fails fast: for example, a provider
                // built with id 1 throws AssertionError(1) on its first get().
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Delegates to Hilt's lifecycle factory; the DoubleCheck wrapper around this
                // provider makes this call run at most once per retained component.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Builder for service-scoped components: service(...) must receive a non-null Service before
     * build() is called.
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private Service service;
        private final AppComponentImpl component;

        @Override
        public ServiceComponent build() {
            // Throws IllegalStateException when service(...) was never called, so no service
            // component is created without its Service.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build() makes a new component; calling build() twice yields two distinct
            // components that share the same Service and app parent.
            return new ServiceComponentImpl(component, service);
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            // Rejects null immediately with NullPointerException instead of deferring the failure
            // to build(); returns this so calls can be chained.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Private, so builders are only created from inside this class, each bound to the app
         * component passed here.
         */
        private ServiceComponentBuilderImpl(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Builder for view-model components: both a SavedStateHandle and a ViewModelLifecycle must be
     * set, in either order, before build().
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ViewModelComponent build() {
            // The checks run in this order, so when both values are missing the
            // IllegalStateException names SavedStateHandle, not the lifecycle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Passes both parents so bindings in the new component can draw from app-wide and
            // activity-retained scopes as well as its own inputs.
            return new ViewModelComponentImpl(component, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            // Calling the setter again replaces the earlier handle; only the last non-null value
            // reaches build().
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // Same null rule as savedStateHandle(...): a null lifecycle throws here rather than at
            // build().
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        /**
         * Both parents are fixed for the builder's lifetime, so every component it builds hangs
         * under the same retained component.
         */
        private ViewModelComponentBuilderImpl(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builder for activity components; the Activity is the only caller-supplied input, while both
     * modules are created inside build().
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private Activity activity;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            // A null activity throws NullPointerException here; a later non-null call overwrites
            // the stored activity.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException when activity(...) was skipped, before any module is
            // constructed.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // New GoogleSignInModule and NavigationModule instances are made on every build(), so
            // each activity component owns its module objects and none are shared between
            // activities.
            return new ActivityComponentImpl(component, activityRetainedComponent, new GoogleSignInModule(), new NavigationModule(), activity);
        }

        private ActivityComponentBuilderImpl(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builder for the activity-retained component; the SavedStateHandleHolder is its single
     * required input.
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHandleHolder;
        private final AppComponentImpl component;

        @Override
        public ActivityRetainedComponent build() {
            // Throws IllegalStateException if savedStateHandleHolder(...) was not called first.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            // The resulting component runs initialize() in its constructor, so it is ready to
            // serve its lifecycle as soon as build() returns.
            return new ActivityRetainedComponentImpl(component, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
            // Null is rejected with NullPointerException; a second call replaces the first holder.
            savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        private ActivityRetainedComponentBuilderImpl(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Activity scope: holds the activity and its two modules and serves four bindings by
     * SwitchingProvider id, ids 0 and 1 cached per component and ids 2 and 3 built anew on every
     * request.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        /**
         * Id 0, cached: one AppNavigator per activity component, shared by every fragment injected
         * through this component and by no other activity.
         */
        private Provider appNavigatorProvider;
        /**
         * Id 1, cached: the GoogleSignInClient is made once and reused, including inside every
         * LogoutUseCaseImpl that id 2 builds.
         */
        private Provider googleSignInClientProvider;
        /**
         * Id 2, not wrapped in DoubleCheck, so each get() constructs a separate LogoutUseCaseImpl.
         */
        private Provider logoutUseCaseProvider;
        /**
         * Id 3, not wrapped in DoubleCheck, so each get() constructs a separate
         * AppStartupController.
         */
        private Provider appStartupControllerProvider;
        private final ActivityComponentImpl self = this;
        private final NavigationModule navigationModule;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final GoogleSignInModule googleSignInModule;
        private final Activity activity;

        private ActivityComponentImpl(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent,
                GoogleSignInModule googleSignInModule, NavigationModule navigationModule, Activity activity) {
            // Fields are assigned before the providers are created, so any later get() that reads
            // them through the static accessors below sees them set.
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.googleSignInModule = googleSignInModule;
            this.navigationModule = navigationModule;
            this.activity = activity;
            // DoubleCheck memoizes the first get() result under double-checked locking, so
            // concurrent first calls still produce one navigator; ids 2 and 3 below skip this
            // wrapper on purpose of their own construction per call.
            appNavigatorProvider = DoubleCheck.provider(new SwitchingProvider(component, activityRetainedComponent, self, 0));
            googleSignInClientProvider = DoubleCheck.provider(new SwitchingProvider(component, activityRetainedComponent, self, 1));
            logoutUseCaseProvider = new SwitchingProvider(component, activityRetainedComponent, self, 2);
            appStartupControllerProvider = new SwitchingProvider(component, activityRetainedComponent, self, 3);
        }

        /**
         * Static accessors let the nested SwitchingProvider and FragmentComponentImpl read this
         * component's private fields through a reference; they return the cached provider itself,
         * so callers must call get() to obtain the value.
         */
        private static Provider appNavigatorProvider(ActivityComponentImpl activityComponent) {
            return activityComponent.appNavigatorProvider;
        }

        private static Provider googleSignInClientProvider(ActivityComponentImpl activityComponent) {
            return activityComponent.googleSignInClientProvider;
        }

        private static GoogleSignInModule googleSignInModule(ActivityComponentImpl activityComponent) {
            return activityComponent.googleSignInModule;
        }

        /**
         * Returns the same Activity passed to the constructor; ids 0 and 1 both build from it.
         */
        private static Activity activity(ActivityComponentImpl activityComponent) {
            return activityComponent.activity;
        }

        private static NavigationModule navigationModule(ActivityComponentImpl activityComponent) {
            return activityComponent.navigationModule;
        }

        /**
         * Dispatches on id to create one of this component's four bindings; it keeps references to
         * all three levels so any binding can draw from app, retained or activity scope.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final ActivityComponentImpl activityComponent;
            private final int id;

            SwitchingProvider(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent,
                    ActivityComponentImpl activityComponent, int id) {
                this.component = component;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // The nested inequality tests form the dispatch: id 2 passes the != 0 and != 1
                // tests, fails != 2 and returns the LogoutUseCaseImpl, while id 4 passes all four
                // tests and reaches the AssertionError.
                int providerId = id;
                if (providerId != 0) {
                    if (providerId != 1) {
                        if (providerId != 2) {
                            if (providerId != 3) {
                                // Only ids 0 to 3 are defined; any other value throws
                                // AssertionError carrying that id.
                                throw new AssertionError(id);
                            }
                            // Id 3: combines app-wide repositories and services, the context from
                            // the app's context module and a value from this component's
                            // flowFactory accessor; arguments are positional, so their order must
                            // match the AppStartupController constructor exactly.
                            return new AppStartupController((AppSettingsRepository) AppComponentImpl.appSettingsRepositoryProvider(component).get(),
                                    (MarketingManager) AppComponentImpl.marketingManagerProvider(component).get(),
                                    (ApiService) AppComponentImpl.apiServiceProvider(component).get(),
                                    ContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(component)),
                                    ActivityComponentImpl.flowFactory(activityComponent),
                                    (LanguageRepository) AppComponentImpl.languageRepositoryProvider(component).get(),
                                    (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
                                    (PermissionsRepository) AppComponentImpl.permissionsRepositoryProvider(component).get(),
                                    (LocationRepository) AppComponentImpl.locationRepositoryProvider(component).get());
                        }
                        // Id 2: takes the GoogleSignInClient through the cached id 1 provider, so
                        // logout works on the same client instance the activity already holds; the
                        // remaining eleven arguments come from app-wide providers and accessors.
                        return new LogoutUseCaseImpl((GoogleSignInClient) ActivityComponentImpl.googleSignInClientProvider(activityComponent).get(),
                                (AppSettingsRepository) AppComponentImpl.appSettingsRepositoryProvider(component).get(),
                                ActivityComponentImpl.sessionManager(activityComponent),
                                (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
                                (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get(),
                                (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get(),
                                (MarketingManager) AppComponentImpl.marketingManagerProvider(component).get(),
                                AppComponentImpl.notificationTokenRegistrar(component),
                                AppComponentImpl.membershipLimitsHolder(component),
                                (MenuRepository) AppComponentImpl.menuRepositoryProvider(component).get(),
                                (HelpDataRepository) AppComponentImpl.helpDataRepositoryProvider(component).get(),
                                (AccountRepository) AppComponentImpl.accountRepositoryProvider(component).get());
                    }
                    // Id 1: built from this component's GoogleSignInModule and activity; because
                    // id 1 is wrapped in DoubleCheck, this branch runs at most once per activity
                    // component.
                    return GoogleSignInModule_ProvideGoogleSignInClientFactory.provideGoogleSignInClient(
                            ActivityComponentImpl.googleSignInModule(activityComponent), ActivityComponentImpl.activity(activityComponent));
                }
                // Id 0: built from the NavigationModule and activity and cached by DoubleCheck, so
                // each navigator is tied to one activity and never crosses to another.
                return NavigationModule_ProvideNavigatorFactory.provideNavigator(
                        ActivityComponentImpl.navigationModule(activityComponent), ActivityComponentImpl.activity(activityComponent));
            }
        }

        // Class names used as keys of the lazily loaded view model map.
        private abstract static class LazyClassKeyProvider {
            /**
             * Keys are plain strings, not Class literals, so renaming or moving a listed class
             * does not break compilation and would leave its entry pointing at a stale name.
             */
            static String dalsaNexViewModel = "tc.n";
            static String identityConfirmationViewModel = "lt.selnenex.spark.features.login.identityconfirmation.presentation.e";
            static String loginViewModel = "Vc.b";
            static String egoViewModel = "lt.selnenex.spark.features.menu.ego.presentation.b";
            static String carCheckUpViewModel = "Ge.i";
            static String settingsViewModel = "lt.selnenex.spark.features.menu.myaccount.settings.presentation.c";
            static String picturePickerViewModel = "lt.selnenex.spark.utils.picturepicker.b";
            static String onboardingFlowViewModel = "De.g";
            static String languageViewModel = "Ec.g";
            static String inboxViewModel = "Jd.l";
            static String myMembershipViewModel = "lt.selnenex.spark.features.membership.mymembership.i";
            static String myProfileViewModel = "lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.g";
            static String viewImagesViewModel = "lt.selnenex.spark.features.ixlato.view_images.b";
            static String carsViewModel = "rc.t";
            static String daldeLorViewModel = "lt.selnenex.spark.features.daldelor.c";
            static String paymentsViewModel = "Sd.l";
            static String notificationSettingsDetailViewModel = "lt.selnenex.spark.features.notificationsettings.presentation.detail.a";
            static String registerDocumentsViewModel = "kf.r0";
            static String changePasswordViewModel = "Fd.r";
            static String elvoTorViewModel = "lt.selnenex.spark.features.menu.elvotor.presentation.c";
            static String loginNativeViewModel = "lt.selnenex.spark.features.login.loginnative.presentation.e";
            static String evviVoViewModel = "lt.selnenex.spark.features.evvivo.presentation.d";
            static String notificationSettingsGeneralViewModel = "lt.selnenex.spark.features.notificationsettings.presentation.general.f";
            static String availabilitySelectionViewModel = "lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.c";
            static String checkUpEligibleViewModel = "lt.selnenex.spark.features.p2p.brimenex.eligible.d";
            static String registrationViewModel = "nf.j";
            static String membershipViewModel = "ed.x";
            static String signUpViewModel = "lt.selnenex.spark.features.signup.presentation.n";
            static String personalInfoViewModel = "lt.selnenex.spark.features.p2p.register.personalinfo.e";
            static String modelSelectionViewModel = "lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.d";
            static String settingsSmsCodeVerificationViewModel = "lt.selnenex.spark.features.smscodeverification.settingsverification.d";
            static String environmentalImpactViewModel = "lt.selnenex.spark.features.environmentalimpact.presentation.d";
            static String ixvaRixViewModel = "lt.selnenex.spark.features.p2p.cardetails.ixvarix.f";
            static String mainNavigationViewModel = "Xc.s";
            static String viewDocumentViewModel = "lt.selnenex.spark.shared.presentation.viewDocument.b";
            static String myAccountViewModel = "lt.selnenex.spark.features.menu.myaccount.main.presentation.f";
            static String phoneConfirmationViewModel = "lt.selnenex.spark.features.phoneconfirmation.presentation.i";
            static String companyInvoiceViewModel = "lt.selnenex.spark.features.companyinvoice.presentation.e";
            static String tripDetailsViewModel = "lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.e";
            static String documentsUploadViewModel = "lt.selnenex.spark.features.p2p.hosting.documentsupload.g";
            static String legalViewModel = "lt.selnenex.spark.features.menu.myaccount.legal.presentation.d";
            static String hostRegistrationViewModel = "gf.v";
            static String selectCountriesViewModel = "lt.selnenex.spark.features.selectcountries.presentation.e";
            static String menuViewModel = "lt.selnenex.spark.features.menu.main.presentation.i";
            static String mapViewModel = "Hg.t1";
            static String uploadPhotosViewModel = "lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.e";
            static String loginSelectionViewModel = "lt.selnenex.spark.features.login.loginselection.presentation.d";
            static String hostingCarDetailsViewModel = "lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.g";
            static String myTripsViewModel = "Zd.o";
            static String addCreditCardViewModel = "Dd.f";
            static String briviRioViewModel = "lt.selnenex.spark.features.ixlato.reported_damages.presentation.e";
            static String addPhotosViewModel = "lt.selnenex.spark.features.p2p.cardetails.addphotos.f";
            static String offerConfirmationViewModel = "lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.b";
            static String pendingAgreementsViewModel = "lt.selnenex.spark.features.briretix.c";
            static String tutorialViewModel = "lt.selnenex.spark.features.tutorial.presentation.c";
            static String cyleZoViewModel = "lt.selnenex.spark.features.menu.cylezo.presentation.f";
            static String onboardingTutorialViewModel = "lt.selnenex.spark.features.onboarding.tutorial.l";
            static String reportDamageViewModel = "lt.selnenex.spark.features.ixlato.report_damage.presentation.b";
            static String solraToViewModel = "lt.selnenex.spark.features.membership.solrato.c";
            static String registerTimelineViewModel = "lt.selnenex.spark.features.p2p.register.timeline.d";
            static String hostCarsViewModel = "df.r";
            static String checkUpInProgressViewModel = "lt.selnenex.spark.features.p2p.brimenex.inprogress.c";
            static String registerOwnerViewModel = "lt.selnenex.spark.features.p2p.register.owner.g";
            static String documentsRejectedViewModel = "lt.selnenex.spark.features.p2p.hosting.documentsrejected.e";
            static String checkUpNotEligibleViewModel = "lt.selnenex.spark.features.p2p.brimenex.noteligible.e";
            static String hostingTripsViewModel = "lt.selnenex.spark.features.p2p.hosting.trips.presentation.i";
            static String companyInfoViewModel = "lt.selnenex.spark.features.p2p.register.companyinfo.presentation.e";
            static String changeMembershipViewModel = "lt.selnenex.spark.features.membership.changemembership.e";
            static String registerCarViewModel = "kf.c0";
            static String onboardingViewModel = "lt.selnenex.spark.features.onboarding.main.presentation.e";
            static String referralViewModel = "of.i";
            static String mainViewModel = "Wc.s";
            static String hostingViewModel = "bf.o";
            static String profileSettingsViewModel = "pf.i";
            static String membershipPaymentViewModel = "lt.selnenex.spark.features.membership.payment.y";
            static String obteTiaViewModel = "lt.selnenex.spark.features.obtetia.main.presentation.b";
            static String profileViewModel = "mf.j";
            static String registrationSmsCodeVerificationViewModel = "lt.selnenex.spark.features.smscodeverification.registrationverification.f";
            static String addCardViewModel = "cc.v";
            static String maintenanceViewModel = "xg.W";
            static String hostingRevenueViewModel = "Xe.m";
            static String messageViewModel = "lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.e";
            static String carDetailsFormViewModel = "lt.selnenex.spark.features.p2p.cardetails.detailsform.k";
            static String obveLiaViewModel = "af.n";
        }
    }

    /**
     * Fragment scope: each injectX method fills one fragment type through its injector helper,
     * taking shared objects from the app component and the navigator from the owning activity
     * component.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        private final FragmentComponentImpl self = this;
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        private FragmentComponentImpl(AppComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent) {
            // All parents are fixed here and no providers are built, so this component has no
            // initialize step and nothing is cached at fragment level.
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * Every injectX method mutates the fragment it is given and returns that same instance, so
         * callers may use or ignore the return value.
         */
        private HowToChargeFragment injectHowToCharge(HowToChargeFragment fragment) {
            HowToChargeInjector.injectMembers(fragment, createGiftComponent());
            return fragment;
        }

        /**
         * The API, profile and analytics objects come from app-wide providers while the navigator
         * comes from the activity component, so the fragment must be injected by a component whose
         * activity actually hosts it.
         */
        private LegacyScanFragment injectLegacyScan(LegacyScanFragment fragment) {
            LegacyScanInjector.injectApiService(fragment, (ApiService) AppComponentImpl.apiServiceProvider(component).get());
            LegacyScanInjector.injectProfileRepository(fragment, (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
            LegacyScanInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            LegacyScanInjector.injectAnalytics(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
            return fragment;
        }

        private LoginNativeFragment injectLoginNative(LoginNativeFragment fragment) {
            // Navigator-only injection, repeated for the login, menu, account, membership, sign-up
            // and tutorial fragments below; each receives the activity's single cached
            // AppNavigator.
            LoginNativeInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private LoginSelectionFragment injectLoginSelection(LoginSelectionFragment fragment) {
            LoginSelectionInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private MaintenanceFilterFragment injectMaintenanceFilter(MaintenanceFilterFragment fragment) {
            // Filter, maintenance and search fragments all read the maintenance repository from
            // the same app-wide provider, so they share whatever instance that provider returns.
            MaintenanceFilterInjector.injectMaintenanceRepository(fragment, (MaintenanceRepository) AppComponentImpl.maintenanceRepositoryProvider(component).get());
            return fragment;
        }

        /**
         * Sets eight fields in this order; the navigator is fetched last and is the only value
         * taken from the activity component.
         */
        private MaintenanceFragment injectMaintenance(MaintenanceFragment fragment) {
            MaintenanceInjector.injectMaintenanceApi(fragment, (MaintenanceApi) AppComponentImpl.maintenanceApiProvider(component).get());
            MaintenanceInjector.injectLocationRepository(fragment, (LocationRepository) AppComponentImpl.locationRepositoryProvider(component).get());
            MaintenanceInjector.injectPermissionsRepository(fragment, (PermissionsRepository) AppComponentImpl.permissionsRepositoryProvider(component).get());
            MaintenanceInjector.injectMaintenanceRepository(fragment, (MaintenanceRepository) AppComponentImpl.maintenanceRepositoryProvider(component).get());
            MaintenanceInjector.injectCarsRepository(fragment, (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get());
            MaintenanceInjector.injectNavigationStateHolder(fragment, (NavigationStateHolder) AppComponentImpl.navigationStateHolderProvider(component).get());
            MaintenanceInjector.injectProfileRepository(fragment, (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
            MaintenanceInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private MaintenanceSearchFragment injectMaintenanceSearch(MaintenanceSearchFragment fragment) {
            MaintenanceSearchInjector.injectMaintenanceRepository(fragment, (MaintenanceRepository) AppComponentImpl.maintenanceRepositoryProvider(component).get());
            return fragment;
        }

        /**
         * Draws from three sources: app-wide providers, results of the createXComponent() helpers
         * and the activity's cached navigator; each call reruns every helper, so injecting the
         * same fragment twice replaces those helper results.
         */
        private MapFragment injectMap(MapFragment fragment) {
            MapFragmentInjector.injectCarsRepository(fragment, (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get());
            MapFragmentInjector.injectPermissionsRepository(fragment, (PermissionsRepository) AppComponentImpl.permissionsRepositoryProvider(component).get());
            MapFragmentInjector.injectLocationRepository(fragment, (LocationRepository) AppComponentImpl.locationRepositoryProvider(component).get());
            MapFragmentInjector.injectLanguageRepository(fragment, (LanguageRepository) AppComponentImpl.languageRepositoryProvider(component).get());
            MapFragmentInjector.injectProfileRepository(fragment, (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
            // The onboarding view model here comes from an app-wide provider, not from a
            // view-model component, so its lifetime follows that provider rather than this
            // fragment.
            MapFragmentInjector.injectOnboardingViewModel(fragment, (OnboardingViewModel) AppComponentImpl.onboardingViewModelProvider(component).get());
            MapFragmentInjector.injectApiService(fragment, (ApiService) AppComponentImpl.apiServiceProvider(component).get());
            MapFragmentInjector.injectMenuRepository(fragment, (MenuRepository) AppComponentImpl.menuRepositoryProvider(component).get());
            MapFragmentInjector.injectDocumentsComponent(fragment, createDocumentsComponent());
            MapFragmentInjector.injectCoLocation(fragment, (CoLocation) AppComponentImpl.coLocationProvider(component).get());
            MapFragmentInjector.injectHelpDataRepository(fragment, (HelpDataRepository) AppComponentImpl.helpDataRepositoryProvider(component).get());
            MapFragmentInjector.injectNavigationStateHolder(fragment, (NavigationStateHolder) AppComponentImpl.navigationStateHolderProvider(component).get());
            MapFragmentInjector.injectAppStateHolder(fragment, (AppStateHolder) AppComponentImpl.appStateHolderProvider(component).get());
            MapFragmentInjector.injectProfileComponent(fragment, createProfileComponent());
            MapFragmentInjector.injectPaymentComponent(fragment, createPaymentComponent());
            MapFragmentInjector.injectRideInfoMapper(fragment, (RideInfoMapper) AppComponentImpl.rideInfoMapperProvider(component).get());
            MapFragmentInjector.injectNotificationChannelChecker(fragment, (NotificationChannelChecker) AppComponentImpl.notificationChannelCheckerProvider(component).get());
            MapFragmentInjector.injectBookingComponent(fragment, createBookingComponent());
            MapFragmentInjector.injectCarRepoComponent(fragment, createCarRepoComponent());
            MapFragmentInjector.injectRatesComponent(fragment, createRatesComponent());
            MapFragmentInjector.injectSecurityComponent(fragment, createSecurityComponent());
            MapFragmentInjector.injectInvoiceComponent(fragment, createInvoiceComponent());
            MapFragmentInjector.injectDamageComponent(fragment, createDamageComponent());
            MapFragmentInjector.injectHostNotificationStateHolder(fragment, (HostNotificationStateHolder) AppComponentImpl.hostNotificationStateHolderProvider(component).get());
            MapFragmentInjector.injectMarkerIconFactory(fragment, (MarkerIconFactory) AppComponentImpl.markerIconFactoryProvider(component).get());
            MapFragmentInjector.injectHelpComponent(fragment, createHelpComponent());
            MapFragmentInjector.injectMapComponent(fragment, createMapComponent());
            MapFragmentInjector.injectCarsComponent(fragment, createCarsComponent());
            MapFragmentInjector.injectTripComponent(fragment, createTripComponent());
            MapFragmentInjector.injectVehicleComponent(fragment, createVehicleComponent());
            MapFragmentInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
            MapFragmentInjector.injectAppSettingsRepository(fragment, (AppSettingsRepository) AppComponentImpl.appSettingsRepositoryProvider(component).get());
            MapFragmentInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            // Last field set; if any earlier provider or helper throws, the fragment keeps the
            // fields already set, since no step is undone.
            MapFragmentInjector.injectPromotionProvider(fragment, (PromotionProvider) AppComponentImpl.promotionProvider(component).get());
            return fragment;
        }

        private MenuFragment injectMenu(MenuFragment fragment) {
            MenuInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private MyAccountFragment injectMyAccount(MyAccountFragment fragment) {
            MyAccountInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private MyMembershipFragment injectMyMembership(MyMembershipFragment fragment) {
            MyMembershipInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private MyTripsFragment injectMyTrips(MyTripsFragment fragment) {
            // Goes through TripsFragmentBinder.setFragmentState rather than a per-fragment
            // injector, yet the only value passed is the activity navigator.
            TripsFragmentBinder.setFragmentState(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private NotifyMalfunctionFragment injectNotifyMalfunction(NotifyMalfunctionFragment fragment) {
            NotifyMalfunctionInjector.injectHelpDataRepository(fragment, (HelpDataRepository) AppComponentImpl.helpDataRepositoryProvider(component).get());
            // createMalfunctionRequest() runs on each injection, so every malfunction fragment
            // gets its own ReportServiceNotificationUseCase.
            NotifyMalfunctionInjector.injectServiceNotificationUseCase(fragment, createMalfunctionRequest());
            return fragment;
        }

        private ElvoTorFragment injectElvoTor(ElvoTorFragment fragment) {
            // Binding goes through ElvoTorBindKt, but the only value passed is the
            // activity-scoped navigator.
            ElvoTorBindKt.bindReferral(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        /**
         * The two SMS verification fragments and BaseFragment share the same three OtpInjector
         * calls with identical sources, so a change to OTP wiring has to be applied in all three
         * methods.
         */
        private RegistrationSmsCodeVerificationFragment injectRegistrationSmsCode(RegistrationSmsCodeVerificationFragment fragment) {
            // otpStorage comes from a direct accessor rather than a provider get(), and its result
            // is passed straight to the fragment.
            OtpInjector.injectOtpStorage(fragment, AppComponentImpl.otpStorage(component));
            OtpInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
            OtpInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private ReportIncidentFragment injectReportIncident(ReportIncidentFragment fragment) {
            // The damage use case and the notification use case are built by separate helper
            // calls, so each is its own object with its own fetch of analytics, resources, context
            // and API service.
            ReportIncidentInjector.injectSupportComponent(fragment, createSupportComponent());
            ReportIncidentInjector.injectCarDamageUseCase(fragment, createIncidentRequest());
            ReportIncidentInjector.injectServiceNotificationUseCase(fragment, createMalfunctionRequest());
            return fragment;
        }

        private SettingsSmsCodeVerificationFragment injectSettingsSmsCodeVerification(SettingsSmsCodeVerificationFragment fragment) {
            OtpInjector.injectOtpStorage(fragment, AppComponentImpl.otpStorage(component));
            OtpInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
            OtpInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private SignUpFormFragment injectSignUpForm(SignUpFormFragment fragment) {
            SignUpFormInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private SignUpFragment injectSignUp(SignUpFragment fragment) {
            SignUpInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private BaseFragment injectVerification(BaseFragment fragment) {
            // BaseFragment receives the same OTP wiring as the concrete verification fragments, in
            // the same order.
            OtpInjector.injectOtpStorage(fragment, AppComponentImpl.otpStorage(component));
            OtpInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
            OtpInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private TutorialDialogFragment injectTutorialDialog(TutorialDialogFragment fragment) {
            TutorialDialogInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private WebViewDialogFragment injectWebViewDialog(WebViewDialogFragment fragment) {
            // The dialog gets only the settings repository, while the full-screen web view below
            // also receives the activity navigator.
            WebViewDialogInjector.injectAppSettingsRepository(fragment, (AppSettingsRepository) AppComponentImpl.appSettingsRepositoryProvider(component).get());
            return fragment;
        }

        private WebViewFragment injectWebView(WebViewFragment fragment) {
            // Both web view injections read the same app-wide settings provider, so they share
            // whatever instance it returns.
            WebViewInjector.injectAppSettingsRepository(fragment, (AppSettingsRepository) AppComponentImpl.appSettingsRepositoryProvider(component).get());
            WebViewInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
            return fragment;
        }

        private ReportCarDamageUseCase createIncidentRequest() {
            // Not cached: every call constructs a new ReportCarDamageUseCase from analytics,
            // resources, the context from the app's context module and the API service; arguments
            // are positional and must stay in constructor order.
            return new ReportCarDamageUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
                    (ResourceProvider) AppComponentImpl.resourceProvider(component).get(),
                    ContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(component)),
                    (ApiService) AppComponentImpl.apiServiceProvider(component).get());
        }

        private ReportServiceNotificationUseCase createMalfunctionRequest() {
            // Same four sources in the same order as createIncidentRequest(), but builds a
            // ReportServiceNotificationUseCase; the malfunction and incident fragments each call
            // it and so each hold a distinct instance.
            return new ReportServiceNotificationUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
                    (ResourceProvider) AppComponentImpl.resourceProvider(component).get(),
                    ContextModule_ProvideContextFactory.provideContext(AppComponentImpl.contextModule(component)),
                    (ApiService) AppComponentImpl.apiServiceProvider(component).get());
        }
    }
}
