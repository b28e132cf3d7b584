/*
 * Provides static setters that each write one dependency straight into a field of a MapFragment. A
 * caller fills the fragment by invoking them one by one. Each method takes the target and a single
 * value, assigns it and returns nothing, and this class stores no state of its own. The class sits
 * in another package and does not extend MapFragment, so every field it writes must be public on
 * the fragment. A field whose setter is never called keeps whatever value the fragment gave it.
 */
package app.map.state;

import app.core.AppNavigator;
import app.membership2.ToggleMembership;
import app.onboarding.OnboardingViewModel;
import app.elvotor.ElvoTorLoader;
import api.ApiService;
import app.map.marker.MarkerIconFactory;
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
import app.usecases.SelectCardUseCase;

import help.HelpDataRepository;

import com.patloew.colocation.CoLocation;

import lt.selnenex.spark.base.AnalyticsTracker;
import lt.selnenex.spark.function.general.CarsRepository;
import lt.selnenex.spark.function.map.presentation.MapFragment;

import repository.LocationRepository;
import repository.PermissionsRepository;

import p2p.host.HostNotificationStateHolder;

import rideinfo.RideInfoMapper;

import settings2.AppSettingsRepository;
import settings2.LanguageRepository;
import settings2.PromotionProvider;
import settings2.ProfileRepository;

import state.AppStateHolder;
import state.NavigationStateHolder;

import app.util.NotificationChannelChecker;

import menu.MenuRepository;

/**
 * Assigns injected dependencies to the fields of {@link MapFragment}.
 */
public abstract class MapFragmentInjector {

    /**
     * Each method here overwrites one field of the target with its argument. There is no null
     * check and no ordering, so any call order gives the same result, and a repeated call keeps
     * the last value.
     */
    public static void bindCarsObservableFactory(MapFragment target, CarsObservableFactory carsObservableFactory) {
        // The factory goes into carsObservableFactory; the cars repository and the cars use cases
        // each get separate fields through their own setters.
        target.carsObservableFactory = carsObservableFactory;
    }

    public static void bindRideInfoMapper(MapFragment target, RideInfoMapper rideInfoMapper) {
        // The mapper reference is assigned as given, so the fragment and the caller hold the same
        // object.
        target.rideInfoMapper = rideInfoMapper;
    }

    public static void bindCardUseCase(MapFragment target, SelectCardUseCase cardUseCase) {
        // A SelectCardUseCase is stored under the field name cardUseCase, which is the name to
        // search for in the fragment.
        target.cardUseCase = cardUseCase;
    }

    public static void bindSaveSettingUseCase(MapFragment target, SaveSettingUseCase saveSettingUseCase) {
        // Stores the settings-saving use case; the settings repository itself is bound separately
        // by bindAppSettingsRepository.
        target.saveSettingUseCase = saveSettingUseCase;
    }

    public static void bindUpdateProfileUseCase(MapFragment target, UpdateProfileUseCase updateProfileUseCase) {
        // updateProfileUseCase and the profile repository from bindProfileRepository are separate
        // fields, so binding one leaves the other untouched.
        target.updateProfileUseCase = updateProfileUseCase;
    }

    public static void bindCo2StatisticsUseCase(MapFragment target, Co2StatisticsUseCase co2StatisticsUseCase) {
        // Only co2StatisticsUseCase changes here; no other field of the target is read or written.
        target.co2StatisticsUseCase = co2StatisticsUseCase;
    }

    public static void bindFetchLeaseUseCase(MapFragment target, FetchLeaseUseCase fetchLeaseUseCase) {
        // Stores the lease use case as given; the method neither calls it nor inspects it.
        target.fetchLeaseUseCase = fetchLeaseUseCase;
    }

    public static void bindRefreshCarsUseCase(MapFragment target, RefreshCarsUseCase refreshCarsUseCase) {
        // refreshCarsUseCase is distinct from getCarsUseCase and getCarsCountUseCase, and each is
        // filled by its own setter.
        target.refreshCarsUseCase = refreshCarsUseCase;
    }

    /**
     * This is the only setter for activateRadarUseCase. The deactivateRadarUseCase field is filled
     * by bindDeactivateRadarUseCase, with a SyncProfileUseCase.
     */
    public static void bindActivateRadarUseCase(MapFragment target, ActivateRadarUseCase activateRadarUseCase) {
        // The assignment triggers nothing; the use case is not invoked here.
        target.activateRadarUseCase = activateRadarUseCase;
    }

    public static void bindActivePromoRepository(MapFragment target, PromotionProvider activePromoRepository) {
        // The PromotionProvider lands in activePromoRepository, so code reading that field
        // receives a PromotionProvider.
        target.activePromoRepository = activePromoRepository;
    }

    /**
     * Fills analyticsTracker with the AnalyticsTracker. The fields toggleMembership and
     * onboardingViewModel are different; they are set by bindToggleMembership and
     * bindOnboardingViewModel.
     */
    public static void bindAnalyticsTracker(MapFragment target, AnalyticsTracker analyticsTracker) {
        target.analyticsTracker = analyticsTracker;
    }

    /**
     * The ApiService is stored as appService, and no other setter here touches that field.
     */
    public static void bindAppService(MapFragment target, ApiService appService) {
        target.appService = appService;
    }

    public static void bindAppSettingsRepository(MapFragment target, AppSettingsRepository appSettingsRepository) {
        // appSettingsRepository receives the AppSettingsRepository; the language and profile
        // repositories have their own setters.
        target.appSettingsRepository = appSettingsRepository;
    }

    /**
     * appStateHolder and navigationStateHolder are separate fields; the latter is set by
     * bindNavigationStateHolder.
     */
    public static void bindAppStateHolder(MapFragment target, AppStateHolder appStateHolder) {
        target.appStateHolder = appStateHolder;
    }

    public static void bindCarsRepository(MapFragment target, CarsRepository carsRepository) {
        // The repository is stored without any wrapping or adaptation, separate from the cars use
        // cases.
        target.carsRepository = carsRepository;
    }

    public static void bindCoLocation(MapFragment target, CoLocation coLocation) {
        // The CoLocation client is stored directly; nothing here requests a location or checks
        // permissions.
        target.coLocation = coLocation;
    }

    public static void bindDeactivateRadarUseCase(MapFragment target, SyncProfileUseCase deactivateRadarUseCase) {
        // A SyncProfileUseCase goes into deactivateRadarUseCase; updateProfileUseCase is a
        // different field and is not touched.
        target.deactivateRadarUseCase = deactivateRadarUseCase;
    }

    /**
     * getCarsUseCase receives the GetCarsUseCase. The GetCarsCountUseCase goes to
     * getCarsCountUseCase through bindGetCarsCountUseCase.
     */
    public static void bindGetCarsUseCase(MapFragment target, GetCarsUseCase getCarsUseCase) {
        target.getCarsUseCase = getCarsUseCase;
    }

    public static void bindGetCarsCountUseCase(MapFragment target, GetCarsCountUseCase getCarsCountUseCase) {
        // Writes getCarsCountUseCase only; getCarsUseCase keeps whatever value it already had.
        target.getCarsCountUseCase = getCarsCountUseCase;
    }

    /**
     * fetchActivePromoUseCase holds the ActivePromoCheckUseCase. The PromotionProvider is stored
     * separately in activePromoRepository by bindActivePromoRepository.
     */
    public static void bindFetchActivePromoUseCase(MapFragment target, ActivePromoCheckUseCase fetchActivePromoUseCase) {
        target.fetchActivePromoUseCase = fetchActivePromoUseCase;
    }

    public static void bindToggleMembership(MapFragment target, ToggleMembership toggleMembership) {
        // Stores the ToggleMembership object as is; the method does not toggle anything itself.
        target.toggleMembership = toggleMembership;
    }

    public static void bindGetCachedReferrerInfoUseCase(MapFragment target,
                                            ElvoTorLoader getCachedReferrerInfoUseCase) {
        // An ElvoTorLoader is stored in the field getCachedReferrerInfoUseCase; the parameter
        // carries the field's name rather than the type's.
        target.getCachedReferrerInfoUseCase = getCachedReferrerInfoUseCase;
    }

    public static void bindHelpDataRepository(MapFragment target, HelpDataRepository helpDataRepository) {
        // helpDataRepository is written only by this setter within the class.
        target.helpDataRepository = helpDataRepository;
    }

    public static void bindHostNotificationStateHolder(MapFragment target, HostNotificationStateHolder hostNotificationStateHolder) {
        // Stores the host notification state holder, separate from appStateHolder and
        // navigationStateHolder.
        target.hostNotificationStateHolder = hostNotificationStateHolder;
    }

    public static void bindOnboardingViewModel(MapFragment target, OnboardingViewModel onboardingViewModel) {
        // The view model reference is assigned directly; this method creates no view model and
        // does not read from any store.
        target.onboardingViewModel = onboardingViewModel;
    }

    public static void bindLanguageRepository(MapFragment target, LanguageRepository languageRepository) {
        // languageRepository is set here; the settings and profile repositories are bound by their
        // own methods.
        target.languageRepository = languageRepository;
    }

    /**
     * The LocationRepository is stored as locationRepository. The CoLocation client has its own
     * field, set by bindCoLocation.
     */
    public static void bindLocationRepository(MapFragment target, LocationRepository locationRepository) {
        target.locationRepository = locationRepository;
    }

    public static void bindMarkerIconFactory(MapFragment target, MarkerIconFactory markerIconFactory) {
        // The marker icon factory is only stored; no icons are built at binding time.
        target.markerIconFactory = markerIconFactory;
    }

    public static void bindMenuRepository(MapFragment target, MenuRepository menuRepository) {
        // menuRepository is written only by this method.
        target.menuRepository = menuRepository;
    }

    /**
     * navigation holds the AppNavigator. The MenuRepository arrives separately through
     * bindMenuRepository.
     */
    public static void bindNavigation(MapFragment target, AppNavigator navigation) {
        target.navigation = navigation;
    }

    public static void bindNavigationStateHolder(MapFragment target, NavigationStateHolder navigationStateHolder) {
        // navigationStateHolder is written here and nowhere else in this class.
        target.navigationStateHolder = navigationStateHolder;
    }

    public static void bindNotificationChannelChecker(MapFragment target, NotificationChannelChecker notificationChannelChecker) {
        // The checker is only stored; nothing here queries notification channels.
        target.notificationChannelChecker = notificationChannelChecker;
    }

    public static void bindPermissionsRepository(MapFragment target, PermissionsRepository permissionsRepository) {
        // Stores the permissions repository; no permission is requested or checked at binding
        // time.
        target.permissionsRepository = permissionsRepository;
    }

    public static void bindProfileRepository(MapFragment target, ProfileRepository profileRepository) {
        // profileRepository is written only here; updateProfileUseCase comes through
        // bindUpdateProfileUseCase.
        target.profileRepository = profileRepository;
    }

}
