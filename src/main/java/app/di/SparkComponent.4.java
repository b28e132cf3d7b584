/*
 * Wires the app's dependency graph below the singleton level. Builder classes each collect one
 * required Android object, reject nulls and construct the matching component.
 * RetainedComponentBuilder produces ApplicationComponentImpl, whose activityComponentBuilder opens
 * the activity level, and FragmentComponentBuilder carries the singleton, retained and activity
 * components down to fragments. Each nested class keeps a reference to the SingletonComponent it
 * was built from and pulls app-wide objects through it. ViewModelComponentImpl builds use cases
 * from those singleton providers and exposes its view model providers as a class-keyed map.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import core.ResourceProvider;
import java.util.Map;
import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.function.general.CarsRepository;
import modules.MainDispatcherFactory;

// Dependency graph of the app: component builders and their implementations.
public abstract class SparkComponent {

  /**
   * Activity-retained component: RetainedComponentBuilder.build returns it, and it serves the
   * retained lifecycle plus builders for activity components. Its constructor runs initialize
   * before the instance is handed out, so cacheProvider is already set when any override is
   * called.
   */
  private static final class ApplicationComponentImpl extends RetainedComponent {
    /**
     * Singleton component this retained component was built from. It is passed unchanged into
     * every activity builder created here, so lower components reach the same app-wide objects.
     */
    private final SingletonComponent component;

    /**
     * Reference to this instance, handed to SwitchingProvider and ActivityComponentBuilderImpl as
     * their parent retained component. Java runs field initializers before the constructor body,
     * so it is already assigned when initialize uses it.
     */
    private final ApplicationComponentImpl self = this;

    /**
     * Holds the retained-lifecycle provider. After initialize it is a DoubleCheck wrapper: the
     * lifecycle is created on the first get, and the same object is returned for as long as this
     * component lives.
     */
    private Provider cacheProvider;

    /**
     * Private constructor, reached from RetainedComponentBuilder.build, which has already checked
     * that the holder is non-null.
     */
    private ApplicationComponentImpl(
        SingletonComponent componentImpl, SavedStateHandleHolder savedStateHandleHolder) {

      this.component = componentImpl;
      // component must be assigned before this call, because initialize passes it into the
      // SwitchingProvider.
      initialize(savedStateHandleHolder);
    }

    /**
     * Builds the scoped providers for this component. Id 0 tells SwitchingProvider to construct
     * the retained lifecycle.
     */
    private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
      // DoubleCheck caches the first result and returns it on later calls, with locking so
      // concurrent first calls still share one value. Without the wrapper, each get would ask the
      // lifecycle factory again.
      this.cacheProvider =
          DoubleCheck.provider(new SwitchingProvider(component, self, 0));
    }

    /**
     * Returns the one lifecycle cached by cacheProvider. Provider is raw here, so get yields
     * Object and the result has to be cast.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return ((ActivityRetainedLifecycle) cacheProvider.get());
    }

    @Override
    public app.di.ActivityComponentBuilder activityComponentBuilder() {
      // Makes a new builder on every call, already linked to this retained component and its
      // singleton component. The caller still has to supply the activity before build.
      return new ActivityComponentBuilderImpl(component, self);
    }

    /**
     * One Provider class that picks which binding to construct from an integer id, so a single
     * class can stand in for several factories. Here just id 0 has a case.
     */
    private static final class SwitchingProvider implements Provider {
      private final SingletonComponent component;

      private final ApplicationComponentImpl self;

      /**
       * Binding selector, fixed at construction and compared on each get.
       */
      private final int id;

      SwitchingProvider(SingletonComponent componentImpl, ApplicationComponentImpl selfImpl, int id) {
        this.component = componentImpl;
        this.self = selfImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Example: the provider built by initialize has id 0 and returns the lifecycle from the
        // Hilt lifecycle module factory. It does no caching itself; the DoubleCheck wrapper adds
        // that.
        if (id == 0) {
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        }
        // Any other id reaches this throw. For id 1 the AssertionError message is "1", so the
        // unexpected id shows in the stack trace.
        throw new AssertionError(id);
      }
    }
  }

  /**
   * Builder for the service-level component: the caller passes the Service to service, then calls
   * build. The interface is written with its package because this nested class has the same simple
   * name and would otherwise shadow it.
   */
  private static final class ServiceComponentBuilder implements app.di.ServiceComponentBuilder {
    private final SingletonComponent component;

    /**
     * Required input; stays null until service is called, which build checks.
     */
    private Service service;

    @Override
    public ServiceComponentBuilder service(Service service) {
      // Rejects null at the setter with a NullPointerException, so a null Service never reaches
      // build. Returning this allows the calls to be chained.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // Throws IllegalStateException naming Service if the setter was never called. Calling build
      // twice is allowed and gives two separate components over the same Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(component, service);
    }

    /**
     * Takes just the singleton component as parent, unlike the fragment builder, which also
     * receives the retained and activity components.
     */
    private ServiceComponentBuilder(SingletonComponent componentImpl) {
      this.component = componentImpl;
    }
  }

  /**
   * Builder for fragment components. It holds three parents (singleton, retained and activity) and
   * passes all of them into FragmentComponentImpl together with the fragment. The interface is
   * package-qualified because this class shares its simple name.
   */
  private static final class FragmentComponentBuilder implements app.di.FragmentComponentBuilder {
    private final SingletonComponent component;

    private final ApplicationComponentImpl applicationComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Required input, null until fragment is called.
     */
    private Fragment fragment;

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // Null is rejected here with NullPointerException rather than being left for build to find.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // Fails with IllegalStateException if fragment was never set. Otherwise each build makes a
      // new FragmentComponentImpl from the stored parents and the fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(component, applicationComponent, activityComponent, fragment);
    }

    /**
     * Parent references are fixed at construction and shared by every component this builder
     * makes.
     */
    private FragmentComponentBuilder(SingletonComponent componentImpl,
        ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl activityComponentImpl) {
      this.component = componentImpl;
      this.applicationComponent = applicationComponentImpl;
      this.activityComponent = activityComponentImpl;
    }
  }

  /**
   * Builder for activity components, returned by ApplicationComponentImpl.activityComponentBuilder
   * with the singleton and retained parents already filled in. The caller has to supply the
   * Activity.
   */
  private static final class ActivityComponentBuilderImpl implements app.di.ActivityComponentBuilder {
    private final SingletonComponent component;

    private final ApplicationComponentImpl applicationComponent;

    private Activity activity;

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      // Null is rejected at once. The same builder instance comes back, typed as the concrete
      // class.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Without an earlier activity call, build throws IllegalStateException naming Activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // ActivityModule and NavigationModule are created anew on each build, so two activity
      // components made by one builder never share module instances.
      return new ActivityComponentImpl(component, applicationComponent, new app.di2.ActivityModule(), new app.di2.NavigationModule(), activity);
    }

    /**
     * Private; the two parents are set once here and reused by every build.
     */
    private ActivityComponentBuilderImpl(SingletonComponent componentImpl,
        ApplicationComponentImpl applicationComponentImpl) {
      this.component = componentImpl;
      this.applicationComponent = applicationComponentImpl;
    }
  }

  /**
   * Creates the retained component: it needs a SavedStateHandleHolder before build and produces an
   * ApplicationComponentImpl. Because it implements Hilt's ActivityRetainedComponentBuilder
   * interface, code that knows only that interface can drive it.
   */
  private static final class RetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final SingletonComponent component;

    /**
     * Required input, null until the setter runs.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public RetainedComponent build() {
      // Throws IllegalStateException naming SavedStateHandleHolder if the setter was skipped.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build gives a distinct ApplicationComponentImpl with its own cached lifecycle, even
      // when the holder is the same.
      return new ApplicationComponentImpl(component, savedStateHandleHolder);
    }

    @Override
    public RetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with NullPointerException; returns this builder so the call can be
      // chained into build.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * The singleton component is needed up front; the holder arrives later through the setter.
     */
    private RetainedComponentBuilder(SingletonComponent componentImpl) {
      this.component = componentImpl;
    }
  }

  /**
   * View-model-level component. It builds use cases from app-wide objects taken out of the
   * SingletonComponent and publishes view model providers in a map keyed by view model class. Each
   * creation method returns a new use case per call; whether its dependencies are shared depends
   * on how the singleton component supplies them.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private final SingletonComponent appComponent;

    /**
     * SavedStateHandle given at construction, stored as is; the constructor does not check it for
     * null.
     */
    private final SavedStateHandle savedStateHandle;

    private ViewModelComponentImpl(SingletonComponent appComponentImpl,
        SavedStateHandle savedStateHandle) {
      this.appComponent = appComponentImpl;
      this.savedStateHandle = savedStateHandle;
    }

    /**
     * Provider fields read by getHiltViewModelMap, each paired with the ViewModelKeys constant
     * that has the same number. The map is built from their values at call time, and Guava's
     * ImmutableMap builder throws NullPointerException on a null value. Each field therefore has
     * to hold a provider before the map is requested.
     */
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

    private Provider viewModelProvider23;

    private Provider viewModelProvider24;

    private Provider viewModelProvider25;

    private Provider viewModelProvider26;

    private Provider viewModelProvider27;

    private Provider viewModelProvider28;

    private Provider viewModelProvider35;

    private Provider viewModelProvider37;

    private Provider viewModelProvider43;

    private Provider viewModelProvider55;

    private Provider viewModelProvider56;

    private Provider viewModelProvider57;

    private Provider viewModelProvider58;

    private Provider viewModelProvider59;

    private Provider viewModelProvider60;

    private Provider viewModelProvider61;

    private Provider viewModelProvider62;

    /**
     * The binding fields follow the same rule as the view model providers: each goes into the map
     * under the ViewModelKeys binding key with the same number. Their interleaved declaration
     * order has no effect on lookup.
     */
    private Provider binding63;

    private Provider binding12;

    private Provider binding64;

    private Provider binding13;

    private Provider binding65;

    private Provider binding14;

    private Provider binding66;

    private Provider binding15;

    private Provider binding67;

    private Provider binding16;

    private Provider binding68;

    private Provider binding17;

    private Provider binding69;

    private Provider binding18;

    private Provider binding70;

    private Provider binding19;

    private Provider binding71;

    private Provider binding20;

    private Provider binding72;

    private Provider binding21;

    private Provider binding73;

    /**
     * Builds a new ProfileDetailsUseCase on each call. Each app-wide argument comes from a raw
     * provider on the SingletonComponent, and its get result is cast to the parameter type. A
     * binding of the wrong type therefore fails at run time with ClassCastException. The
     * dispatcher comes from MainDispatcherFactory, fed the singleton's dispatcher module. The
     * argument order here (tracker, resources, dispatcher, profile repository) must match the
     * constructor.
     */
    private profile.ProfileDetailsUseCase createProfileDetailsUseCase() {
      return new profile.ProfileDetailsUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    /**
     * Static bridge that calls createFaqUseCase on the component passed in, so other code in
     * SparkComponent can get the use case from a component reference. A null component throws
     * NullPointerException.
     */
    static faq.FaqUseCase accessFaqUseCase(ViewModelComponentImpl component) {
      return component.createFaqUseCase();
    }

    /**
     * Same bridge pattern: delegates to createDamageReportUseCase on the component passed in.
     */
    static damage.DamageReportUseCase accessDamageReportUseCase(ViewModelComponentImpl component) {
      return component.createDamageReportUseCase();
    }

    /**
     * Delegates to createSubscriptionUseCase on the component given; a null argument throws
     * NullPointerException.
     */
    static subscription.SubscriptionUseCase accessSubscriptionUseCase(ViewModelComponentImpl component) {
      return component.createSubscriptionUseCase();
    }

    /**
     * Here the dispatcher comes first, followed by tracker and resources. Parameter order differs
     * between use cases, so each call has to follow its own constructor rather than a shared
     * template. The shared repository is the fourth argument.
     */
    private summary.SummaryUseCase createSummaryUseCase() {
      return new summary.SummaryUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (shared.SharedRepository) SingletonComponent.sharedRepositoryProvider(appComponent).get());
    }

    /**
     * After the common three, takes two repositories: the profile repository, then the menu
     * repository, each fetched from its own singleton provider when the use case is created.
     */
    private account.AccountMenuUseCase createAccountMenuUseCase() {
      return new account.AccountMenuUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get(), (menu.MenuRepository) SingletonComponent.menuRepositoryProvider(appComponent).get());
    }

    /**
     * Delegates to createSharedStateUseCase on the given component and returns whatever that
     * method builds.
     */
    static shared.SharedStateUseCase accessSharedStateUseCase(ViewModelComponentImpl component) {
      return component.createSharedStateUseCase();
    }

    static discounts.DiscountUseCase accessDiscountUseCase(ViewModelComponentImpl component) {
      return component.createDiscountUseCase();
    }

    static zones.ZonesUseCase accessZonesUseCase(ViewModelComponentImpl component) {
      return component.createZonesUseCase();
    }

    /**
     * Dispatcher-first order, like createSummaryUseCase, with the shared repository as its one
     * extra dependency.
     */
    private notifications.NotificationsUseCase createNotificationsUseCase() {
      return new notifications.NotificationsUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (shared.SharedRepository) SingletonComponent.sharedRepositoryProvider(appComponent).get());
    }

    /**
     * Tracker comes first and the dispatcher third, with the shared repository last. The
     * repository provider is asked on every call; whether it returns the same instance each time
     * depends on the singleton binding.
     */
    private rewards.RewardsUseCase createRewardsUseCase() {
      return new rewards.RewardsUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (shared.SharedRepository) SingletonComponent.sharedRepositoryProvider(appComponent).get());
    }

    static shared.SharedListUseCase accessSharedListUseCase(ViewModelComponentImpl component) {
      return component.createSharedListUseCase();
    }

    static consent.ConsentStatusUseCase accessConsentStatusUseCase(ViewModelComponentImpl component) {
      return component.createConsentStatusUseCase();
    }

    static fines.FinesUseCase accessFinesUseCase(ViewModelComponentImpl component) {
      return component.createFinesUseCase();
    }

    /**
     * Dispatcher-first order; the shared repository is the fourth argument.
     */
    private feedback.FeedbackUseCase createFeedbackUseCase() {
      return new feedback.FeedbackUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (shared.SharedRepository) SingletonComponent.sharedRepositoryProvider(appComponent).get());
    }

    /**
     * Tracker-first order, like createRewardsUseCase, ending with the shared repository.
     */
    private referral.ReferralUseCase createReferralUseCase() {
      return new referral.ReferralUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (shared.SharedRepository) SingletonComponent.sharedRepositoryProvider(appComponent).get());
    }

    static discounts.DiscountCodeUseCase accessDiscountCodeUseCase(ViewModelComponentImpl component) {
      return component.createDiscountCodeUseCase();
    }

    static fines.FineDetailsUseCase accessFineDetailsUseCase(ViewModelComponentImpl component) {
      return component.createFineDetailsUseCase();
    }

    static lt.selnenex.spark.features.phoneconfirmation.domain.PhoneConfirmationUseCase accessPhoneConfirmationUseCase(ViewModelComponentImpl component) {
      return component.createPhoneConfirmationUseCase();
    }

    /**
     * Dispatcher-first order, ending with the shared repository fetched through its provider.
     */
    private history.HistoryUseCase createHistoryUseCase() {
      return new history.HistoryUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (shared.SharedRepository) SingletonComponent.sharedRepositoryProvider(appComponent).get());
    }

    /**
     * The document validator comes from a direct SingletonComponent accessor that returns a typed
     * value, so it needs no cast. The profile repository still goes through a raw provider and a
     * cast.
     */
    private documents.DocumentsUseCase createDocumentsUseCase() {
      return new documents.DocumentsUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          SingletonComponent.documentValidator(appComponent), (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    static wallet.WalletUseCase accessWalletUseCase(ViewModelComponentImpl component) {
      return component.createWalletUseCase();
    }

    static shared.SharedDetailsUseCase accessSharedDetailsUseCase(ViewModelComponentImpl component) {
      return component.createSharedDetailsUseCase();
    }

    static plans.PlansUseCase accessPlansUseCase(ViewModelComponentImpl component) {
      return component.createPlansUseCase();
    }

    /**
     * Same dependency order and repository as createHistoryUseCase, but a separate use case built
     * on each call.
     */
    private history.HistoryDetailsUseCase createHistoryDetailsUseCase() {
      return new history.HistoryDetailsUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (shared.SharedRepository) SingletonComponent.sharedRepositoryProvider(appComponent).get());
    }

    /**
     * The charging service is fetched in this method through the direct chargingService accessor,
     * not through a provider; the common three follow the usual pattern.
     */
    private charging.ChargingUseCase createChargingUseCase() {
      return new charging.ChargingUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          SingletonComponent.chargingService(appComponent));
    }

    static zones.ZoneDetailsUseCase accessZoneDetailsUseCase(ViewModelComponentImpl component) {
      return component.createZoneDetailsUseCase();
    }

    static shared.SharedUpdateUseCase accessSharedUpdateUseCase(ViewModelComponentImpl component) {
      return component.createSharedUpdateUseCase();
    }

    static shared.SharedSyncUseCase accessSharedSyncUseCase(ViewModelComponentImpl component) {
      return component.createSharedSyncUseCase();
    }

    /**
     * Tracker-first common three, followed by the ObveLiaFilterApi from its singleton provider.
     */
    private obvelia.ObveLiaFilterUseCase createObveLiaFilterUseCase() {
      return new obvelia.ObveLiaFilterUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (app.obvelia.ObveLiaFilterApi) SingletonComponent.obveLiaFilterApiProvider(appComponent).get());
    }

    /**
     * Takes the SparkApi provider's value in place of a repository; tracker-first order.
     */
    private locations.LocationsUseCase createLocationsUseCase() {
      return new locations.LocationsUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (app.api.SparkApi) SingletonComponent.sparkApiProvider(appComponent).get());
    }

    static obvelia.ObveLiaStatusUseCase accessObveLiaStatusUseCase(ViewModelComponentImpl component) {
      return component.createObveLiaStatusUseCase();
    }

    static promotions.PromotionsUseCase accessPromotionsUseCase(ViewModelComponentImpl component) {
      return component.createPromotionsUseCase();
    }

    static ratings.RatingsUseCase accessRatingsUseCase(ViewModelComponentImpl component) {
      return component.createRatingsUseCase();
    }

    /**
     * Same tracker-first arguments and ObveLiaFilterApi as createObveLiaFilterUseCase.
     */
    private obvelia.ObveLiaListUseCase createObveLiaListUseCase() {
      return new obvelia.ObveLiaListUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (app.obvelia.ObveLiaFilterApi) SingletonComponent.obveLiaFilterApiProvider(appComponent).get());
    }

    /**
     * Dispatcher-first order with the profile repository last.
     */
    private reservations.ReservationsUseCase createReservationsUseCase() {
      return new reservations.ReservationsUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    static support.SupportUseCase accessSupportUseCase(ViewModelComponentImpl component) {
      return component.createSupportUseCase();
    }

    static profile.ProfileLoadUseCase accessProfileLoadUseCase(ViewModelComponentImpl component) {
      return component.createProfileLoadUseCase();
    }

    static reservations.ReservationStatusUseCase accessReservationStatusUseCase(ViewModelComponentImpl component) {
      return component.createReservationStatusUseCase();
    }

    /**
     * Same argument list as the other ObveLia use cases: the common three, tracker first, then the
     * ObveLiaFilterApi.
     */
    private obvelia.ObveLiaDetailsUseCase createObveLiaDetailsUseCase() {
      return new obvelia.ObveLiaDetailsUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (app.obvelia.ObveLiaFilterApi) SingletonComponent.obveLiaFilterApiProvider(appComponent).get());
    }

    /**
     * After the dispatcher-first common three, takes the profile repository and then the app
     * settings repository, in that order.
     */
    private trips.TripsUseCase createTripsUseCase() {
      return new trips.TripsUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get(), (settings2.AppSettingsRepository) SingletonComponent.appSettingsRepositoryProvider(appComponent).get());
    }

    static zones.ZoneStatusUseCase accessZoneStatusUseCase(ViewModelComponentImpl component) {
      return component.createZoneStatusUseCase();
    }

    static account.AccountStatusUseCase accessAccountStatusUseCase(ViewModelComponentImpl component) {
      return component.createAccountStatusUseCase();
    }

    /**
     * After the common three, takes three repositories (membership, profile and cars, in that
     * order), each cast from a raw provider.
     */
    private membership.MembershipCarsUseCase createMembershipCarsUseCase() {
      return new membership.MembershipCarsUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (app.membership2.MembershipRepository) SingletonComponent.membershipRepositoryProvider(appComponent).get(), (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get(), (CarsRepository) SingletonComponent.carsRepositoryProvider(appComponent).get());
    }

    /**
     * Dispatcher-first order with the profile repository as the last argument.
     */
    private vehicle.VehicleUseCase createVehicleUseCase() {
      return new vehicle.VehicleUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    /**
     * Tracker-first order with the profile repository last.
     */
    private profile.ProfileSettingsUseCase createProfileSettingsUseCase() {
      return new profile.ProfileSettingsUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    static parking.ParkingUseCase accessParkingUseCase(ViewModelComponentImpl component) {
      return component.createParkingUseCase();
    }

    static news.NewsUseCase accessNewsUseCase(ViewModelComponentImpl component) {
      return component.createNewsUseCase();
    }

    /**
     * The browser info generator comes from the direct accessor, so there is no cast.
     * createBrowserInfoUseCase gets a generator through a provider instead.
     */
    private payments.PaymentsUseCase createPaymentsUseCase() {
      return new payments.PaymentsUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          SingletonComponent.browserInfoGenerator(appComponent));
    }

    /**
     * The invoice formatter comes from a direct accessor; the common three are in dispatcher-first
     * order.
     */
    private invoices.InvoicesUseCase createInvoicesUseCase() {
      return new invoices.InvoicesUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          SingletonComponent.invoiceFormatter(appComponent));
    }

    /**
     * Dispatcher-first order with the SparkApi value last, as in createAccountUseCase.
     */
    private account.AccountSyncUseCase createAccountSyncUseCase() {
      return new account.AccountSyncUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (app.api.SparkApi) SingletonComponent.sparkApiProvider(appComponent).get());
    }

    static reports.ReportsUseCase accessReportsUseCase(ViewModelComponentImpl component) {
      return component.createReportsUseCase();
    }

    static documents.DocumentsStatusUseCase accessDocumentsStatusUseCase(ViewModelComponentImpl component) {
      return component.createDocumentsStatusUseCase();
    }

    /**
     * After the common three it takes the SparkApi, the environment config, the browser info
     * generator and the profile repository. Each comes from its own provider with a cast, and the
     * order is fixed by the constructor.
     */
    private browserinfo.BrowserInfoUseCase createBrowserInfoUseCase() {
      return new browserinfo.BrowserInfoUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (app.api.SparkApi) SingletonComponent.sparkApiProvider(appComponent).get(), (app.util.EnvironmentConfig) SingletonComponent.environmentConfigProvider(appComponent).get(), (app.payment.card.BrowserInfoGenerator) SingletonComponent.browserInfoGeneratorProvider(appComponent).get(), (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    /**
     * Dispatcher-first order with the SparkApi value as the fourth argument.
     */
    private account.AccountUseCase createAccountUseCase() {
      return new account.AccountUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (app.api.SparkApi) SingletonComponent.sparkApiProvider(appComponent).get());
    }

    /**
     * Tracker-first order with the language repository last.
     */
    private language.LanguageUseCase createLanguageUseCase() {
      return new language.LanguageUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.LanguageRepository) SingletonComponent.languageRepositoryProvider(appComponent).get());
    }

    static membership.MembershipStatusUseCase accessMembershipStatusUseCase(ViewModelComponentImpl component) {
      return component.createMembershipStatusUseCase();
    }

    static events.EventsUseCase accessEventsUseCase(ViewModelComponentImpl component) {
      return component.createEventsUseCase();
    }

    /**
     * After the common three, takes the browser info generator from the direct accessor, then the
     * menu, profile and membership repositories from providers. The order of these four is fixed
     * by the constructor.
     */
    private payments.PaymentMembershipUseCase createPaymentMembershipUseCase() {
      return new payments.PaymentMembershipUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          SingletonComponent.browserInfoGenerator(appComponent), (menu.MenuRepository) SingletonComponent.menuRepositoryProvider(appComponent).get(), (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get(), (app.membership2.MembershipRepository) SingletonComponent.membershipRepositoryProvider(appComponent).get());
    }

    /**
     * Uses both access styles: the app settings repository through a provider and cast, and the
     * phone confirmation repository through a direct accessor.
     */
    private phone.PhoneNumberUseCase createPhoneNumberUseCase() {
      return new phone.PhoneNumberUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.AppSettingsRepository) SingletonComponent.appSettingsRepositoryProvider(appComponent).get(), SingletonComponent.phoneConfirmationRepository(appComponent));
    }

    /**
     * Tracker-first order with the profile repository last.
     */
    private consent.ConsentUseCase createConsentUseCase() {
      return new consent.ConsentUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    /**
     * Delegates to createProfileUpdateUseCase on the component passed in.
     */
    static profile.ProfileUpdateUseCase accessProfileUpdateUseCase(ViewModelComponentImpl component) {
      return component.createProfileUpdateUseCase();
    }

    static subscription.SubscriptionPurchaseUseCase accessSubscriptionPurchaseUseCase(ViewModelComponentImpl component) {
      return component.createSubscriptionPurchaseUseCase();
    }

    private app.obvelia.ObveLiaUseCase createObveLiaUseCase() {
      return new app.obvelia.ObveLiaUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (app.obvelia.ObveLiaFilterApi) SingletonComponent.obveLiaFilterApiProvider(appComponent).get());
    }

    /**
     * Dispatcher-first order with the membership repository as its one repository.
     */
    private membership.MembershipUseCase createMembershipUseCase() {
      return new membership.MembershipUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (app.membership2.MembershipRepository) SingletonComponent.membershipRepositoryProvider(appComponent).get());
    }

    /**
     * Tracker-first order with the profile repository last.
     */
    private documents.DocumentsProfileUseCase createDocumentsProfileUseCase() {
      return new documents.DocumentsProfileUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    static license.DrivingLicenseUseCase accessDrivingLicenseUseCase(ViewModelComponentImpl component) {
      return component.createDrivingLicenseUseCase();
    }

    static carphotos.CarPhotosUseCase accessCarPhotosUseCase(ViewModelComponentImpl component) {
      return component.createCarPhotosUseCase();
    }

    /**
     * Needs just the resource provider; no dispatcher, tracker or repository is fetched.
     */
    private trips.TripResourcesUseCase createTripResourcesUseCase() {
      return new trips.TripResourcesUseCase((ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get());
    }

    /**
     * After the common three, takes the membership repository and then the profile repository.
     */
    private membership.MembershipProfileUseCase createMembershipProfileUseCase() {
      return new membership.MembershipProfileUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (app.membership2.MembershipRepository) SingletonComponent.membershipRepositoryProvider(appComponent).get(), (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    /**
     * Takes just the common three dependencies, dispatcher first, with no repository.
     */
    private onboarding.OnboardingUseCase createOnboardingUseCase() {
      return new onboarding.OnboardingUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get());
    }

    static profile.ProfileDeleteUseCase accessProfileDeleteUseCase(ViewModelComponentImpl component) {
      return component.createProfileDeleteUseCase();
    }

    static wallet.WalletPaymentUseCase accessWalletPaymentUseCase(ViewModelComponentImpl component) {
      return component.createWalletPaymentUseCase();
    }

    /**
     * Tracker-first order with the profile repository last.
     */
    private contact.ContactUseCase createContactUseCase() {
      return new contact.ContactUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.ProfileRepository) SingletonComponent.profileRepositoryProvider(appComponent).get());
    }

    /**
     * Same arguments as createMembershipUseCase, but a separate use case built on each call.
     */
    private membership.MembershipPlansUseCase createMembershipPlansUseCase() {
      return new membership.MembershipPlansUseCase(MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)), (AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(),
          (app.membership2.MembershipRepository) SingletonComponent.membershipRepositoryProvider(appComponent).get());
    }

    /**
     * Tracker-first order, ending with the app settings repository.
     */
    private preferences.PreferencesUseCase createPreferencesUseCase() {
      return new preferences.PreferencesUseCase((AnalyticsTracker) SingletonComponent.analyticsTrackerProvider(appComponent).get(), (ResourceProvider) SingletonComponent.resourceProviderProvider(appComponent).get(), MainDispatcherFactory.provide(SingletonComponent.mainDispatcherModule(appComponent)),
          (settings2.AppSettingsRepository) SingletonComponent.appSettingsRepositoryProvider(appComponent).get());
    }

    // View model providers keyed by view model class name.
    @Override
    public Map getHiltViewModelMap() {
      // Puts each key and provider pair into a Guava ImmutableMap, then wraps it in
      // LazyClassKeyMap so callers can look providers up by class while the stored keys stay
      // strings. A new map is built on every call from the fields' current values. The expected
      // size just presizes the builder, and a different entry count still builds. A key added
      // twice makes build throw IllegalArgumentException, so each ViewModelKeys constant may
      // appear once.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(84).put(ViewModelKeys.viewModelKey29, viewModelProvider29).put(ViewModelKeys.viewModelKey43, viewModelProvider43).put(ViewModelKeys.viewModelKey30, viewModelProvider30).put(ViewModelKeys.viewModelKey31, viewModelProvider31)
      .put(ViewModelKeys.viewModelKey32, viewModelProvider32).put(ViewModelKeys.viewModelKey33, viewModelProvider33).put(ViewModelKeys.viewModelKey34, viewModelProvider34).put(ViewModelKeys.viewModelKey55, viewModelProvider55)
      .put(ViewModelKeys.viewModelKey57, viewModelProvider57).put(ViewModelKeys.viewModelKey59, viewModelProvider59).put(ViewModelKeys.viewModelKey61, viewModelProvider61).put(ViewModelKeys.viewModelKey63, viewModelProvider63)
      .put(ViewModelKeys.bindingKey12, binding12).put(ViewModelKeys.bindingKey13, binding13).put(ViewModelKeys.bindingKey14, binding14).put(ViewModelKeys.bindingKey15, binding15)
      .put(ViewModelKeys.bindingKey16, binding16).put(ViewModelKeys.bindingKey17, binding17).put(ViewModelKeys.bindingKey18, binding18).put(ViewModelKeys.bindingKey19, binding19)
      .put(ViewModelKeys.bindingKey20, binding20).put(ViewModelKeys.bindingKey21, binding21).put(ViewModelKeys.viewModelKey1, viewModelProvider1).put(ViewModelKeys.viewModelKey3, viewModelProvider3)
      .put(ViewModelKeys.viewModelKey5, viewModelProvider5).put(ViewModelKeys.viewModelKey7, viewModelProvider7).put(ViewModelKeys.viewModelKey9, viewModelProvider9).put(ViewModelKeys.viewModelKey11, viewModelProvider11)
      .put(ViewModelKeys.viewModelKey13, viewModelProvider13).put(ViewModelKeys.viewModelKey15, viewModelProvider15).put(ViewModelKeys.viewModelKey17, viewModelProvider17).put(ViewModelKeys.viewModelKey19, viewModelProvider19)
      .put(ViewModelKeys.viewModelKey21, viewModelProvider21).put(ViewModelKeys.viewModelKey22, viewModelProvider22).put(ViewModelKeys.viewModelKey23, viewModelProvider23).put(ViewModelKeys.viewModelKey24, viewModelProvider24)
      .put(ViewModelKeys.viewModelKey25, viewModelProvider25).put(ViewModelKeys.viewModelKey26, viewModelProvider26).put(ViewModelKeys.viewModelKey27, viewModelProvider27).put(ViewModelKeys.viewModelKey28, viewModelProvider28)
      .put(ViewModelKeys.viewModelKey36, viewModelProvider36).put(ViewModelKeys.viewModelKey38, viewModelProvider38).put(ViewModelKeys.viewModelKey39, viewModelProvider39).put(ViewModelKeys.viewModelKey40, viewModelProvider40)
      .put(ViewModelKeys.viewModelKey41, viewModelProvider41).put(ViewModelKeys.viewModelKey42, viewModelProvider42).put(ViewModelKeys.viewModelKey35, viewModelProvider35).put(ViewModelKeys.viewModelKey44, viewModelProvider44)
      .put(ViewModelKeys.viewModelKey37, viewModelProvider37).put(ViewModelKeys.viewModelKey45, viewModelProvider45).put(ViewModelKeys.viewModelKey46, viewModelProvider46).put(ViewModelKeys.viewModelKey47, viewModelProvider47)
      .put(ViewModelKeys.viewModelKey48, viewModelProvider48).put(ViewModelKeys.viewModelKey49, viewModelProvider49).put(ViewModelKeys.viewModelKey50, viewModelProvider50).put(ViewModelKeys.viewModelKey51, viewModelProvider51)
      .put(ViewModelKeys.viewModelKey52, viewModelProvider52).put(ViewModelKeys.viewModelKey53, viewModelProvider53).put(ViewModelKeys.viewModelKey54, viewModelProvider54).put(ViewModelKeys.viewModelKey56, viewModelProvider56)
      .put(ViewModelKeys.viewModelKey58, viewModelProvider58).put(ViewModelKeys.viewModelKey60, viewModelProvider60).put(ViewModelKeys.viewModelKey62, viewModelProvider62).put(ViewModelKeys.bindingKey63, binding63)
      .put(ViewModelKeys.bindingKey64, binding64).put(ViewModelKeys.bindingKey65, binding65).put(ViewModelKeys.bindingKey66, binding66).put(ViewModelKeys.bindingKey67, binding67)
      .put(ViewModelKeys.bindingKey68, binding68).put(ViewModelKeys.bindingKey69, binding69).put(ViewModelKeys.bindingKey70, binding70).put(ViewModelKeys.bindingKey71, binding71)
      .put(ViewModelKeys.bindingKey72, binding72).put(ViewModelKeys.bindingKey73, binding73).put(ViewModelKeys.viewModelKey2, viewModelProvider2).put(ViewModelKeys.viewModelKey4, viewModelProvider4)
      .put(ViewModelKeys.viewModelKey6, viewModelProvider6).put(ViewModelKeys.viewModelKey8, viewModelProvider8).put(ViewModelKeys.viewModelKey10, viewModelProvider10).put(ViewModelKeys.viewModelKey12, viewModelProvider12)
      .put(ViewModelKeys.viewModelKey14, viewModelProvider14).put(ViewModelKeys.viewModelKey16, viewModelProvider16).put(ViewModelKeys.viewModelKey18, viewModelProvider18).put(ViewModelKeys.viewModelKey20, viewModelProvider20)
      .build());
    }

    /**
     * Returns an empty immutable map, so no view model is registered for assisted creation here
     * and every lookup in it misses.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }
  }
}
