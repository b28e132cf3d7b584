package app.map.state

import android.graphics.Color as AndroidColor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.membership2.MembershipLimitsHolder
import app.membership2.MembershipRepository
import app.membership2.PaymentTextFormatter
import app.usecase.GetDaldeLorNudgeUseCase
import app.usecase.GetDaldeLorNudgeUseCaseResult
import app.util.orFalse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MessageCenterManager
import lt.selnenex.spark.features.membership.domain.model.MembershipPlanType
import lt.selnenex.spark.features.daldelor.FinalNudge
import lt.selnenex.spark.features.daldelor.FirstNudge
import lt.selnenex.spark.features.daldelor.SecondNudge
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.function.map.presentation.CarRateType
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.api.model.LoginResponse
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.isAuthorised
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.CarRateData
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import state.AppStateHolder
import ui.theme.ColorPalette
import usecase2.dataOrNull
import app.util.ResourceProvider
import app.util.TripColorMapper
import app.util.formatWholeNumber
import java.util.Date

/**
 * Holds the map screen's state for the selected car in one MapViewState flow: its rate rows, its
 * lease membership rows and its special payment condition. The same state also carries the
 * profile, current plan, A1 flag, limits, nudge and unread flag. Collectors started in init keep
 * those inputs current. updateCarState rebuilds the car part from whatever inputs are stored at
 * the moment it runs, so a change to limits or profile reaches the rows only when a later car
 * update happens.
 */
class CarRateViewModel(
    private val appStateHolder: AppStateHolder,
    private val profileRepository: ProfileRepository,
    private val membershipRepository: MembershipRepository,
    private val membershipTextProvider: PaymentTextFormatter,
    private val resourceProvider: ResourceProvider,
    private val membershipPlanResourceResolver: TripColorMapper,
    private val membershipLimitsHolder: MembershipLimitsHolder,
    private val appSettingsRepository: AppSettingsRepository,
    private val carsRepository: CarsRepository,
    private val getDaldeLorNudgeUseCase: GetDaldeLorNudgeUseCase,
    private val messageCenterManager: MessageCenterManager
) : ViewModel() {

    /**
     * Every write goes through update with copy, so the concurrent collectors below only replace
     * their own fields and do not overwrite each other's.
     */
    private val _uiState = MutableStateFlow(MapViewState())
    val uiState: StateFlow<MapViewState> = _uiState.asStateFlow()

    /**
     * Becomes true after the first call to handleInitialState, so the show-nudge check runs at
     * most once for this ViewModel instance.
     */
    private var initialCheckDone = false

    // One-time UI events
    private val _eventChannel = Channel<MembershipEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector exactly once. The buffered channel
     * keeps events sent before anyone collects, until the buffer fills.
     */
    val eventFlow: Flow<MembershipEvent> = _eventChannel.receiveAsFlow()

    /**
     * Two colour ints for the membership gradient, written only by the profile and plan collector
     * below. Null means no gradient should be drawn.
     */
    var gradientColors: IntArray? = null
        private set

    /**
     * All collectors are children of one launch in viewModelScope. They run concurrently and are
     * cancelled together when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            launch {
                // On each app state emission the selected car is recomputed. A running lease's car
                // wins over a reservation's car.
                appStateHolder.sharedStateFlow.collect { appState ->
                    val lease = appState.lease
                    val reservation = appState.reservation
                    if (lease != null) {
                        updateCarState(lease.car)
                    } else if (reservation != null) {
                        updateCarState(reservation.car)
                    } else {
                        // With no trip running, the current map selection is rebuilt rather than
                        // cleared, so its rows pick up inputs that changed since. A null selection
                        // gives empty lists and a None condition.
                        updateCarState(uiState.value.selectedCarState?.car)
                    }
                }
            }

            launch {
                // Limits are only stored here. Rows that read them change on the next
                // updateCarState.
                membershipLimitsHolder.limitsFlow.collect { limits ->
                    _uiState.update { it.copy(membershipLimits = limits) }
                }
            }

            launch {
                // combine waits until both flows have emitted, then runs on every change of
                // either. The transform does all the work, and the empty collect only keeps it
                // running.
                combine(
                    profileRepository.profileFlow,
                    membershipRepository.plansFlow
                ) { profile, plans ->
                    val currentMembershipPlan = plans.find {
                        // The plan is matched by id. If none matches, currentMembershipPlan is
                        // null and the when below falls through to else, clearing the gradient.
                        it.planId == profile?.userMembershipPlan?.id
                    }

                    val isA1 = profile?.userMembershipPlan?.hasA1.orFalse()

                    _uiState.update { old ->
                        old.copy(
                            profile = profile,
                            currentMembershipPlan = currentMembershipPlan,
                            hasA1 = isA1
                        )
                    }

                    // MaaS and Premium take their gradient from the plan style. Free takes two
                    // theme colours only with A1. Every other case, including no matched plan, has
                    // no gradient.
                    when (currentMembershipPlan?.type) {
                        MembershipPlanType.MaaS, MembershipPlanType.Premium -> {
                            // The style colours are stored without a leading '#'. For example,
                            // "00FF00" becomes "#00FF00" before parseColor.
                            currentMembershipPlan?.style?.let { style ->
                                gradientColors = intArrayOf(
                                    AndroidColor.parseColor("#" + style.gradient.startColor),
                                    AndroidColor.parseColor("#" + style.gradient.endColor)
                                )
                            }
                            // The title is set only when a payment type exists; otherwise the
                            // previous title stays in state.
                            profile?.userMembershipPlan?.membershipPaymentType?.let { paymentType ->
                                _uiState.update {
                                    it.copy(
                                        currentMembershipPaymentTypeTitle = membershipTextProvider.getPaymentTypeLabel(
                                            paymentType
                                        )
                                    )
                                }
                            }
                        }

                        MembershipPlanType.Free -> {
                            // This reads the hasA1 value written by the update just above, so it
                            // reflects the current profile.
                            if (uiState.value.hasA1) {
                                gradientColors = intArrayOf(
                                    resourceProvider.getColor(R.color.secondary_1),
                                    resourceProvider.getColor(R.color.stroke_3)
                                )

                                _uiState.update { it.copy(currentMembershipPaymentTypeTitle = null) }
                            } else {
                                // Only the gradient is cleared here;
                                // currentMembershipPaymentTypeTitle keeps whatever value it had.
                                gradientColors = null
                            }
                        }

                        else -> {
                            gradientColors = null
                        }
                    }
                }.collect { }
            }
            launch {
                // AuthorisedLoginFlow drops unauthorised login responses, so the nudge is fetched
                // once per authorised emission. The response itself is not used.
                AuthorisedLoginFlow(appSettingsRepository.authFlow).collect { _ ->
                    val nudgeResult: GetDaldeLorNudgeUseCaseResult? =
                        getDaldeLorNudgeUseCase.execute().dataOrNull()

                    // A null result or a result without a nudge clears the stored nudge.
                    _uiState.update { it.copy(daldeLorNudge = nudgeResult?.nudge) }

                    if (nudgeResult != null) {
                        val nudge = nudgeResult.nudge
                        val shouldShowOnOpen = nudgeResult.showScreenOnOpen

                        // The nudge screen opens only when the use case asks for it and a nudge
                        // exists. Storing the shown flag afterwards stops handleInitialState from
                        // sending its own ShowNudgeEvent once set.
                        if (shouldShowOnOpen && nudge != null) {
                            sendEvent(NavigationEvent.OnOpenNudgeScreen(nudge))
                            appSettingsRepository.setDaldeLorShown(true)
                        }
                    }
                }
            }
            launch {
                // updateNudge also writes daldeLorNudge, so this collector and the login one can
                // overwrite each other's value. Whichever writes last wins.
                profileRepository.profileFlow.collect { profile ->
                    updateNudge(profile)
                    // This is passed as the isUserLoggedIn argument of handleInitialState. The
                    // function only acts on the first profile emission; for a signed-in user that is
                    // the first loaded profile, not the empty value before it loads.
                    if (profile != null || !profileRepository.isLoggedIn()) {
                        // Only a loaded profile with pending agreements yields true. A signed-out
                        // user, or a profile without pending agreements, therefore marks the check
                        // done without sending an event.
                        handleInitialState(profile?.hasPendingAgreements == true)
                    }
                }
            }
        }

        // This runs in its own coroutine, outside the parent launch above.
        observePendingAgreements()
    }

    private fun observePendingAgreements() {
        viewModelScope.launch {
            // The unread flag counts only while the login response is authorised. For example,
            // unread messages with a null or unauthorised login give false.
            combine(
                messageCenterManager.hasUnreadFlow,
                appSettingsRepository.authFlow
            ) { hasUnread, loginResponse ->
                val authorised = loginResponse?.isAuthorised().orFalse()
                hasUnread && authorised
            }.collectLatest { hasPendingAgreements ->
                _uiState.update { it.copy(hasUnreadMessages = hasPendingAgreements) }
            }
        }
    }

    /**
     * Builds the car's rate rows. The membership limit row goes first when membership minutes or
     * the A1 pass are usable, and last otherwise. Example: an active plan under its limits gives
     * [limit, rate, long-term]. An exceeded plan with A1 unusable gives [rate, long-term, limit].
     */
    private fun buildRateItems(car: Car): List<CarRateItem> {
        fun buildRates(): List<CarRateItem> {
            val list = mutableListOf<CarRateItem>()
            val profile = uiState.value.profile
            val isMembershipPlanActive = uiState.value.isPlanActive
            val isA1 = uiState.value.hasA1
            val membershipLimits = uiState.value.membershipLimits
            // Minutes count as usable only with an active plan whose limits are not exceeded. Null
            // limits count as not exceeded here.
            val membershipMinutesUsable =
                isMembershipPlanActive && !membershipLimits?.limitsExceeded.orFalse()

            val isA1Usable = uiState.value.isA1Usable

            // && binds tighter than ||, so non-exclusive cars always show prices. Exclusive cars
            // show prices only to a profile allowed to lease them; everyone else gets a single
            // no-price row.
            if (!car.model.exclusive || profile != null && profile.canLeaseExclusiveCars) {
                val carRate = buildCarRate(car, isMembershipActive = true)

                val longTermRateItem = CarRateItemStandard(
                    carId = car.id,
                    value = resourceProvider.getString(R.string.general_long_rate),
                    carRateType = CarRateType.LongTermRates,
                    imageRes = R.drawable.ic_calendar_arrow_r_32px
                )

                // The limit row is built only for non-TorroNo cars, with limits loaded and either
                // an active plan or A1. It is a list of zero or one item, so addAll works in both
                // positions.
                val membershipLimitRateItem = if (membershipLimits != null
                    && !car.isTorroNo && (isMembershipPlanActive || isA1)
                ) {
                    val heroTitle = if (isMembershipPlanActive) {
                        resourceProvider.getString(R.string.general_plan_label)
                    } else {
                        resourceProvider.getString(R.string.general_a1_label)
                    }

                    listOf(
                        CarRateItemStandard(
                            carId = car.id,
                            title = heroTitle,
                            value = resourceProvider.getFormattedString(
                                R.string.membership_limit_available,
                                membershipLimits.minutesRemaining
                            ),
                            subtitle = resourceProvider.getFormattedString(
                                R.string.membership_limits_hero_label,
                                membershipLimits.minutesTotal
                            ),
                            enabled = if (membershipLimits.limitsExceeded && membershipLimits.a1LimitsExceeded) {
                                false
                            } else {
                                true
                            }
                        )
                    )
                } else {
                    emptyList()
                }

                // --- Decide which appear first ---
                list.add(carRate)

                // The long-term row appears only when the model has long-term trips.
                if (car.model.longTermTrips.isNotEmpty()) {
                    list.add(longTermRateItem)
                }

                // If the user can use neither membership minutes nor the A1 pass, the membership limit goes after the normal car rates
                if (!membershipMinutesUsable && !isA1Usable) {
                    list.addAll(membershipLimitRateItem)
                } else {
                    // Otherwise put it at the start (priority)
                    list.addAll(0, membershipLimitRateItem)
                }
            } else {
                list.add(
                    CarRateItemExclusiveNoPrice(
                        carId = car.id,
                        titleColor = ColorPalette.colorMalachite,
                        bgColor = ColorPalette.colorBlossom
                    )
                )
            }

            // Returns a read-only copy, so callers cannot change the builder list.
            return list.toList()
        }

        return buildRates()
    }

    /**
     * Builds the lease rows as [limit, rate], only with an active plan or A1 and with limits
     * loaded; otherwise the list is empty. Unlike buildRateItems, it skips the exclusive and
     * TorroNo checks. It passes false, so the rate title is always the discount label.
     */
    private fun buildMembershipItems(car: Car): List<CarRateItem> {
        val membershipLimits = uiState.value.membershipLimits

        return if ((uiState.value.isPlanActive || uiState.value.hasA1) && membershipLimits != null) {
            val list = mutableListOf<CarRateItem>()
            val carRate = buildCarRate(car, isMembershipActive = false)

            val heroTitle = if (uiState.value.isPlanActive) {
                resourceProvider.getString(R.string.general_plan_label)
            } else {
                resourceProvider.getString(R.string.general_a1_label)
            }

            val membershipLimitRateItem = CarRateItemStandard(
                carId = car.id,
                title = heroTitle,
                value = resourceProvider.getFormattedString(
                    R.string.membership_limit_available,
                    membershipLimits.minutesRemaining
                ),
                subtitle = resourceProvider.getFormattedString(
                    R.string.membership_limits_hero_label,
                    membershipLimits.minutesTotal
                ),
                enabled = if (membershipLimits.limitsExceeded && membershipLimits.a1LimitsExceeded) {
                    false
                } else {
                    true
                }
            )

            list.add(membershipLimitRateItem)
            list.add(carRate)

            list.toList()
        } else {
            emptyList()
        }

    }

    /**
     * Maps the MFA grace status to a nudge, and a null profile clears it. A missing deadline falls
     * back to the current time, so SecondNudge and FinalNudge always get a deadline.
     */
    private fun updateNudge(profile: Profile?) {
        if (profile == null) {
            _uiState.update { it.copy(daldeLorNudge = null) }
            return
        }

        val deadlineMillis = profile.mfaGracePeriod?.deadlineInMillis ?: Date().time
        _uiState.update {
            it.copy(
                daldeLorNudge = when (profile.mfaGracePeriod?.mfaStatus) {
                    Profile.MfaGracePeriodStatus.FirstNudge -> FirstNudge
                    Profile.MfaGracePeriodStatus.SecondNudge -> SecondNudge(deadlineMillis)
                    Profile.MfaGracePeriodStatus.ThirdNudge -> FinalNudge(deadlineMillis)
                    else -> null
                }
            )
        }
    }

    /**
     * The first matching branch wins. Example: an active plan, a TorroNo car, a voucher and
     * exceeded limits skip the first two branches and end at TorroNoMaaS. When signed out, the
     * result is None for any car.
     */
    private fun resolvePaymentCondition(car: Car?): SpecialPaymentCondition {
        if (car == null) return SpecialPaymentCondition.None

        val isLoggedIn = profileRepository.isLoggedIn()
        if (!isLoggedIn) return SpecialPaymentCondition.None

        val isPlanActive = uiState.value.isPlanActive
        val isA1 = uiState.value.hasA1
        val profile = uiState.value.profile
        val membershipLimits = uiState.value.membershipLimits
        // Exceeded limits count only while the plan is active.
        val hasExceededMembershipLimits = isPlanActive && membershipLimits?.limitsExceeded == true
        val hasVoucher = profile?.hasCoupon == true

        return if (isPlanActive) {
            when {
                !car.isTorroNo && hasExceededMembershipLimits -> {
                    if (isA1) SpecialPaymentCondition.A1MaaSLimitsExceeded else SpecialPaymentCondition.MaaSLimitsExceeded
                }

                car.isTorroNo && hasVoucher && !hasExceededMembershipLimits -> {
                    SpecialPaymentCondition.TorroNoMaaSVoucher
                }

                car.isTorroNo -> {
                    SpecialPaymentCondition.TorroNoMaaS
                }

                else -> SpecialPaymentCondition.None
            }
        } else {
            when {
                car.isTorroNo && hasVoucher -> SpecialPaymentCondition.TorroNoVoucher
                car.isTorroNo -> SpecialPaymentCondition.TorroNo
                else -> SpecialPaymentCondition.None
            }
        }
    }

    /**
     * Sends ShowNudgeEvent only if the nudge was never shown, the argument is true, and no
     * reservation or lease exists at that moment.
     */
    private fun handleInitialState(isUserLoggedIn: Boolean) {
        if (initialCheckDone) return

        if (!appSettingsRepository.isDaldeLorShown()) {
            val appState = appStateHolder.appState
            val noTripsRunning = appState.reservation == null && appState.lease == null

            if (isUserLoggedIn && noTripsRunning) {
                sendEvent(ShowNudgeEvent.INSTANCE)
            }
        }

        initialCheckDone = true
    }

    /**
     * Rebuilds all three car-dependent fields from the state as it is now. Calling this before the
     * profile or limits arrive yields rows based on the older values.
     */
    private fun updateCarState(car: Car?) {
        val selectedCarState = SelectedCarState(
            car = car,
            carRateItems = car?.let { c -> buildRateItems(c) } ?: emptyList(),
            leaseRateItems = car?.let { c -> buildMembershipItems(c) } ?: emptyList(),
            specialPaymentConditions = resolvePaymentCondition(car)
        )
        // Only selectedCarState is replaced; fields written by other collectors are kept.
        _uiState.update {
            it.copy(
                selectedCarState = selectedCarState
            )
        }
    }

    private fun sendEvent(event: MembershipEvent) {
        // trySend never suspends. When the buffer is full it returns a failure and the event is
        // not delivered.
        _eventChannel.trySend(event)
    }

    /**
     * Builds the main price row. With the flag true, the title is the discount label only when
     * membership or A1 is usable, the car is not TorroNo, and limits are loaded and not exceeded.
     * Otherwise it is the drivers label. Example: A1 usable but limits null gives the drivers
     * label. With the flag false, the title is always the discount label.
     */
    private fun buildCarRate(car: Car, isMembershipActive: Boolean): CarRateItemStandard {
        val isMembershipFeatureAvailable = uiState.value.profile?.membershipAvailable == true
        // A profile counts as a member only when its plan reports active and the profile has
        // membershipAvailable.
        val isUserAMember = uiState.value.profile?.userMembershipPlan?.isMembershipActive().orFalse()
            .and(isMembershipFeatureAvailable)

        val canUseMaaSRates = uiState.value.isPlanActive
            .and(!uiState.value.membershipLimits?.limitsExceeded.orFalse())

        val hasA1ExclusivePass = uiState.value.isA1Usable

        val canUseExclusive = canUseMaaSRates.or(hasA1ExclusivePass)

        val minutesLabel = if (isMembershipActive) {
            if (canUseExclusive && !car.isTorroNo) {
                if (uiState.value.membershipLimits != null && !uiState.value.membershipLimits!!.limitsExceeded) {
                    resourceProvider.getString(R.string.membership_rate_minutes_discount_label)
                } else {
                    resourceProvider.getString(R.string.drivers_rate_minutes_label)
                }
            } else {
                resourceProvider.getString(R.string.drivers_rate_minutes_label)
            }
        } else {
            resourceProvider.getString(R.string.membership_rate_minutes_discount_label)
        }

        // For members, car.model.exclusive is passed as the flag: exclusive cars show the standard
        // minute price, others the membership price. Non-members get the standard price with the
        // currency symbol.
        val singleValue = if (isUserAMember) {
            formatMinuteRate(
                data = car.model.rate,
                isMembershipActive = car.model.exclusive,
            )
        } else {
            formatStandardMinuteRate(data = car.model.rate)
        }

        val distance = if (isUserAMember) {
            formatDistanceRate(
                data = car.model.rate,
                isMembershipActive = car.model.exclusive,
            )
        } else {
            // Non-members see a distance subtitle only when freeKilometersPerMinute is 0;
            // otherwise the subtitle is null.
            if (car.model.rate.distance.freeKilometersPerMinute == 0) {
                formatFreeDistanceRate(car.model.rate)
            } else {
                null
            }
        }

        // Plan colours are used when the profile's plan reports active while isPlanActive is
        // false. Every other case uses the red and lemon palette pair.
        val gradientColors = if (uiState.value.profile?.userMembershipPlan?.isMembershipActive().orFalse()
            && !uiState.value.isPlanActive
        ) {
            val primary =
                membershipPlanResourceResolver.resolvePrimaryColorValue(uiState.value.currentMembershipPlan)
            val secondary =
                membershipPlanResourceResolver.resolveSecondaryColorValue(uiState.value.currentMembershipPlan)
            primary to secondary
        } else {
            ColorPalette.colorRed to ColorPalette.colorLemonLight
        }

        // The fields are shifted on purpose. The minutes label goes in title, the minute price in
        // value, and the distance in subtitle.
        return CarRateItemStandard(
            carId = car.id,
            title = minutesLabel,
            value = singleValue,
            subtitle = distance,
            carRateType = CarRateType.StandardRates,
            titleColor = gradientColors.first,
            bgColor = gradientColors.second
        )
    }

    /**
     * A true flag picks the standard minute price and false the membership price. The output is
     * the whole-number price, a slash and the minute word, with no currency symbol.
     */
    private fun formatMinuteRate(data: CarRateData, isMembershipActive: Boolean): String {
        val rate = if (isMembershipActive) {
            data.minute.standard
        } else {
            data.minute.membership
        }

        return "${rate.formatWholeNumber()}/${resourceProvider.getString(R.string.general_minute)}"
    }

    /**
     * Output is the standard minute price, a space, the currency symbol, a slash and the minute
     * word.
     */
    private fun formatStandardMinuteRate(data: CarRateData): String {
        return "${data.minute.standard.formatWholeNumber()} ${data.currencySymbol}/${resourceProvider.getString(R.string.general_minute)}"
    }

    /**
     * A true flag picks the standard distance price and false the membership price. The output has
     * the same shape as the minute rate, with the km word.
     */
    private fun formatDistanceRate(data: CarRateData, isMembershipActive: Boolean): String {
        val rate = if (isMembershipActive) {
            data.distance.standard
        } else {
            data.distance.membership
        }

        return "${rate.formatWholeNumber()} ${data.currencySymbol}/${resourceProvider.getString(R.string.general_km)}"
    }

    /**
     * Always uses the standard distance price, formatted the same way as formatDistanceRate.
     */
    private fun formatFreeDistanceRate(data: CarRateData): String {
        return "${data.distance.standard.formatWholeNumber()} ${data.currencySymbol}/${resourceProvider.getString(R.string.general_km)}"
    }

    /**
     * Entry point for a map selection; null clears the car rows and sets the condition to None.
     */
    fun onCarSelected(car: Car?) {
        updateCarState(car)
    }

    /**
     * Reloads the selected car from the repository by id, so the rows use fresh car data. With no
     * selection, it rebuilds with a null car.
     */
    fun refreshSelectedCar() {
        val car = uiState.value.selectedCarState?.car
        updateCarState(car?.let { carsRepository.getCar(it.id) })
    }

    // Passes on only authorised login responses
    private class AuthorisedLoginFilter(
        private val downstream: FlowCollector<LoginResponse>
    ) : FlowCollector<LoginResponse> {
        /**
         * Unauthorised values are silently skipped; the flow neither completes nor fails because
         * of them.
         */
        override suspend fun emit(value: LoginResponse) {
            val loggedIn = value.isAuthorised()

            if (loggedIn) downstream.emit(value)
        }
    }

    /**
     * Each collect subscribes to the upstream flow again, wrapping the collector in
     * AuthorisedLoginFilter.
     */
    private class AuthorisedLoginFlow(
        private val upstream: Flow<LoginResponse>
    ) : Flow<LoginResponse> {
        override suspend fun collect(collector: FlowCollector<LoginResponse>) {
            upstream.collect(AuthorisedLoginFilter(collector))
        }
    }
}
