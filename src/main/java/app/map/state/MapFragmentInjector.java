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
     * the last value. Pick a method by its parameter type and the field it assigns, not by its
     * name.
     */
    public static void bindStateHolder(MapFragment target, CarsObservableFactory menuController) {
        target.menuController = menuController;
    }

    public static void bindPresenter(MapFragment target, RideInfoMapper dialogs) {
        target.rideInfoMapper = dialogs;
    }

    public static void bindRouter(MapFragment target, SelectCardUseCase mapSettings) {
        target.cardUseCase = mapSettings;
    }

    public static void bindMapController(MapFragment target, SaveSettingUseCase locationProvider) {
        target.locationProvider = locationProvider;
    }

    public static void bindMarkerSource(MapFragment target, UpdateProfileUseCase locationUseCase) {
        target.locationUseCase = locationUseCase;
    }

    public static void bindCameraController(MapFragment target, Co2StatisticsUseCase lifecycleUseCase) {
        target.lifecycleUseCase = lifecycleUseCase;
    }

    public static void bindRouteSource(MapFragment target, FetchLeaseUseCase radarRepository) {
        target.radarRepository = radarRepository;
    }

    public static void bindSelectionHandler(MapFragment target, RefreshCarsUseCase factory) {
        target.factory = factory;
    }

    /**
     * This is the only setter for activateRadarUseCase. The deactivateRadarUseCase field is filled
     * by bindCameraState, with a SyncProfileUseCase.
     */
    public static void bindAnalytics(MapFragment target, ActivateRadarUseCase activateRadarUseCase) {
        target.activateRadarUseCase = activateRadarUseCase;
    }

    public static void bindNavigator(MapFragment target, PromotionProvider activePromoRepository) {
        target.activePromoRepository = activePromoRepository;
    }

    /**
     * Fills analytics with the AnalyticsTracker. The fields analyticsTracker and analytics2 are
     * different; they are set by bindTimer and bindNetworkMonitor.
     */
    public static void bindBaseDelegate(MapFragment target, AnalyticsTracker analytics) {
        target.analyticsTracker = analytics;
    }

    /**
     * The ApiService is stored as appService, and no other setter here touches that field.
     */
    public static void bindLocationProvider(MapFragment target, ApiService appService) {
        target.appService = appService;
    }

    public static void bindPermissionChecker(MapFragment target, AppSettingsRepository appSettingsRepository) {
        target.appSettingsRepository = appSettingsRepository;
    }

    /**
     * appStateHolder and navigationStateHolder are separate fields; the latter is set by
     * bindLocationRequester.
     */
    public static void bindSettings(MapFragment target, AppStateHolder appStateHolder) {
        target.appStateHolder = appStateHolder;
    }

    public static void bindCarsRepository(MapFragment target, CarsRepository carsRepository) {
        target.carsRepository = carsRepository;
    }

    public static void bindCoLocation(MapFragment target, CoLocation coLocation) {
        target.coLocation = coLocation;
    }

    public static void bindCameraState(MapFragment target, SyncProfileUseCase deactivateRadarUseCase) {
        target.deactivateRadarUseCase = deactivateRadarUseCase;
    }

    /**
     * carSelectionUseCase receives the GetCarsUseCase. The GetCarsCountUseCase goes to
     * extendReservationUseCase through bindClusterer.
     */
    public static void bindMarkerFactory(MapFragment target, GetCarsUseCase carSelectionUseCase) {
        target.carSelectionUseCase = carSelectionUseCase;
    }

    public static void bindClusterer(MapFragment target, GetCarsCountUseCase extendReservationUseCase) {
        target.extendReservationUseCase = extendReservationUseCase;
    }

    /**
     * fetchActivePromoUseCase holds the ActivePromoCheckUseCase. The PromotionProvider is stored
     * separately in activePromoRepository by bindNavigator.
     */
    public static void bindMapLoader(MapFragment target, ActivePromoCheckUseCase fetchActivePromoUseCase) {
        target.fetchActivePromoUseCase = fetchActivePromoUseCase;
    }

    public static void bindTimer(MapFragment target, ToggleMembership analyticsTracker) {
        target.toggleMembership = analyticsTracker;
    }

    public static void bindResourceProvider(MapFragment target,
                                            ElvoTorLoader getCachedReferrerInfoUseCase) {
        target.getCachedReferrerInfoUseCase = getCachedReferrerInfoUseCase;
    }

    public static void bindDispatcher(MapFragment target, HelpDataRepository helpDataRepository) {
        target.helpDataRepository = helpDataRepository;
    }

    public static void bindEventBus(MapFragment target, HostNotificationStateHolder hostNotificationStateHolder) {
        target.hostNotificationStateHolder = hostNotificationStateHolder;
    }

    public static void bindNetworkMonitor(MapFragment target, OnboardingViewModel analytics2) {
        target.analytics2 = analytics2;
    }

    public static void bindRemoteConfig(MapFragment target, LanguageRepository cameraUpdater) {
        target.languageRepository = cameraUpdater;
    }

    /**
     * The LocationRepository is stored as dependencyProvider. The CoLocation client has its own
     * field, set by bindCoLocation.
     */
    public static void bindPreferences(MapFragment target, LocationRepository dependencyProvider) {
        target.locationRepository = dependencyProvider;
    }

    public static void bindRouteRenderer(MapFragment target, MarkerIconFactory markerIconFactory) {
        target.markerIconFactory = markerIconFactory;
    }

    public static void bindImageLoader(MapFragment target, MenuRepository menuRepository) {
        target.menuRepository = menuRepository;
    }

    /**
     * navigation holds the AppNavigator. The MenuRepository arrives separately through
     * bindImageLoader.
     */
    public static void bindPlaceRepository(MapFragment target, AppNavigator navigation) {
        target.navigation = navigation;
    }

    public static void bindLocationRequester(MapFragment target, NavigationStateHolder navigationStateHolder) {
        target.navigationStateHolder = navigationStateHolder;
    }

    public static void bindMapLogger(MapFragment target, NotificationChannelChecker chargingStationsSource) {
        target.chargingStationsSource = chargingStationsSource;
    }

    public static void bindMapStyle(MapFragment target, PermissionsRepository binding3) {
        target.binding3 = binding3;
    }

    public static void bindCarFilter(MapFragment target, ProfileRepository eventSource) {
        target.profileRepository = eventSource;
    }

}
