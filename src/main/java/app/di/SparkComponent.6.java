/*
 * Builds the nested dependency components of the app. Each builder stores the argument it needs (a
 * Service, a SavedStateHandle with an Aa.c_2 module, a Fragment, an Activity or a Ga.g_2 module),
 * and its build() passes that value, the shared AppComponentImpl and any parent component to a
 * component implementation. ApplicationComponentImpl hands out activity builders.
 * ActivityComponentImpl hands out fragment and view model builders, builds the map of view model
 * keys and injects MainActivity's members. Each child keeps references to its parents and reaches
 * app-wide objects through AppComponentImpl's static getters. Constructors assign those references
 * before calling initialize, because the providers created there read them.
 */
package app.di;

import detailsform.DetailsFormKeyModule;
import settings2.LanguageRepository;
import main.MainActivityInjector;
import main.MarketingManager;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import ego.EgoKeyModule;

import modules.ContextModuleProvider;

import paidtoolspayment.PaidToolsPaymentKeyModule;

import java.util.Map;

import hostingflow.CheckupNotEligibleKeyModule;
import hostingflow.HowToUnlockHostKeyModule;
import hostingflow.PendingAgreementsKeyModule;
import lt.selnenex.spark.base.MainActivity;
import lt.selnenex.spark.base.MessageCenterManager;
import lt.selnenex.spark.function.general.CarsRepository;

import navigation.NavigationEvents;
import navigation.NavigationManager;
import state.NavigationStateHolder;

import screen.ActivityHelper;

import storage.LocalStorage;
import storage.StorageManager;

// Component builders and implementations that wire the retained, activity, fragment,
// view model and service levels.
public abstract class SparkComponent {

    /**
     * Retained-level component with three fields: the provider set up in initialize, a reference
     * to itself and the shared app component. a() hands out activity builders whose components
     * have this instance as their parent. b() returns whatever that provider yields.
     */
    private static final class ApplicationComponentImpl extends RetainedComponent {
        /**
         * Assigned once, from initialize during construction, to the value Ja.b_2.b returns for a
         * SwitchingProvider with id 0; b() reads it on every call.
         */
        private Ja.e_2 lifecycleProvider;
        /**
         * Holds this and is assigned by the field initializer, so it is already set when the
         * constructor body runs initialize; it is passed to SwitchingProvider and to every
         * ActivityComponentBuilder made by a().
         */
        private final ApplicationComponentImpl self = this;
        private final AppComponentImpl component;

        /**
         * Reads the component field when it creates the SwitchingProvider, so it must run after
         * the constructor assigns component; run earlier, the provider would hold null in place of
         * the app component.
         */
        private void initialize(Ga.g_2 module) {
            lifecycleProvider = Ja.b_2.b(new SwitchingProvider(component, self, 0));
        }

        @Override
        public Ea.a_2 a() {
            // Returns a new builder on each call. Every builder shares the same app component and
            // this retained component, so activity components built from separate builders still
            // have the same parents.
            return new ActivityComponentBuilder(component, self);
        }

        @Override
        public Aa.a_2 b() {
            // Calls get() on the field set in initialize and casts the result to Aa.a_2; the
            // SwitchingProvider behind it has id 0, whose case returns Ga.c_2.a().
            return (Aa.a_2) lifecycleProvider.get();
        }

        /**
         * Created by ApplicationComponentBuilder.build(), which passes the module stored by its
         * a().
         */
        private ApplicationComponentImpl(AppComponentImpl component, Ga.g_2 module) {
            this.component = component;
            // Kept after the assignment above so that initialize sees a non-null component.
            initialize(module);
        }

        /**
         * Turns an integer id into the object for that id, so one class can act as the source for
         * several providers. The id and both component references are fixed at construction and
         * never change.
         */
        private static final class SwitchingProvider implements Ja.e_2 {
            private final AppComponentImpl component;
            private final ApplicationComponentImpl componentImpl;
            private final int id;

            SwitchingProvider(AppComponentImpl component,
                              ApplicationComponentImpl componentImpl,
                              int id) {
                this.component = component;
                this.componentImpl = componentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Chooses the result by the id given at construction. Example: a provider built
                // with id 0, as initialize does, returns Ga.c_2.a() on each get() call.
                switch (id) {
                    case 0:
                        return Ga.c_2.a();

                    default:
                        // Any id without its own case, such as 1, ends here with an AssertionError
                        // that carries the id. A new id therefore needs a matching case before any
                        // provider is built with it.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Two-step builder: a() stores the Service, then build() creates a ServiceComponentImpl from
     * that service and the shared app component.
     */
    private static final class ServiceComponentBuilder implements Ea.d_2 {
        private Service service;
        private final AppComponentImpl component;

        @Override
        public ServiceComponent build() {
            // The stored service and Service.class are passed to Ja.d_2.a before the component is
            // constructed. If a() was never called, service is still null at this point. Each
            // build() call constructs a new ServiceComponentImpl.
            Ja.d_2.a(this.service, Service.class);
            return new ServiceComponentImpl(component, service);
        }

        @Override
        public ServiceComponentBuilder a(Service service) {
            // Stores the value returned by Ja.d_2.b(service), cast back to Service, and returns
            // this so the call can be chained straight into build().
            this.service = (Service) Ja.d_2.b(service);
            return this;
        }

        private ServiceComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Needs two inputs before build(): a SavedStateHandle through a() and an Aa.c_2 module through
     * b(). It passes both, together with the app and retained-level components, to
     * ViewModelComponentImpl.
     */
    private static final class ViewModelComponentBuilder implements Ea.e_2 {
        private SavedStateHandle handle;
        private Aa.c_2 module;
        private final AppComponentImpl component;
        private final ApplicationComponentImpl applicationComponent;

        @Override
        public ViewModelComponent build() {
            // Each stored input goes to Ja.d_2.a with its class before construction; an input
            // whose setter was never called is still null when it is passed.
            Ja.d_2.a(this.handle, SavedStateHandle.class);
            Ja.d_2.a(this.module, Aa.c_2.class);
            return new ViewModelComponentImpl(component, applicationComponent, handle, module);
        }

        @Override
        public ViewModelComponentBuilder a(SavedStateHandle handle) {
            // Both setters store the value returned by Ja.d_2.b and return this, so a() and b()
            // can be chained in either order before build().
            this.handle = (SavedStateHandle) Ja.d_2.b(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder b(Aa.c_2 module) {
            this.module = (Aa.c_2) Ja.d_2.b(module);
            return this;
        }

        /**
         * Created by ActivityComponentImpl.d() and a() with that activity component's own app and
         * retained references, so each view model component shares its activity's parents.
         */
        private ViewModelComponentBuilder(AppComponentImpl component,
                ApplicationComponentImpl applicationComponent) {
            this.component = component;
            this.applicationComponent = applicationComponent;
        }
    }

    /**
     * Carries references to three levels: the app component, the retained component and the
     * ActivityComponentImpl whose e() created this builder. build() passes all three to
     * FragmentComponentImpl with the stored fragment.
     */
    private static final class FragmentComponentBuilder implements Ea.c_2 {
        private Fragment fragment;
        private final AppComponentImpl component;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityComponentImpl activityComponent;

        @Override
        public FragmentComponent build() {
            // If a() was never called, fragment is still null when it is passed to Ja.d_2.a with
            // Fragment.class.
            Ja.d_2.a(this.fragment, Fragment.class);
            return new FragmentComponentImpl(component, applicationComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilder a(Fragment fragment) {
            this.fragment = (Fragment) Ja.d_2.b(fragment);
            return this;
        }

        private FragmentComponentBuilder(AppComponentImpl component,
                ApplicationComponentImpl applicationComponent,
                ActivityComponentImpl activityComponent) {
            this.component = component;
            this.applicationComponent = applicationComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * Collects the Activity through a() and, in build(), creates an ActivityComponentImpl tied to
     * the retained component that made this builder.
     */
    private static final class ActivityComponentBuilder implements Ea.a_2 {
        private Activity activity;
        private final AppComponentImpl component;
        private final ApplicationComponentImpl applicationComponent;

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            this.activity = (Activity) Ja.d_2.b(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // No modules are supplied by the caller. Each build() call creates a new
            // ActivityHelperModule and a new ActivityScopeModule, so two activity components never
            // share these module instances, even when built from the same builder.
            Ja.d_2.a(this.activity, Activity.class);
            return new ActivityComponentImpl(component, applicationComponent, new modules.ActivityHelperModule(),
                    new modules.ActivityScopeModule(), activity);
        }

        private ActivityComponentBuilder(AppComponentImpl component,
                ApplicationComponentImpl applicationComponent) {
            this.component = component;
            this.applicationComponent = applicationComponent;
        }
    }

    /**
     * Builds the retained level. It stores a Ga.g_2 module set through a() and passes it to
     * ApplicationComponentImpl, whose constructor forwards it to initialize.
     */
    private static final class ApplicationComponentBuilder implements Ea.b_2 {
        private Ga.g_2 module;
        private final AppComponentImpl component;

        @Override
        public RetainedComponent build() {
            // If a() was never called, module is still null when it is passed to Ja.d_2.a with
            // Ga.g_2.class.
            Ja.d_2.a(this.module, Ga.g_2.class);
            return new ApplicationComponentImpl(component, module);
        }

        @Override
        public ApplicationComponentBuilder a(Ga.g_2 module) {
            this.module = (Ga.g_2) Ja.d_2.b(module);
            return this;
        }

        private ApplicationComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Extends ViewModelComponent. Its nested ViewModelKeys holds the key strings that
     * ActivityComponentImpl reads through its ClassNames subclass when it builds the view model
     * map.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {

        // Class names of the view models, used as keys of the view model map
        private abstract static class ViewModelKeys {
            /**
             * Every field here is a static String. ActivityComponentImpl.b() refers to each key by
             * its field name through ClassNames, so renaming a field here means renaming its use
             * in b() as well.
             */
            static String registrationVerification = "lt.selnenex.spark.features.smscodeverification.registrationverification.f";
            static String vehicleLegal = "mf.j";
            static String solraTo = "lt.selnenex.spark.features.membership.solrato.c";
            static String ixvaRix = "lt.selnenex.spark.features.p2p.cardetails.ixvarix.f";
            static String hostingTrips = "lt.selnenex.spark.features.p2p.hosting.trips.presentation.i";
            static String vin = "Ge.i";
            static String infoDrivingLicence = "af.n";
            static String evviVo = "lt.selnenex.spark.features.evvivo.presentation.d";
            static String registerOwner = "lt.selnenex.spark.features.p2p.register.owner.g";
            static String tripBarcode = "nf.j";
            static String cyleZo = "lt.selnenex.spark.features.menu.cylezo.presentation.f";
            static String briviRio = "lt.selnenex.spark.features.ixlato.reported_damages.presentation.e";
            static String viewDocument = "lt.selnenex.spark.shared.presentation.viewDocument.b";
            static String signUp = "lt.selnenex.spark.features.signup.presentation.n";
            static String selectPayment = "Jd.l";
            static String environmentalImpact = "lt.selnenex.spark.features.environmentalimpact.presentation.d";
            static String guide = "df.r";
            static String checkupNotEligible = "lt.selnenex.spark.features.p2p.brimenex.noteligible.e";
            static String messageView = "lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.e";
            static String checkupInProgress = "lt.selnenex.spark.features.p2p.brimenex.inprogress.c";
            static String phoneConfirmation = "lt.selnenex.spark.features.phoneconfirmation.presentation.i";
            static String goodsInvoiceVirtual = "Dd.f";
            static String companyInfo = "lt.selnenex.spark.features.p2p.register.companyinfo.presentation.e";
            static String urbanPlugin = "kf.c0";
            static String dashboard = "Ec.g";
            static String menu = "lt.selnenex.spark.features.menu.main.presentation.i";
            static String personalInfo = "lt.selnenex.spark.features.p2p.register.personalinfo.e";
            static String reportDamage = "lt.selnenex.spark.features.ixlato.report_damage.presentation.b";
            static String viewImages = "lt.selnenex.spark.features.ixlato.view_images.b";
            static String yourCarOffer = "xg.W";
            static String identityConfirmation = "lt.selnenex.spark.features.login.identityconfirmation.presentation.e";
            static String notificationSettingsDetail = "lt.selnenex.spark.features.notificationsettings.presentation.detail.a";
            static String loginNative = "lt.selnenex.spark.features.login.loginnative.presentation.e";
            static String myProfile = "lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.g";
            static String offerConfirmation = "lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.b";
            static String yourTrips = "Hg.t1";
            static String notificationSettingsGeneral = "lt.selnenex.spark.features.notificationsettings.presentation.general.f";
            static String odometer = "Xc.s";
            static String tutorial = "lt.selnenex.spark.features.tutorial.presentation.c";
            static String hostFees = "Wc.s";
            static String uploadPhotos = "lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.e";
            static String documentsRejected = "lt.selnenex.spark.features.p2p.hosting.documentsrejected.e";
            static String graduationDialog = "Zd.o";
            static String vouchers = "ed.x";
            static String detailsForm = "lt.selnenex.spark.features.p2p.cardetails.detailsform.k";
            static String paidToolsPlan = "Fd.r";
            static String hostingCarDetails = "lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.g";
            static String myAccount = "lt.selnenex.spark.features.menu.myaccount.main.presentation.f";
            static String tripDetails = "lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.e";
            static String availabilitySelection = "lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.c";
            static String paidToolsPayment = "bf.o";
            static String loginOptions = "rc.t";
            static String modelSelection = "lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.d";
            static String changeMembership = "lt.selnenex.spark.features.membership.changemembership.e";
            static String legal = "lt.selnenex.spark.features.menu.myaccount.legal.presentation.d";
            static String documentsUpload = "lt.selnenex.spark.features.p2p.hosting.documentsupload.g";
            static String settingsVerification = "lt.selnenex.spark.features.smscodeverification.settingsverification.d";
            static String ego = "lt.selnenex.spark.features.menu.ego.presentation.b";
            static String addPhotos = "lt.selnenex.spark.features.p2p.cardetails.addphotos.f";
            static String obteTia = "lt.selnenex.spark.features.obtetia.main.presentation.b";
            static String loginSelection = "lt.selnenex.spark.features.login.loginselection.presentation.d";
            static String hostOverview = "Xe.m";
            static String voucherCardMenu = "cc.v";
            static String windscreen = "gf.v";
            static String registerTimeline = "lt.selnenex.spark.features.p2p.register.timeline.d";
            static String pendingAgreements = "lt.selnenex.spark.features.briretix.c";
            static String trips = "tc.n";
            static String myMembership = "lt.selnenex.spark.features.membership.mymembership.i";
            static String howToUnlockHost = "of.i";
            static String companyInvoice = "lt.selnenex.spark.features.companyinvoice.presentation.e";
            static String tripInvoiceAdditionalFee = "pf.i";
            static String accountSettings = "lt.selnenex.spark.features.menu.myaccount.settings.presentation.c";
            static String elvoTor = "lt.selnenex.spark.features.menu.elvotor.presentation.c";
            static String invoices = "De.g";
            static String checkupEligible = "lt.selnenex.spark.features.p2p.brimenex.eligible.d";
            static String membershipPayment = "lt.selnenex.spark.features.membership.payment.y";
            static String daldeLor = "lt.selnenex.spark.features.daldelor.c";
            static String tripInvoice = "kf.r0";
            static String brandSelection = "Sd.l";
            static String onboardingMain = "lt.selnenex.spark.features.onboarding.main.presentation.e";
            static String hostCars = "Vc.b";
            static String picturePicker = "lt.selnenex.spark.utils.picturepicker.b";
            static String onboardingTutorial = "lt.selnenex.spark.features.onboarding.tutorial.l";
            static String selectCountries = "lt.selnenex.spark.features.selectcountries.presentation.e";
        }
    }

    /**
     * Activity-level component. It owns four providers created in initialize and builds delegate
     * objects on demand. It exposes private state through static accessors. It also injects
     * MainActivity, returns view model and fragment builders, and builds the view model key map.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        /**
         * Set in initialize from ActivitySwitchingProvider id 0; injectMainActivityMembers casts
         * its get() result to main.MainNavigator.
         */
        private Ja.e_2 navigatorProvider;
        /**
         * Set from id 1; its get() result is cast to the sign-in client type and injected into
         * MainActivity.
         */
        private Ja.e_2 signInClientProvider;
        /**
         * Keeps the id 2 ActivitySwitchingProvider exactly as it was passed to Ja.b_2.b, apart
         * from the value that call returned.
         */
        private Ja.e_2 storageManagerSource;
        /**
         * Holds what Ja.b_2.b returned for the id 2 provider. MainActivity's StorageManager is
         * read from this field, not from storageManagerSource.
         */
        private Ja.e_2 storageManagerProvider;
        /**
         * Set from id 3; its get() result is cast to settings2.PromotionProvider for injection.
         */
        private Ja.e_2 promotionProvider;
        private final ActivityComponentImpl self = this;
        private final AppComponentImpl component;
        private final ApplicationComponentImpl applicationComponent;
        /**
         * The constructor stores the module, activity and component references below before
         * calling initialize; the static accessors return them without change.
         */
        private final modules.ActivityScopeModule scopeModule;
        private final Activity activity;
        private final modules.ActivityHelperModule helperModule;

        // Gives b() access to the view model keys declared in ViewModelComponentImpl.
        private abstract static class ClassNames extends ViewModelComponentImpl.ViewModelKeys {
        }

        /**
         * Static accessors that take the component as an argument and read its private state; the
         * field accessors return the stored reference itself.
         */
        static Activity getActivity(ActivityComponentImpl componentImpl) {
            return componentImpl.activity;
        }

        static modules.ActivityHelperModule getHelperModule(ActivityComponentImpl componentImpl) {
            return componentImpl.helperModule;
        }

        static modules.ActivityScopeModule getScopeModule(ActivityComponentImpl componentImpl) {
            return componentImpl.scopeModule;
        }

        static Ja.e_2 getSignInClientProvider(ActivityComponentImpl componentImpl) {
            return componentImpl.signInClientProvider;
        }

        static Ja.e_2 getNavigatorProvider(ActivityComponentImpl componentImpl) {
            return componentImpl.navigatorProvider;
        }

        /**
         * Unlike the field accessors above, this one and getIdentityUtils call the private
         * factories, so each call builds a new object.
         */
        static ActivityHelper getActivityHelper(ActivityComponentImpl componentImpl) {
            return componentImpl.activityHelper();
        }

        static identity.IdentityUtils getIdentityUtils(ActivityComponentImpl componentImpl) {
            return componentImpl.identityUtils();
        }

        /**
         * Passes the helper module and activity stored at construction to
         * ActivityHelperProvider.provide. The module instance is the one
         * ActivityComponentBuilder.build() created for this component.
         */
        private ActivityHelper activityHelper() {
            return modules.ActivityHelperProvider.provide(helperModule, activity);
        }

        /**
         * Builds a new HostInfoDelegate on each call. The context comes from ContextModuleProvider
         * applied to the app component's context module. The analytics tracker, local storage and
         * host repository come from get() on the app component's providers.
         */
        private hostinfo.HostInfoDelegate hostInfoDelegate() {
            return new hostinfo.HostInfoDelegate(ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    (host.HostRepository) AppComponentImpl.getHostRepository(component).get());
        }

        /**
         * Takes the same inputs as hostInfoDelegate plus the app settings repository, and is also
         * built anew on each call.
         */
        private host.HostDelegate hostDelegate() {
            return new host.HostDelegate(ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    (host.HostRepository) AppComponentImpl.getHostRepository(component).get(),
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get());
        }

        /**
         * Creates the four activity providers with ids 0 to 3. Each ActivitySwitchingProvider
         * receives the component, applicationComponent and self fields, so the constructor must
         * set those fields before this runs.
         */
        private void initialize(modules.ActivityHelperModule helperModule, modules.ActivityScopeModule scopeModule,
                Activity activity) {
            navigatorProvider = Ja.b_2.b(new ActivitySwitchingProvider(component, applicationComponent, self, 0));
            signInClientProvider = Ja.b_2.b(new ActivitySwitchingProvider(component, applicationComponent, self, 1));
            // The nested assignment keeps the raw id 2 provider in storageManagerSource, while
            // storageManagerProvider receives what Ja.b_2.b returns for it.
            storageManagerProvider = Ja.b_2.b(
                    storageManagerSource = new ActivitySwitchingProvider(component, applicationComponent, self, 2));
            promotionProvider = Ja.b_2.b(new ActivitySwitchingProvider(component, applicationComponent, self, 3));
        }

        /**
         * Sets MainActivity's members one at a time through MainActivityInjector and returns the
         * same activity. App-wide values come from get() on AppComponentImpl's getters and
         * activity-level values from the four providers above. Delegates come from the private
         * factories, so every injection builds new delegate objects.
         */
        private MainActivity injectMainActivityMembers(MainActivity activity) {
            MainActivityInjector.injectMainNavigator(activity, (main.MainNavigator) navigatorProvider.get());
            MainActivityInjector.injectSparkApi(activity, (app.api.SparkApi) AppComponentImpl.getSparkApi(component).get());
            MainActivityInjector.injectProfileRepository(activity,
                    (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(component).get());
            MainActivityInjector.injectLocationRepository(activity,
                    (repository.LocationRepository) AppComponentImpl.getLocationRepository(component).get());
            MainActivityInjector.injectNavigationStateHolder(activity,
                    (NavigationStateHolder) AppComponentImpl.getNavigationStateHolder(component).get());
            MainActivityInjector.injectNavigationManager(activity,
                    (NavigationManager) AppComponentImpl.getNavigationManager(component).get());
            MainActivityInjector.injectCarsRepository(activity,
                    (CarsRepository) AppComponentImpl.getCarsRepository(component).get());
            MainActivityInjector.injectApiSessionManager(activity,
                    (api.ApiSessionManager) AppComponentImpl.getApiSessionManager(component).get());
            MainActivityInjector.injectApiEnvironment(activity,
                    (api.ApiEnvironment) AppComponentImpl.getApiEnvironment(component).get());
            MainActivityInjector.injectLanguageRepository(activity,
                    (LanguageRepository) AppComponentImpl.getLanguageRepository(component).get());
            MainActivityInjector.injectAskForReviewWrapper(activity,
                    (app.api.AskForReviewWrapper) AppComponentImpl.getAskForReviewWrapper(component).get());
            MainActivityInjector.injectAnalyticsTracker(activity,
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get());
            MainActivityInjector.injectAppSettingsRepository(activity,
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get());
            MainActivityInjector.injectLocalStorage(activity,
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get());
            // identityUtils() creates a new IdentityUtils here instead of reusing one.
            MainActivityInjector.injectIdentityUtils(activity, identityUtils());
            // The sign-in client, the storage manager and, further down, the promotion provider
            // come from this component's own providers, not from AppComponentImpl.
            MainActivityInjector.injectSignInClient(activity,
                    (com.google.android.gms.auth.api.signin.b_2) signInClientProvider.get());
            MainActivityInjector.injectStorageManager(activity, (StorageManager) storageManagerProvider.get());
            MainActivityInjector.injectMembershipSync(activity,
                    (app.membership2.MembershipSync) AppComponentImpl.getMembershipSync(component).get());
            // Both auth delegates receive the auth repository exactly as getAuthRepository returns
            // it, with no get() call, unlike the other app-level inputs.
            MainActivityInjector.injectAuthDialogDelegate(activity, authDialogDelegate());
            MainActivityInjector.injectAuthPromptDelegate(activity, authPromptDelegate());
            MainActivityInjector.injectMarketingManager(activity,
                    (MarketingManager) AppComponentImpl.getMarketingManager(component).get());
            MainActivityInjector.injectMessageCenterManager(activity,
                    (MessageCenterManager) AppComponentImpl.getMessageCenterManager(component).get());
            MainActivityInjector.injectPromotionProvider(activity, (settings2.PromotionProvider) promotionProvider.get());
            // Each delegate factory called here reads the app component's providers again, so
            // injecting a second activity creates a second, separate set of delegates.
            MainActivityInjector.injectOnboardingDelegate(activity, onboardingDelegate());
            MainActivityInjector.injectOnboardingPromptDelegate(activity, onboardingPromptDelegate());
            MainActivityInjector.injectSpecialOfferDelegate(activity, specialOfferDelegate());
            MainActivityInjector.injectPromotionDialogDelegate(activity, promotionDialogDelegate());
            MainActivityInjector.injectHostDelegate(activity, hostDelegate());
            MainActivityInjector.injectHostNotificationStateHolder(activity,
                    (p2p.host.HostNotificationStateHolder) AppComponentImpl.getHostNotificationStateHolder(component).get());
            MainActivityInjector.injectHostInfoDelegate(activity, hostInfoDelegate());
            MainActivityInjector.injectHelpDataRepository(activity,
                    (help.HelpDataRepository) AppComponentImpl.getHelpDataRepository(component).get());
            MainActivityInjector.injectSubjectWrapper(activity,
                    (app.api.SubjectWrapper) AppComponentImpl.getSubjectWrapper(component).get());
            MainActivityInjector.injectNavigationEvents(activity,
                    (NavigationEvents) AppComponentImpl.getNavigationEvents(component).get());
            // Returns the same instance it received; injectMainActivity ignores the value.
            return activity;
        }

        /**
         * Built anew on each call from the analytics tracker, local storage, context, auth
         * repository, app settings and profile repository. authPromptDelegate below passes the
         * same arguments in the same order.
         */
        private authdialogs.AuthDialogDelegate authDialogDelegate() {
            return new authdialogs.AuthDialogDelegate(
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    AppComponentImpl.getAuthRepository(component),
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get(),
                    (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(component).get());
        }

        private authdialogs.AuthPromptDelegate authPromptDelegate() {
            return new authdialogs.AuthPromptDelegate(
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    AppComponentImpl.getAuthRepository(component),
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get(),
                    (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(component).get());
        }

        /**
         * Constructed on each call from the API, the analytics tracker and app settings; used both
         * for MainActivity injection and by the static getIdentityUtils accessor.
         */
        private identity.IdentityUtils identityUtils() {
            return new identity.IdentityUtils((app.api.SparkApi) AppComponentImpl.getSparkApi(component).get(),
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get());
        }

        /**
         * Combines the help center and permissions repositories with analytics, local storage,
         * context, profile and app settings; each call builds a new instance.
         */
        private prompts.OnboardingDelegate onboardingDelegate() {
            return new prompts.OnboardingDelegate(
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(component).get(),
                    (help.HelpCenterRepository) AppComponentImpl.getHelpCenterRepository(component).get(),
                    (repository.PermissionsRepository) AppComponentImpl.getPermissionsRepository(component).get(),
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get());
        }

        /**
         * A narrower counterpart of onboardingDelegate that takes four inputs: analytics, local
         * storage, context and the profile repository.
         */
        private prompts.OnboardingPromptDelegate onboardingPromptDelegate() {
            return new prompts.OnboardingPromptDelegate(
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(component).get());
        }

        /**
         * Takes context, analytics, local storage, app settings and the API; specialOfferDelegate
         * below takes the same inputs plus the navigation manager and navigation state holder.
         */
        private promotion.PromotionDialogDelegate promotionDialogDelegate() {
            return new promotion.PromotionDialogDelegate(
                    ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get(),
                    (app.api.SparkApi) AppComponentImpl.getSparkApi(component).get());
        }

        private promotion.SpecialOfferDelegate specialOfferDelegate() {
            return new promotion.SpecialOfferDelegate(
                    ContextModuleProvider.provide(AppComponentImpl.getContextModule(component)),
                    (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalytics(component).get(),
                    (LocalStorage) AppComponentImpl.getLocalStorage(component).get(),
                    (NavigationManager) AppComponentImpl.getNavigationManager(component).get(),
                    (NavigationStateHolder) AppComponentImpl.getNavigationStateHolder(component).get(),
                    (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(component).get(),
                    (app.api.SparkApi) AppComponentImpl.getSparkApi(component).get());
        }

        /**
         * Passes the map built by b() and a new ViewModelComponentBuilder, tied to this
         * component's parents, to Fa.b_2.a and returns the result; the map is rebuilt on every
         * call.
         */
        @Override
        public Fa.a_2.c_2 a() {
            return Fa.b_2.a(b(), new ViewModelComponentBuilder(component, applicationComponent));
        }

        /**
         * Builds a new map on each call. Every entry pairs a key string from ViewModelKeys, read
         * through ClassNames, with the value returned by a feature's KeyModule.provide(). A view
         * model key takes part only if it has both a field in ViewModelKeys and an entry in this
         * chain.
         */
        @Override
        public Map b() {
            // The finished chain is passed to Ja.c_2.a, and its result is returned as the raw Map.
            return Ja.c_2.a(com.google.common.collect.p.d(84)
                    .f(ClassNames.environmentalImpact, environmentalimpact.EnvironmentalImpactKeyModule.provide())
                    .f(ClassNames.brandSelection, brandselection.BrandSelectionKeyModule.provide())
                    .f(ClassNames.loginOptions, loginoptions.LoginOptionsKeyModule.provide())
                    .f(ClassNames.invoices, invoices.InvoicesKeyModule.provide())
                    .f(ClassNames.urbanPlugin, urbanplugin.UrbanPluginKeyModule.provide())
                    .f(ClassNames.onboardingTutorial, onboardingtutorial.OnboardingTutorialKeyModule.provide())
                    .f(ClassNames.evviVo, evvivo.EvviVoKeyModule.provide())
                    .f(ClassNames.myAccount, myaccount.MyAccountKeyModule.provide())
                    .f(ClassNames.dashboard, dashboard.DashboardKeyModule.provide())
                    .f(ClassNames.registerTimeline, registertimeline.RegisterTimelineKeyModule.provide())
                    .f(ClassNames.membershipPayment, membershippayment.MembershipPaymentKeyModule.provide())
                    .f(ClassNames.registrationVerification,
                            registrationverification.RegistrationVerificationKeyModule.provide())
                    .f(ClassNames.myMembership, mymembership.MyMembershipKeyModule.provide())
                    .f(ClassNames.availabilitySelection, availabilityselection.AvailabilitySelectionKeyModule.provide())
                    .f(ClassNames.hostOverview, hostoverview.HostOverviewKeyModule.provide())
                    .f(ClassNames.trips, trips.TripsKeyModule.provide())
                    .f(ClassNames.guide, guide.GuideKeyModule.provide())
                    .f(ClassNames.windscreen, windscreen.WindscreenKeyModule.provide())
                    .f(ClassNames.hostFees, hostfees.HostFeesKeyModule.provide())
                    .f(ClassNames.addPhotos, addphotos.AddPhotosKeyModule.provide())
                    .f(ClassNames.ixvaRix, ixvarix.IxvaRixKeyModule.provide())
                    .f(ClassNames.menu, menu.MenuKeyModule.provide())
                    .f(ClassNames.hostingTrips, hostingtrips.HostingTripsKeyModule.provide())
                    .f(ClassNames.documentsUpload, documentsupload.DocumentsUploadKeyModule.provide())
                    .f(ClassNames.hostCars, hostcars.HostCarsKeyModule.provide())
                    .f(ClassNames.selectCountries, selectcountries.SelectCountriesKeyModule.provide())
                    .f(ClassNames.pendingAgreements, PendingAgreementsKeyModule.provide())
                    .f(ClassNames.howToUnlockHost, HowToUnlockHostKeyModule.provide())
                    .f(ClassNames.checkupNotEligible, CheckupNotEligibleKeyModule.provide())
                    .f(ClassNames.elvoTor, elvotor.ElvoTorKeyModule.provide())
                    .f(ClassNames.loginSelection, loginselection.LoginSelectionKeyModule.provide())
                    .f(ClassNames.documentsRejected, documentsrejected.DocumentsRejectedKeyModule.provide())
                    .f(ClassNames.tripInvoiceAdditionalFee,
                            tripinvoiceadditionalfee.TripInvoiceAdditionalFeeKeyModule.provide())
                    .f(ClassNames.odometer, odometer.OdometerKeyModule.provide())
                    .f(ClassNames.tripBarcode, tripbarcode.TripBarcodeKeyModule.provide())
                    .f(ClassNames.registerOwner, registerowner.RegisterOwnerKeyModule.provide())
                    .f(ClassNames.uploadPhotos, uploadphotos.UploadPhotosKeyModule.provide())
                    .f(ClassNames.vehicleLegal, vehiclelegal.VehicleLegalKeyModule.provide())
                    .f(ClassNames.phoneConfirmation, phoneconfirmation.PhoneConfirmationKeyModule.provide())
                    .f(ClassNames.hostingCarDetails, hostingcardetails.HostingCarDetailsKeyModule.provide())
                    .f(ClassNames.solraTo, solrato.SolraToKeyModule.provide())
                    .f(ClassNames.onboardingMain, onboardingmain.OnboardingMainKeyModule.provide())
                    .f(ClassNames.personalInfo, personalinfo.PersonalInfoKeyModule.provide())
                    .f(ClassNames.detailsForm, DetailsFormKeyModule.provide())
                    .f(ClassNames.accountSettings, accountsettings.AccountSettingsKeyModule.provide())
                    .f(ClassNames.myProfile, myprofile.MyProfileKeyModule.provide())
                    .f(ClassNames.checkupEligible, checkupeligible.CheckupEligibleKeyModule.provide())
                    .f(ClassNames.vouchers, vouchers.VouchersKeyModule.provide())
                    .f(ClassNames.picturePicker, picturepicker.PicturePickerKeyModule.provide())
                    .f(ClassNames.messageView, messageview.MessageViewKeyModule.provide())
                    .f(ClassNames.yourCarOffer, yourcaroffer.YourCarOfferKeyModule.provide())
                    .f(ClassNames.yourTrips, yourtrips.YourTripsKeyModule.provide())
                    .f(ClassNames.notificationSettingsDetail,
                            notificationsettingsdetail.NotificationSettingsDetailKeyModule.provide())
                    .f(ClassNames.cyleZo, cylezo.CyleZoKeyModule.provide())
                    .f(ClassNames.briviRio, brivirio.BriviRioKeyModule.provide())
                    .f(ClassNames.tripDetails, tripdetails.TripDetailsKeyModule.provide())
                    .f(ClassNames.daldeLor, daldelor.DaldeLorKeyModule.provide())
                    .f(ClassNames.companyInfo, companyinfo.CompanyInfoKeyModule.provide())
                    .f(ClassNames.modelSelection, modelselection.ModelSelectionKeyModule.provide())
                    .f(ClassNames.companyInvoice, companyinvoice.CompanyInvoiceKeyModule.provide())
                    .f(ClassNames.signUp, signup.SignUpKeyModule.provide())
                    .f(ClassNames.changeMembership, changemembership.ChangeMembershipKeyModule.provide())
                    .f(ClassNames.viewImages, viewimages.ViewImagesKeyModule.provide())
                    .f(ClassNames.goodsInvoiceVirtual, goodsinvoicevirtual.GoodsInvoiceVirtualKeyModule.provide())
                    .f(ClassNames.notificationSettingsGeneral,
                            notificationsettingsgeneral.NotificationSettingsGeneralKeyModule.provide())
                    .f(ClassNames.loginNative, loginnative.LoginNativeKeyModule.provide())
                    .f(ClassNames.infoDrivingLicence, infodrivinglicence.InfoDrivingLicenceKeyModule.provide())
                    .f(ClassNames.selectPayment, selectpayment.SelectPaymentKeyModule.provide())
                    .f(ClassNames.checkupInProgress, checkupinprogress.CheckupInProgressKeyModule.provide())
                    .f(ClassNames.tripInvoice, tripinvoice.TripInvoiceKeyModule.provide())
                    .f(ClassNames.settingsVerification, settingsverification.SettingsVerificationKeyModule.provide())
                    .f(ClassNames.ego, EgoKeyModule.provide())
                    .f(ClassNames.paidToolsPayment, PaidToolsPaymentKeyModule.provide())
                    .f(ClassNames.voucherCardMenu, vouchercardmenu.VoucherCardMenuKeyModule.provide())
                    .f(ClassNames.graduationDialog, graduationdialog.GraduationDialogKeyModule.provide())
                    .f(ClassNames.identityConfirmation, identityconfirmation.IdentityConfirmationKeyModule.provide())
                    .f(ClassNames.vin, vin.VinKeyModule.provide())
                    .f(ClassNames.reportDamage, reportdamage.ReportDamageKeyModule.provide())
                    .f(ClassNames.obteTia, obtetia.ObteTiaKeyModule.provide())
                    .f(ClassNames.tutorial, tutorial.TutorialKeyModule.provide())
                    .f(ClassNames.legal, legal.LegalKeyModule.provide())
                    .f(ClassNames.paidToolsPlan, paidtoolsplan.PaidToolsPlanKeyModule.provide())
                    .f(ClassNames.offerConfirmation, offerconfirmation.OfferConfirmationKeyModule.provide())
                    .f(ClassNames.viewDocument, viewdocument.ViewDocumentKeyModule.provide()).a());
        }

        /**
         * Fills the given activity in place; the instance returned by injectMainActivityMembers is
         * the same one and is not used.
         */
        @Override
        public void injectMainActivity(MainActivity activity) {
            injectMainActivityMembers(activity);
        }

        /**
         * Returns a view model builder on its own, without the key map; a() returns the same kind
         * of builder combined with b()'s map.
         */
        @Override
        public Ea.e_2 d() {
            return new ViewModelComponentBuilder(component, applicationComponent);
        }

        /**
         * Passes self so that fragment components built from this builder refer back to this
         * activity component.
         */
        @Override
        public Ea.c_2 e() {
            return new FragmentComponentBuilder(component, applicationComponent, self);
        }

        /**
         * Created by ActivityComponentBuilder.build(), with helper and scope modules made new for
         * this instance.
         */
        private ActivityComponentImpl(AppComponentImpl component, ApplicationComponentImpl applicationComponent,
                modules.ActivityHelperModule helperModule, modules.ActivityScopeModule scopeModule,
                Activity activity) {
            this.component = component;
            this.applicationComponent = applicationComponent;
            this.scopeModule = scopeModule;
            this.activity = activity;
            this.helperModule = helperModule;
            // Runs after every field has been assigned, because the providers created in
            // initialize capture component, applicationComponent and self.
            initialize(helperModule, scopeModule, activity);
        }
    }
}
