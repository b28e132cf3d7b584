/*
 * Builds the menu's list of rows from a stream of menu info results and turns taps on those rows
 * and buttons into screen events. The loader's stream is passed through a small wrapper flow that
 * maps each result to a MenuState. That state is shared as a StateFlow, which runs while it has
 * subscribers and for five seconds after the last one leaves. Click handlers read the current
 * state value and the shared SelectedMenuItemHolder to pick an event, and write the chosen item
 * type back to that holder. Each row's active mark is read from the holder when the menu is next
 * built. A profile refresh is launched once when the view model is created.
 */
package lt.selnenex.spark.features.menu.main.presentation

import androidx.lifecycle.viewModelScope
import app.util.orFalse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MembershipEntryPoint
import app.menu.MenuInfoData
import app.menu.MenuInfoLoader
import menu.item.MenuItem2 as MenuItem
import menustate.MenuState
import state.SelectedMenuItemHolder
import usecase2.UseCaseResult
import app.usecases.RefreshProfileUseCase
import app.util.EnvironmentConfig
import app.util.ResourceProvider
import app.util.TripColorMapper
import app.util.formatWholeNumber
import app.viewmodel.ObservableViewModel

/**
 * getMenuInfoStreamUseCase is a plain constructor parameter, not a field, so only the menuState
 * initializer uses it. The other dependencies are kept as fields for building rows, logging and
 * the refresh.
 */
class MenuViewModel(
    private val envResolver: EnvironmentConfig,
    private val resourceProvider: ResourceProvider,
    private val membershipPlanResourceResolver: TripColorMapper,
    private val analytics: AnalyticsTracker,
    private val refreshProfileUseCase: RefreshProfileUseCase,
    getMenuInfoStreamUseCase: MenuInfoLoader,
) : ObservableViewModel<Any?, MenuScreen>() {

    /**
     * Declared before the init block, so the shared stream is wired first. The loader is collected
     * only while menuState has a subscriber, and collection restarts when a new one arrives. Until
     * the first mapped result, readers see a default MenuState().
     */
    val menuState: StateFlow<MenuState> =
        getMenuInfoStreamUseCase.execute(Unit)
            .toMenuState()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                MenuState()
            )

    init {
        // The refresh runs in viewModelScope, so it is cancelled when the view model is cleared.
        // Its result is not read here; any effect on the menu can only come through the loader's
        // stream.
        viewModelScope.launch {
            refreshProfileUseCase()
        }
    }

    fun onP2pClicked() {
        // Reads the latest snapshot without waiting, so a tap before the first result arrives is
        // judged against the default state.
        val hostNotificationState = menuState.value.hostNotificationState
        emitEvent(
            when {
                // Order sets priority: a rejected car wins over an approved car, which
                // wins over a check-up in progress; with no host notification state the
                // become-host screen opens.
                hostNotificationState?.rejectedCar != null -> {
                    MenuScreen.OpenSelnoNorScreen(hostNotificationState.rejectedCar.id)
                }

                hostNotificationState?.approvedCar != null -> {
                    MenuScreen.OpenCarEligibleScreen(hostNotificationState.approvedCar.id)
                }

                hostNotificationState?.checkUpInProgressCar != null -> {
                    MenuScreen.OpenCheckUpInProgressScreen.INSTANCE
                }

                else -> {
                    MenuScreen.OpenBecomeHostScreen.INSTANCE
                }
            }
        )
    }

    /** The second button, shown to hosts only, opens the hosting menu. */
    fun onHostingClicked() {
        emitEvent(MenuScreen.OpenHostingScreen.INSTANCE)
    }

    fun onBackPressed() {
        emitEvent(MenuScreen.NavigateBack.INSTANCE)
    }

    /**
     * MenuItemType values not listed here give no event and leave the selected item unchanged.
     */
    fun onMenuItemClick(item: MenuItem) {
        val event = when (item.menuItemType) {
            MenuItemType.Map -> MenuScreen.OpenMapScreen.INSTANCE
            MenuItemType.MyAccount -> MenuScreen.OpenMyAccountScreen.INSTANCE
            MenuItemType.MyMembership -> {
                // The membership analytics event is logged with the menu as entry point, before
                // the event is emitted.
                analytics.logOpenMyMembership(MembershipEntryPoint.Menu())
                MenuScreen.OpenMyMembershipScreen.INSTANCE
            }
            MenuItemType.EgoPoints -> MenuScreen.OpenEgoPointsScreen.INSTANCE
            MenuItemType.CyleZo -> MenuScreen.OpenCyleZoScreen.INSTANCE
            MenuItemType.ElvoTor -> {
                MenuScreen.OpenElvoTorScreen.INSTANCE
            }
            MenuItemType.Help -> {
                MenuScreen.OpenHelpScreen.INSTANCE
            }
            // Tapping EV service while it is already the selected item emits EvServiceAlreadyOpen
            // instead of opening the screen again.
            MenuItemType.EvService -> if (SelectedMenuItemHolder.selectedMenuItem == MenuItemType.EvService) {
                MenuScreen.EvServiceAlreadyOpen.INSTANCE
            } else {
                MenuScreen.OpenEvServiceScreen.INSTANCE
            }
            MenuItemType.Login -> {
                MenuScreen.OpenLoginScreen.INSTANCE
            }
            MenuItemType.Language -> {
                MenuScreen.OpenLanguageScreen.INSTANCE
            }
            else -> null
        }
        if (event != null) {
            // The holder is updated before the event is emitted. Rows already in menuState keep
            // their old active marks until the loader emits again and the menu is rebuilt.
            SelectedMenuItemHolder.selectedMenuItem = item.menuItemType
            emitEvent(event)
        }
    }

    /**
     * Wraps the loader's result stream so that each result becomes exactly one MenuState.
     */
    private fun Flow<UseCaseResult<MenuInfoData>>.toMenuState(): Flow<MenuState> =
        MenuStateFlow(this)

    // Maps menu info results to menu state; anything but a success yields the empty state.
    private inner class MenuStateFlow(
        private val flow: Flow<UseCaseResult<MenuInfoData>>
    ) : Flow<MenuState> {
        // Each downstream collection collects the upstream flow once, through a new collector that
        // wraps the downstream one.
        override suspend fun collect(collector: FlowCollector<MenuState>) {
            flow.collect(MenuStateCollector(collector))
        }

        private inner class MenuStateCollector(
            private val collector: FlowCollector<MenuState>
        ) : FlowCollector<UseCaseResult<MenuInfoData>> {
            /**
             * A result that is not a Success emits MenuState(), so the menu falls back to the
             * default state and does not keep the last built one.
             */
            override suspend fun emit(value: UseCaseResult<MenuInfoData>) {
                collector.emit(
                    if (value is UseCaseResult.Success) {
                        buildMenuState(value.data)
                    } else {
                        MenuState()
                    }
                )
            }
        }
    }

    /**
     * Row order is fixed: Map comes first. Then come either the account, membership, points,
     * voucher and optional referral rows or a single login row. Help follows, then the optional EV
     * service row, and the language row is always last.
     */
    private fun buildMenuState(menuInfoData: MenuInfoData): MenuState {
        val items = ArrayList<MenuItem>()

        // Every subtitle uses this colour, except membership on an active paid plan.
        val menuItemTextColor = resourceProvider.getColor(R.color.menu_sub_title)
        items.add(
            MenuItem.SingleTitleItem(
                title = resourceProvider.getString(R.string.map),
                icon = R.drawable.ic_map,
                isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.Map,
                menuItemType = MenuItemType.Map,
            )
        )

        // The profile may be null even when the user is authorised. In that case the account
        // subtitle and voucher balance are empty, and there are no referral or EV service rows.
        // The host flags in the result come from a null profile.
        val p = menuInfoData.profile
        // The account subtitle is the first name plus the last name's first character, e.g.
        // "Jonas" and "Petraitis" give "Jonas P"; an empty last name adds nothing after the space.
        if (menuInfoData.isAuthorised) {
            items.add(
                MenuItem.SubTitleItem(
                    title = resourceProvider.getString(R.string.my_account),
                    subTitle = if (p != null) p.firstName + " " + p.lastName.take(1) else "",
                    subTitleColor = menuItemTextColor,
                    icon = R.drawable.ic_account,
                    isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.MyAccount,
                    showNotificationDot = menuInfoData.hasUnreadMessages,
                    menuItemType = MenuItemType.MyAccount,
                )
            )

            val membershipPlanData = menuInfoData.currentMembershipPlanData
            val membershipPlan = membershipPlanData?.membershipPlan
            // isActive is nullable, so "== true" treats null as inactive. A free plan, no plan, or
            // an inactive or unknown plan keeps the default colour.
            val membershipItemSubTitleTextColor =
                if (membershipPlanData != null && membershipPlan != null && !membershipPlan.isFree && membershipPlanData.isActive == true) {
                    membershipPlanResourceResolver.resolvePrimaryColor(membershipPlan)
                } else {
                    menuItemTextColor
                }

            with(membershipPlanData) {
                items.add(
                    MenuItem.SubTitleItem(
                        title = resourceProvider.getString(R.string.membership),
                        subTitle = membershipPlanData?.membershipPlan?.title ?: "",
                        subTitleColor = membershipItemSubTitleTextColor,
                        icon = R.drawable.ic_trip_line_menu,
                        isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.MyMembership,
                        menuItemType = MenuItemType.MyMembership
                    )
                )
            }

            // Points are shown with a plain toString, not through formatWholeNumber.
            items.add(
                MenuItem.SubTitleItem(
                    title = resourceProvider.getString(R.string.ego_points),
                    subTitle = menuInfoData.loyaltyInfo.points.toString(),
                    subTitleColor = menuItemTextColor,
                    icon = R.drawable.ic_ego_points,
                    isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.EgoPoints,
                    menuItemType = MenuItemType.EgoPoints
                )
            )

            // Total of the unexpired vouchers in the user's current country; zero in that
            // country's currency when none are left.
            val balance = if (p != null) {
                val filteredByCountry =
                    menuInfoData.cyleZo.filter { !it.isExpiredByDate && it.country == p.currentCountry }
                // When nothing unexpired is left, the symbol comes from any voucher in that
                // country, expired ones included. If the country has no vouchers at all, the
                // subtitle is empty rather than zero.
                if (filteredByCountry.isEmpty()) {
                    val voucherSample =
                        menuInfoData.cyleZo.firstOrNull { it.country == p.currentCountry }
                    val symbol = voucherSample?.currencySymbol
                    if (symbol != null)
                        formatWholeNumber(0.0) + " " + symbol else ""
                } else {
                    // Example: unexpired vouchers worth 10.0 and 5.5 in the profile's country sum
                    // to 15.5. That total is formatted and followed by the first matching
                    // voucher's currency symbol.
                    val symbol = filteredByCountry.first().currencySymbol
                    val value = filteredByCountry.sumOf { it.remainingValue }
                    formatWholeNumber(value) + " " + symbol
                }
            } else ""
            items.add(
                MenuItem.SubTitleItem(
                    title = resourceProvider.getString(R.string.gift_vouchers_),
                    subTitle = balance,
                    subTitleColor = menuItemTextColor,
                    icon = R.drawable.ic_gift_voucher,
                    isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.CyleZo,
                    menuItemType = MenuItemType.CyleZo
                )
            )

            if (p != null) {
                // Needs a non-blank referral code and neither coupon amount equal to 0.0. With
                // referrerInfo null, both comparisons are null != 0.0, which is true, so the row
                // still appears.
                if (!p.referralCode.isNullOrBlank() &&
                    menuInfoData.referrerInfo?.referredCouponAmount != 0.0 &&
                    menuInfoData.referrerInfo?.referrerCouponAmount != 0.0
                ) {
                    items.add(
                        MenuItem.SingleTitleItem(
                            title = resourceProvider.getString(R.string.refer_friends),
                            icon = R.drawable.ic_share,
                            isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.ElvoTor,
                            menuItemType = MenuItemType.ElvoTor
                        )
                    )
                }
            }
        } else {
            // Users who are not authorised get this login row instead of all the account rows.
            items.add(
                MenuItem.SingleTitleItem(
                    title = resourceProvider.getString(R.string.log_mother_in),
                    icon = R.drawable.ic_person,
                    isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.Login,
                    menuItemType = MenuItemType.Login
                )
            )
        }
        items.add(
            MenuItem.SingleTitleItem(
                title = resourceProvider.getString(R.string.help),
                icon = R.drawable.ic_help,
                isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.Help,
                menuItemType = MenuItemType.Help
            )
        )


        if (p != null) {
            // The EV service row appears only when the profile's maintenance flag is set.
            if (p.maintenance)
                items.add(
                    MenuItem.SingleTitleItem(
                        title = resourceProvider.getString(R.string.ev_service),
                        icon = R.drawable.ic_electric_station,
                        isActive = SelectedMenuItemHolder.selectedMenuItem == MenuItemType.EvService,
                        menuItemType = MenuItemType.EvService
                    )
                )
        }

        // The version text is a fixed literal, prefixed with "Dev " in the dev environment.
        val versionName =
            if (envResolver.isDevEnvironment()) "Dev v2.53.3"
            else "v2.53.3"
        // The language row is never marked active, and its title and icon come from the selected
        // language's resources.
        items.add(
            MenuItem.SubTitleItem(
                title = resourceProvider.getString(menuInfoData.selectedLanguage.textRes),
                subTitle = versionName,
                subTitleColor = menuItemTextColor,
                icon = menuInfoData.selectedLanguage.imgRes,
                isActive = false,
                menuItemType = MenuItemType.Language
            )
        )

        // canChange and isHost come from the profile's showBecomeHost and isHost. The host
        // notification state passed here is what onP2pClicked reads back from menuState.
        return MenuState(
            menuItems = items,
            canChange = p?.showBecomeHost.orFalse(),
            isHost = p?.isHost.orFalse(),
            hostNotificationState = menuInfoData.hostNotificationState
        )
    }
}
