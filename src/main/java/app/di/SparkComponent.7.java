/*
 * Connects the app's dependency graph to Android objects through nested component and builder
 * classes. Each builder takes its Android object or module through a setter that returns the
 * builder. Its build() then passes the stored field to Ja.d_2.a and creates the matching
 * component, handing it that value and the parent components the builder was made with. The
 * application-level component gives out activity builders and one provider-backed value. The
 * fragment component creates use cases and fills fragment fields through static injector helpers.
 * It takes the navigator from the activity component and every other service from
 * AppComponentImpl.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import app.api.SparkApi;
import auth.AuthStorage;
import carlist.DoNotDrinkDialogInjector;
import obtetia.ObteTiaFragmentInjector;
import app.creditcard.CreditCardViewFragmentInjector;
import app.creditcard.CreditCardsFragmentInjector;
import app.creditcard.DeepLinkPromoFragmentInjector;
import drivinglicence.DrivingLicenceInvalidInjector;
import drivinglicence.ResubmitLocalDrivingLicenceUseCase;
import ego.EgoPointsInjector;
import help.HelpFragmentInjector;
import helpdata.HelpDataRepository;
import hostingmenu.HostingMenuInjector;
import ixrebex.BecomeIxreBexInjector;
import licencestatus.DrivingLicenceStatusInjector;
import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment;
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragment;
import lt.selnenex.spark.features.ixlato.report_damage_intro.ReportDamageIntroFragment;
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment;
import lt.selnenex.spark.features.dalsanex.presentation.DalsaNexFragment;
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactFragment;
import lt.selnenex.spark.features.language.presentation.LanguageFragment;
import lt.selnenex.spark.features.membership.billinghistory.billingdetails.MembershipBillingDetailsFragment;
import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipFragment;
import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment;
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment;
import lt.selnenex.spark.features.menu.ego.presentation.EgoPointsFragment;
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment;
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment;
import lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment;
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsFragment;
import lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsFragment;
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment;
import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment;
import lt.selnenex.spark.features.onboarding.drivinglicence.status.DrivingLicenceStatusFragment;
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragment;
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragment;
import lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixFragment;
import lt.selnenex.spark.features.p2p.cardetails.vin.presentation.EnterCarVINFragment;
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragment;
import lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressFragment;
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragment;
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosFragment;
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragment;
import lt.selnenex.spark.features.p2p.hosting.invoice.presentation.GalriVexFragment;
import lt.selnenex.spark.features.p2p.hosting.menu.presentation.HostingMenuFragment;
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment;
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsFragment;
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFilterFragment;
import lt.selnenex.spark.features.p2p.ixrebex.documents.NecessaryDocumentsFragment;
import lt.selnenex.spark.features.p2p.ixrebex.intro.BecomeIxreBexFragment;
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragment;
import lt.selnenex.spark.features.p2p.register.timeline.TimelineFragment;
import lt.selnenex.spark.features.briretix.PendingAgreementsFragment;
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment;
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragment;
import lt.selnenex.spark.features.signup.presentation.SignUpFragment;
import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragment;
import lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragment;
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment;
import lt.selnenex.spark.function.creditcard.CreditCardViewFragment;
import lt.selnenex.spark.function.creditcard.CreditCardsFragment;
import lt.selnenex.spark.function.creditcard.DeepLinkPromoFragment;
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment;
import lt.selnenex.spark.function.general.CarsRepository;
import lt.selnenex.spark.function.general.WebViewFragment;
import lt.selnenex.spark.function.help.HelpFragment;
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment;
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment;
import lt.selnenex.spark.function.map.charging.HowToChargeFragment;
import lt.selnenex.spark.function.map.presentation.MapFragment;
import app.membership2.MembershipRepository;
import membership.MembershipStatusUseCase;
import app.di2.ActivityModule;
import modules.DispatcherModule;
import app.di2.NavigationModule;
import navigation.AppNavigator;
import promotions.PromotionStore;
import app.elvotor.ElvoTorLoader;
import settings2.AppSettingsRepository;
import settings2.ProfileRepository;
import settings.UserSession;
import app.upload.LoggedInCheckUseCase;
import app.upload.PhotoUploadUseCase;
import app.usecase.ActivateRadarUseCase;
import app.usecase.CarsObservableFactory;
import app.usecase.Co2StatisticsUseCase;
import app.usecase.FetchLeaseUseCase;
import app.usecase.GetCarsCountUseCase;
import app.usecase.GetCarsUseCase;
import app.usecase.RefreshCarsUseCase;
import app.usecase.SaveSettingUseCase;
import app.usecase.SyncProfileUseCase;
import app.usecase.UpdateProfileUseCase;
import app.usecases.ActivePromoCheckUseCase;
import app.usecases.CarsUseCase;
import app.usecases.HelpDataUseCase;
import app.usecases.SelectCardUseCase;
import vouchers.GiftVouchersInjector;

/**
 * Shown here only as a holder for private nested component and builder classes; it declares no
 * members of its own.
 */
public abstract class SparkComponent {

  /**
   * Application-level component extending RetainedComponent. It keeps the root AppComponentImpl
   * and one provider that is built in initialize and read by b().
   */
  private static final class ApplicationComponentImpl extends RetainedComponent {
    private final AppComponentImpl component;

    /**
     * Reference to this instance, passed to the SwitchingProvider and to every activity builder so
     * they can reach this component as their parent.
     */
    private final ApplicationComponentImpl self = this;

    /**
     * Assigned only in initialize, which the constructor calls last, so it is set before any
     * caller can reach a() or b().
     */
    private Ja.e_2 cacheProvider;

    private ApplicationComponentImpl(AppComponentImpl component,
        Ga.g_2 componentLifecycleModule) {
      this.component = component;

      // initialize runs after component is assigned, so the SwitchingProvider it creates captures
      // a non-null root component.
      initialize(componentLifecycleModule);
    }

    /**
     * Provider that chooses what get() returns by the integer id given at construction; the id
     * never changes, so one instance always takes the same branch.
     */
    private static final class SwitchingProvider implements Ja.e_2 {
      private final AppComponentImpl component;

      private final ApplicationComponentImpl activityComponent;

      /**
       * Selects the branch in get(); initialize creates the only instance, and it uses id 0.
       */
      private final int providerId;

      SwitchingProvider(AppComponentImpl component, ApplicationComponentImpl activityComponent,
          int providerId) {
        this.component = component;
        this.activityComponent = activityComponent;
        this.providerId = providerId;
      }

      @Override
      public Object get() {
        // Only id 0 has a case. Any other id falls to default and throws an AssertionError
        // carrying that id; for example, an instance made with id 1 would fail on its first get().
        switch (providerId) {
          case 0:
          return Ga.c_2.a();

          default: throw new AssertionError(providerId);
        }
      }
    }

    @Override
    public Ea.a_2 a() {
      // Each call returns a fresh builder, so activity builders never share a stored Activity. The
      // root component and this component are passed on as the new component's parents.
      return new SparkComponent.ActivityComponentBuilder(component, self);
    }

    @Override
    public Aa.a_2 b() {
      // The provider result is cast at run time; if it is not an Aa.a_2, a ClassCastException is
      // thrown here rather than at the caller.
      return (Aa.a_2) cacheProvider.get();
    }

    private void initialize(Ga.g_2 componentLifecycleModule) {
      // The id-0 SwitchingProvider is passed to Ja.b_2.b, and the returned object, not the raw
      // provider, is what b() reads from later.
      this.cacheProvider = Ja.b_2.b(new SwitchingProvider(component, self, 0));
    }
  }

  /**
   * Builder for the service-level component. Its only parent is the root component, unlike the
   * fragment and view-model builders, which also carry intermediate components.
   */
  private static final class ServiceComponentBuilder implements Ea.d_2 {
    private final AppComponentImpl component;

    private Service service;

    private ServiceComponentBuilder(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public ServiceComponentBuilder a(Service service) {
      // The value returned by Ja.d_2.b is stored instead of the argument itself, and the builder
      // returns itself so the call can be chained straight into build().
      this.service = Ja.d_2.b(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // Ja.d_2.a receives the field and its class before construction; if a(...) was never called,
      // service is still null when it reaches that check.
      Ja.d_2.a(service, Service.class);
      return new ServiceComponentImpl(component, service);
    }
  }

  /**
   * Needs two inputs, a SavedStateHandle and an Aa.c_2 module, each set through its own setter.
   * build() then hands both to ViewModelComponentImpl together with the root and application
   * components.
   */
  private static final class ViewModelComponentBuilder implements Ea.e_2 {
    private final AppComponentImpl component;

    private final ApplicationComponentImpl applicationComponent;

    private SavedStateHandle handle;

    private Aa.c_2 module;

    private ViewModelComponentBuilder(AppComponentImpl component,
        ApplicationComponentImpl applicationComponent) {
      this.component = component;
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ViewModelComponentBuilder a(SavedStateHandle handle) {
      // Like every setter here, this stores the result of Ja.d_2.b and returns the builder for
      // chaining.
      this.handle = Ja.d_2.b(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder b(Aa.c_2 module) {
      this.module = Ja.d_2.b(module);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Both fields go through Ja.d_2.a in turn, handle first and module second, before the
      // component is constructed.
      Ja.d_2.a(handle, SavedStateHandle.class);
      Ja.d_2.a(module, Aa.c_2.class);
      return new ViewModelComponentImpl(component, applicationComponent, handle, module);
    }
  }

  /**
   * Carries three parents (root, application and activity component), so the fragment component
   * can draw app-wide services and also activity-level ones such as the navigator.
   */
  private static final class FragmentComponentBuilder implements Ea.c_2 {
    private final AppComponentImpl component;

    private final ApplicationComponentImpl applicationComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl component,
        ApplicationComponentImpl applicationComponent, ActivityComponentImpl activityComponent) {
      this.component = component;
      this.applicationComponent = applicationComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder a(Fragment fragment) {
      this.fragment = Ja.d_2.b(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Ja.d_2.a(fragment, Fragment.class);
      // The fragment is passed to the FragmentComponentImpl constructor along with the three
      // parents held since this builder was created.
      return new FragmentComponentImpl(component, applicationComponent, activityComponent, fragment);
    }
  }

  /**
   * Builder returned by ApplicationComponentImpl.a(); it keeps the root and application components
   * and holds the activity until build().
   */
  private static final class ActivityComponentBuilder implements Ea.a_2 {
    private final AppComponentImpl component;

    private final ApplicationComponentImpl applicationComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl component,
        ApplicationComponentImpl applicationComponent) {
      this.component = component;
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = Ja.d_2.b(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Ja.d_2.a(activity, Activity.class);
      // A new ActivityModule and NavigationModule are created on every build, so two activity
      // components never receive the same module objects.
      return new ActivityComponentImpl(component, applicationComponent, new ActivityModule(),
          new NavigationModule(), activity);
    }
  }

  /**
   * Builds ApplicationComponentImpl from a Ga.g_2 module; that constructor hands the module
   * straight to initialize.
   */
  private static final class ApplicationComponentBuilder implements Ea.b_2 {
    private final AppComponentImpl component;

    private Ga.g_2 module;

    private ApplicationComponentBuilder(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public ApplicationComponentBuilder a(Ga.g_2 module) {
      this.module = Ja.d_2.b(module);
      return this;
    }

    @Override
    public RetainedComponent build() {
      // The module field is checked through Ja.d_2.a with its class before the application
      // component is created, as in the other builders.
      Ja.d_2.a(module, Ga.g_2.class);
      return new ApplicationComponentImpl(component, module);
    }
  }

  // Fragments without injected members get empty injection methods.
  private static final class FragmentComponentImpl extends FragmentComponent {
    /**
     * Root component. Every create method, and every injector argument except the navigator, is
     * obtained through its static accessors.
     */
    private final AppComponentImpl component;

    private final ApplicationComponentImpl applicationComponent;

    /**
     * Source of the AppNavigator in all the shown injectMembers overloads; no other value is taken
     * from this activity-level component here.
     */
    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl self = this;

    /**
     * Only the three parent components are kept in fields; all later work in this class goes
     * through them.
     */
    private FragmentComponentImpl(AppComponentImpl component,
        ApplicationComponentImpl applicationComponent, ActivityComponentImpl activityComponent,
        Fragment fragment) {
      this.component = component;
      this.applicationComponent = applicationComponent;
      this.activityComponent = activityComponent;
    }

    /**
     * Each call builds a new factory from four provider results. Each get() result is cast to the
     * constructor's parameter type, so a provider returning another type fails with
     * ClassCastException at this point.
     */
    private CarsObservableFactory createCarsObservableFactory() {
      return new CarsObservableFactory((SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get(),
          (UserSession) AppComponentImpl.userSessionProvider(component).get());
    }

    /**
     * The dispatcher comes first here, while most use cases in this class take it third. Because
     * the parameters differ in type, listing them in the wrong order fails to compile instead of
     * silently swapping values.
     */
    private ResubmitLocalDrivingLicenceUseCase createResubmitLocalDrivingLicenceUseCase() {
      // DispatcherModule.provideDispatcher is called again with the app context for every use case
      // built, rather than being read from a stored field.
      return new ResubmitLocalDrivingLicenceUseCase(DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          (AuthStorage) AppComponentImpl.authStorageProvider(component).get());
    }

    /**
     * Same pattern as the other create methods: a fresh instance per call, built from tracker,
     * API, dispatcher and one repository, each taken at call time.
     */
    private SelectCardUseCase createSelectCardUseCase() {
      return new SelectCardUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
    }

    private SaveSettingUseCase createSaveSettingUseCase() {
      return new SaveSettingUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (UserSession) AppComponentImpl.userSessionProvider(component).get());
    }

    /**
     * Needs both AuthStorage and ProfileRepository in addition to the common tracker, API and
     * dispatcher, so it reads five sources per call.
     */
    private UpdateProfileUseCase createUpdateProfileUseCase() {
      return new UpdateProfileUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AuthStorage) AppComponentImpl.authStorageProvider(component).get(),
          (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
    }

    /**
     * Built anew each time injectMembers(HelpFragment) runs, so every help fragment receives its
     * own instance.
     */
    private LoggedInCheckUseCase createLoggedInCheckUseCase() {
      return new LoggedInCheckUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (UserSession) AppComponentImpl.userSessionProvider(component).get());
    }

    private ActivateRadarUseCase createActivateRadarUseCase() {
      return new ActivateRadarUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AuthStorage) AppComponentImpl.authStorageProvider(component).get(),
          (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
    }

    /**
     * The only create method here that takes both ProfileRepository and UserSession alongside the
     * common three arguments.
     */
    private Co2StatisticsUseCase createCo2StatisticsUseCase() {
      return new Co2StatisticsUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get(),
          (UserSession) AppComponentImpl.userSessionProvider(component).get());
    }

    private SyncProfileUseCase createSyncProfileUseCase() {
      return new SyncProfileUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AuthStorage) AppComponentImpl.authStorageProvider(component).get(),
          (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
    }

    private FetchLeaseUseCase createFetchLeaseUseCase() {
      return new FetchLeaseUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get());
    }

    /**
     * GetCarsUseCase, RefreshCarsUseCase, GetCarsCountUseCase and FetchLeaseUseCase take the same
     * four arguments in the same order, with CarsRepository last.
     */
    private GetCarsUseCase createGetCarsUseCase() {
      return new GetCarsUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get());
    }

    private RefreshCarsUseCase createRefreshCarsUseCase() {
      return new RefreshCarsUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get());
    }

    private GetCarsCountUseCase createGetCarsCountUseCase() {
      return new GetCarsCountUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get());
    }

    private PhotoUploadUseCase createPhotoUploadUseCase() {
      return new PhotoUploadUseCase((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AuthStorage) AppComponentImpl.authStorageProvider(component).get());
    }

    /**
     * Dispatcher-first order again, followed by tracker, API and the app settings repository.
     */
    private ActivePromoCheckUseCase createActivePromoCheckUseCase() {
      return new ActivePromoCheckUseCase(DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          (AppSettingsRepository) AppComponentImpl.appSettingsRepositoryProvider(component).get());
    }

    /**
     * Built per injection of HelpFragment; the repository argument comes from the root component's
     * help data provider.
     */
    private HelpDataUseCase createHelpDataUseCase() {
      return new HelpDataUseCase(DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          (HelpDataRepository) AppComponentImpl.helpDataRepositoryProvider(component).get());
    }

    private MembershipStatusUseCase createMembershipStatusUseCase() {
      return new MembershipStatusUseCase(DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          (MembershipRepository) AppComponentImpl.membershipRepositoryProvider(component).get());
    }

    /**
     * Unlike the other arguments, the repository is obtained by a direct
     * AppComponentImpl.elvoTorRepository call instead of a provider's get(), so no cast is applied
     * to it.
     */
    private ElvoTorLoader createElvoTorLoader() {
      return new ElvoTorLoader((AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          AppComponentImpl.elvoTorRepository(component),
          (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
    }

    /**
     * Uses the dispatcher-first order, so its argument list differs from GetCarsUseCase's even
     * though both end with CarsRepository.
     */
    private CarsUseCase createCarsUseCase() {
      return new CarsUseCase(DispatcherModule.provideDispatcher(AppComponentImpl.context(component)),
          (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get(),
          (SparkApi) AppComponentImpl.sparkApiProvider(component).get(),
          (CarsRepository) AppComponentImpl.carsRepositoryProvider(component).get());
    }

    /**
     * Sets the fragment's navigator from the activity component and returns the same fragment
     * object; the inject methods in this class ignore that return value.
     */
    private BecomeIxreBexFragment injectMembers(BecomeIxreBexFragment fragment) {
      BecomeIxreBexInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    private ObteTiaFragment injectMembers(ObteTiaFragment fragment) {
      ObteTiaFragmentInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    /**
     * Only the profile repository is set; it comes from the root component, not the activity
     * component.
     */
    private CreditCardViewFragment injectMembers(CreditCardViewFragment fragment) {
      CreditCardViewFragmentInjector.injectProfileRepository(fragment, (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
      return fragment;
    }

    /**
     * Four fields are set in sequence: profile repository, app settings repository, promotion
     * store and analytics tracker. Each is its own injector call, so a new field needs a new line
     * here.
     */
    private CreditCardsFragment injectMembers(CreditCardsFragment fragment) {
      CreditCardsFragmentInjector.injectProfileRepository(fragment, (ProfileRepository) AppComponentImpl.profileRepositoryProvider(component).get());
      CreditCardsFragmentInjector.injectAppSettingsRepository(fragment, (AppSettingsRepository) AppComponentImpl.appSettingsRepositoryProvider(component).get());
      CreditCardsFragmentInjector.injectPromotionStore(fragment, (PromotionStore) AppComponentImpl.promotionStoreProvider(component).get());
      CreditCardsFragmentInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
      return fragment;
    }

    /**
     * Mixes sources: the auth storage comes from the root component, while the navigator comes
     * from the activity component.
     */
    private DeepLinkPromoFragment injectMembers(DeepLinkPromoFragment fragment) {
      DeepLinkPromoFragmentInjector.injectAuthStorage(fragment, (AuthStorage) AppComponentImpl.authStorageProvider(component).get());
      DeepLinkPromoFragmentInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    private DoNotDrinkAndDriveDialogFragment injectMembers(DoNotDrinkAndDriveDialogFragment fragment) {
      DoNotDrinkDialogInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    /**
     * The resubmit use case is created afresh by createResubmitLocalDrivingLicenceUseCase on each
     * injection, while the navigator and tracker are taken from providers.
     */
    private DrivingLicenceInvalidFragment injectMembers(DrivingLicenceInvalidFragment fragment) {
      DrivingLicenceInvalidInjector.injectResubmitLocalDrivingLicenceUseCase(fragment, createResubmitLocalDrivingLicenceUseCase());
      DrivingLicenceInvalidInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      DrivingLicenceInvalidInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
      return fragment;
    }

    private DrivingLicenceStatusFragment injectMembers(DrivingLicenceStatusFragment fragment) {
      DrivingLicenceStatusInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    /**
     * Sets only the navigator through EgoPointsInjector.
     */
    private EgoPointsFragment injectMembers(EgoPointsFragment fragment) {
      EgoPointsInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    /**
     * CyleZoFragment is filled through GiftVouchersInjector, not an injector named after the
     * fragment, so changes to this fragment's injected fields are made in that injector.
     */
    private CyleZoFragment injectMembers(CyleZoFragment fragment) {
      GiftVouchersInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    /**
     * Sets five fields. The two use cases are newly constructed for this fragment, while the
     * navigator, session and tracker are provider results.
     */
    private HelpFragment injectMembers(HelpFragment fragment) {
      HelpFragmentInjector.injectLoggedInCheckUseCase(fragment, createLoggedInCheckUseCase());
      HelpFragmentInjector.injectHelpDataUseCase(fragment, createHelpDataUseCase());
      HelpFragmentInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      HelpFragmentInjector.injectUserSession(fragment, (UserSession) AppComponentImpl.userSessionProvider(component).get());
      HelpFragmentInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(component).get());
      return fragment;
    }

    /**
     * Sets only the navigator through HostingMenuInjector.
     */
    private HostingMenuFragment injectMembers(HostingMenuFragment fragment) {
      HostingMenuInjector.injectNavigator(fragment, (AppNavigator) ActivityComponentImpl.appNavigatorProvider(activityComponent).get());
      return fragment;
    }

    /**
     * No field of the fragment is touched; calling this has no effect on it.
     */
    @Override
    public void injectTripDetails(TripDetailsFragment fragment) {
    }

    @Override
    public void injectObveLiaFilter(ObveLiaFilterFragment fragment) {
    }

    @Override
    public void injectLanguage(LanguageFragment fragment) {
    }

    @Override
    public void injectMembershipPaymentBottomSheet(MembershipPaymentBottomSheetFragment fragment) {
    }

    @Override
    public void injectAddObleLio(AddObleLioFragment fragment) {
    }

    @Override
    public void injectReportDamage(ReportDamageFragment fragment) {
    }

    @Override
    public void injectCarDetailsForm(CarDetailsFormFragment fragment) {
    }

    /**
     * Resolves to the ObteTiaFragment overload above, which sets only the navigator.
     */
    @Override
    public void injectObteTia(ObteTiaFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectDalsaNex(DalsaNexFragment fragment) {
    }

    @Override
    public void injectSignUpForm(SignUpFormFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectTimeline(TimelineFragment fragment) {
    }

    @Override
    public void injectIxvaRix(IxvaRixFragment fragment) {
    }

    @Override
    public void injectDocumentsRejected(DocumentsRejectedFragment fragment) {
    }

    /**
     * Resolves to the DrivingLicenceInvalidFragment overload, so each call also builds a new
     * resubmit use case.
     */
    @Override
    public void injectDrivingLicenceInvalid(DrivingLicenceInvalidFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectHowToCharge(HowToChargeFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectGalriVex(GalriVexFragment fragment) {
    }

    /**
     * Resolves to the HelpFragment overload, which constructs two use cases and sets five fields.
     */
    @Override
    public void injectHelp(HelpFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectNecessaryDocuments(NecessaryDocumentsFragment fragment) {
    }

    /**
     * Resolves to the CreditCardViewFragment overload, which sets the profile repository only.
     */
    @Override
    public void injectCreditCardView(CreditCardViewFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectRegistrationTutorial(RegistrationTutorialFragment fragment) {
    }

    @Override
    public void injectDetailSettings(DetailSettingsFragment fragment) {
    }

    @Override
    public void injectCarEligible(CarEligibleFragment fragment) {
    }

    @Override
    public void injectCheckUpInProgress(CheckUpInProgressFragment fragment) {
    }

    @Override
    public void injectWebViewDialog(WebViewDialogFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectWebView(WebViewFragment fragment) {
      injectMembers(fragment);
    }

    /**
     * Resolves to the HostingMenuFragment overload, which sets the navigator.
     */
    @Override
    public void injectHostingMenu(HostingMenuFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectManageMembership(ManageMembershipFragment fragment) {
    }

    @Override
    public void injectMyAccount(MyAccountFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectMembershipBillingDetails(MembershipBillingDetailsFragment fragment) {
    }

    /**
     * Resolves to the BecomeIxreBexFragment overload, which sets the navigator from the activity
     * component.
     */
    @Override
    public void injectBecomeIxreBex(BecomeIxreBexFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectPendingAgreements(PendingAgreementsFragment fragment) {
    }

    /**
     * Resolves to the DoNotDrinkAndDriveDialogFragment overload, which fills the navigator through
     * DoNotDrinkDialogInjector.
     */
    @Override
    public void injectDoNotDrinkAndDriveDialog(DoNotDrinkAndDriveDialogFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectMap(MapFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectSelnoNor(SelnoNorFragment fragment) {
    }

    @Override
    public void injectPhoneConfirmation(PhoneConfirmationFragment fragment) {
    }

    /**
     * Resolves to the DeepLinkPromoFragment overload, which sets the auth storage and the
     * navigator.
     */
    @Override
    public void injectDeepLinkPromo(DeepLinkPromoFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectMaintenance(MaintenanceFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectUploadPhotos(UploadPhotosFragment fragment) {
    }

    @Override
    public void injectMyEnvironmentalImpact(MyEnvironmentalImpactFragment fragment) {
    }

    @Override
    public void injectEnterCarVIN(EnterCarVINFragment fragment) {
    }

    @Override
    public void injectTortaZaDetails(TortaZaDetailsFragment fragment) {
    }

    /**
     * Empty like the other no-op overrides; the dialog fragment passed in is left unchanged.
     */
    @Override
    public void injectThreeDSecureDialog(ThreeDSecureDialogFragment fragment) {
    }

    @Override
    public void injectRegistrationSmsCodeVerification(RegistrationSmsCodeVerificationFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectDrivingLicenceIntro(DrivingLicenceIntroFragment fragment) {
    }

    @Override
    public void injectTutorialDialog(TutorialDialogFragment fragment) {
      injectMembers(fragment);
    }

    @Override
    public void injectChangeMembership(ChangeMembershipFragment fragment) {
    }

    @Override
    public void injectHostingMyCars(HostingMyCarsFragment fragment) {
    }

    @Override
    public void injectPersonalInfoForm(PersonalInfoFormFragment fragment) {
    }

    @Override
    public void injectReportDamageIntro(ReportDamageIntroFragment fragment) {
    }

    @Override
    public void injectSignUp(SignUpFragment fragment) {
      injectMembers(fragment);
    }

    /**
     * Empty override; the fragment's fields are left exactly as they were when passed in.
     */
    @Override
    public void injectAccountSecurity(AccountSecurityFragment fragment) {
    }
  }
}
