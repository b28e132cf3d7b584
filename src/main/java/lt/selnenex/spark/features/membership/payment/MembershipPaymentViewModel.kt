/*
 * Drives a payment bottom sheet for buying a membership plan, changing a plan, changing billing,
 * or redeeming a voucher, and exposes everything the screen shows as one immutable state through
 * uiState. On creation it reads the navigation arguments, picks the first screen mode, and loads
 * plan and price data for the payment mode. After that it collects the payment-method stream for
 * as long as the view model lives. Calls from the screen such as selectCard, selectPlan and
 * purchaseSelectedPlan update that state, and startPurchase sends work to either plan activation
 * or voucher activation, whose result becomes a success, failure or dismiss state. Navigation
 * requests are an action field in the state, which the screen resets with clearAction, and dialogs
 * are reset with dismissDialog.
 */
package lt.selnenex.spark.features.membership.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.membership.payment.DismissAction
import app.membership.payment.ErrorDialog as ErrorDialogState
import app.membership.payment.GeneralError
import app.membership.payment.OpenAddCardAction
import app.membership.payment.OpenFaqAction
import app.membership.payment.PaymentAction
import app.membership.payment.PaymentMethodItem
import app.membership.payment.PaymentTypeItem
import app.membership2.ActivateMembershipPlanParams
import app.membership2.ActivateMembershipPlan as ActivateMembershipPlanUseCase
import app.membership2.GetCurrentMembershipInfoUseCase
import app.membership2.GetCurrentPlanById as GetMembershipPlanUseCase
import app.membership2.PaymentTextFormatter
import app.membership3.MembershipPlan
import app.membership3.MembershipPlanPrice
import app.usecases.GetPaymentMethodsUseCase
import app.usecases.HelpDataFlowUseCase
import app.usecases.SelectCardUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.data.api.model.HelpData
import lt.selnenex.spark.shared.data.api.model.Profile.UserMembershipPlan
import util.isTrue
import voucher.ActivateVoucherData as ActivateVoucherParams
import voucher.ActivateVoucherUseCase
import usecase2.UseCaseResult
import usecase2.dataOrNull
import app.util.ResourceProvider
import app.util.formatNumber

/**
 * The collaborators are injected, and savedStateHandle is only read once, to parse the fragment's
 * navigation arguments.
 */
class MembershipPaymentViewModel(
    private val getPaymentMethodsStreamUseCase: GetPaymentMethodsUseCase,
    private val selectCardUseCase: SelectCardUseCase,
    private val getMembershipPlanUseCase: GetMembershipPlanUseCase,
    private val getCurrentMembershipInfoUseCase: GetCurrentMembershipInfoUseCase,
    private val resourceProvider: ResourceProvider,
    private val activateMembershipPlanUseCase: ActivateMembershipPlanUseCase,
    private val activateVoucherUseCase: ActivateVoucherUseCase,
    private val getHelpDataUseCase: HelpDataFlowUseCase,
    private val membershipTextProvider: PaymentTextFormatter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The arguments are parsed once, so the payment mode is fixed for the whole life of the view
     * model, and the code below reads it from both args and state.
     */
    private val args = MembershipPaymentBottomSheetFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * The state is seeded with the payment mode, so uiState.value.paymentMode and args.paymentMode
     * hold the same value from the start.
     */
    private val state = MutableStateFlow(MembershipPaymentViewState(paymentMode = args.paymentMode))
    /**
     * Set to true after a successful plan or voucher activation, and never reset inside this
     * class.
     */
    var loading = false

    val uiState: StateFlow<MembershipPaymentViewState> = state.asStateFlow()

    /**
     * This is the raw card list from the latest successful stream emission. purchaseSelectedPlan
     * and openFaq look up the selected id here, so before the first emission neither of them finds
     * a card.
     */
    private var cards: List<Card> = emptyList()

    /**
     * Holds the id of the card whose selection request is still running. The stream mapping uses
     * it to keep that item's spinner on if a new emission arrives before the request ends, and it
     * is cleared on either result.
     */
    private var selectedCardId: String? = null

    /**
     * The user's active plan, filled only by loadCurrentMembership or loadPlanAndMembership. In
     * Buy and UseVoucher modes it stays null, so the success description gets an empty current
     * title and no end date.
     */
    private var currentPlan: UserMembershipPlan? = null

    /**
     * True only when changing to a non-free plan with a higher monthly price, for example from
     * 9.99 to 14.99. It is passed as isPlanChange to the success description.
     */
    private var priceIncreased: Boolean = false
    /**
     * Filled asynchronously by loadHelpData. Until then, or if the call yields no data, openFaq
     * shows the general error dialog.
     */
    private var helpData: HelpData? = null

    init {
        // The help data loads in its own coroutine, so it does not wait behind the plan loading
        // and the endless card collection below.
        loadHelpData()
        viewModelScope.launch {
            // The loaders are suspend functions, so the card stream is collected only after the
            // plan data has loaded. Because of this, the first card emission already knows whether
            // the plan is MaaS.
            when (val paymentMode = args.paymentMode) {
                is PaymentMode.Buy -> {
                    state.update { it.copy(mode = PaymentState.MembershipPaymentTypeSelection) }
                    loadMembershipPlan(paymentMode.planId)
                }

                is PaymentMode.ChangeBilling -> {
                    state.update { it.copy(mode = PaymentState.MembershipPaymentTypeSelection) }
                    loadCurrentMembership(paymentMode.membershipCouponInfo)
                }

                is PaymentMode.ChangePlan -> {
                    // A downgrade leaves the mode as set in the initial state. When the target
                    // plan is free, loadPlanAndMembership starts the purchase directly, with no
                    // type selection.
                    if (!paymentMode.downgrading) {
                        state.update { it.copy(mode = PaymentState.MembershipPaymentTypeSelection) }
                    }
                    loadPlanAndMembership(paymentMode.newPlanId)
                }

                is PaymentMode.UseVoucher -> {
                    state.update {
                        it.copy(
                            mode = PaymentState.VoucherPaymentTypeSelection(
                                paymentMode.duration,
                                paymentMode.discountPrice,
                                paymentMode.recurring
                            )
                        )
                    }

                    // A voucher still loads its plan, so the price options and the plan's MaaS
                    // flag are known for enabling cards and for purchase.
                    loadMembershipPlan(paymentMode.planId)
                }
            }


            // Keeps the payment method list in sync with the user's cards
            getPaymentMethodsStreamUseCase.execute(Unit).collect { cardUseCase ->
                if (cardUseCase is UseCaseResult.Success) {
                    // Error results from the stream are ignored and the previous list stays. The
                    // raw list is stored before the state update, so the items built here and
                    // later id lookups use the same cards.
                    cards = cardUseCase.data.cards
                    // Each item is checked when it matches the backend's selected id. It is
                    // enabled by canBuyMaas or canBuyMembership, based on the plan type at
                    // emission time. It shows a spinner only while it is the card in
                    // selectedCardId. This update also sets isLoading to false, which clears the
                    // flag that loadPlanAndMembership sets.
                    state.update {
                        it.copy(
                            isLoading = false,
                            selectedPaymentMethodId = cardUseCase.data.currentSelectedCardId,
                            paymentMethods = cards.map { card ->
                                PaymentMethodItem(
                                    title = card.text,
                                    iconRes = card.image,
                                    checked = card.id == cardUseCase.data.currentSelectedCardId,
                                    enabled = if (uiState.value.selectedMembershipPlan?.isMaaS.isTrue()) card.canBuyMaas else card.canBuyMembership,
                                    id = card.id,
                                    isLoading = card.id == selectedCardId
                                )
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Used when changing to a free plan: it skips the choice of payment type and card and starts
     * activation with the Free type.
     */
    private fun selectFreePlan(planId: Long) {
        startPurchase(MembershipPaymentType.Free, planId)
    }

    private fun loadHelpData() {
        viewModelScope.launch {
            helpData = getHelpDataUseCase.execute().dataOrNull()
        }
    }

    /**
     * It sets the progress text and paymentInProgress first, then sends the work on by payment
     * mode. For example, in ChangePlan mode with a free selected plan, the text is "activating
     * plan" and isFreePlanChange is true when passed to activatePlan. Any other case shows the
     * generic processing text.
     */
    private fun startPurchase(
        paymentType: MembershipPaymentType,
        planId: Long
    ) {
        val isFreePlanChange = uiState.value.paymentMode is PaymentMode.ChangePlan &&
                uiState.value.selectedMembershipPlan?.isFree == true
        val string = if (isFreePlanChange) {
            R.string.membership_payment_activating_plan
        } else {
            R.string.membership_payment_processing
        }
        // paymentInProgress is set before the activation coroutine starts. This makes
        // purchaseSelectedPlan ignore repeat taps until the result clears it.
        state.update { it.copy(paymentInProgress = true, mode = PaymentState.PaymentProcessing(resourceProvider.getString(string))) }
        // The mode is read from state, which always matches args, so a voucher is activated with
        // its code and every other mode activates the plan id.
        viewModelScope.launch {
            when (val paymentMode = uiState.value.paymentMode) {
                is PaymentMode.UseVoucher -> activateVoucher(paymentType, paymentMode.code)
                else -> activatePlan(paymentType, planId, isFreePlanChange)
            }
        }
    }

    /**
     * Activates the plan with the chosen payment type, then turns the result into a success or
     * failure screen state. Both branches clear paymentInProgress once the state is written.
     */
    private fun activatePlan(
        paymentType: MembershipPaymentType,
        planId: Long,
        isFreePlanChange: Boolean
    ) {
        viewModelScope.launch {
            val commandResult = activateMembershipPlanUseCase.execute(ActivateMembershipPlanParams(planId, paymentType))
            when (commandResult) {
                is UseCaseResult.Success -> {
                    loading = true
                    // Coupon info travels only with ChangePlan and ChangeBilling. Buy gets null.
                    val couponInfo = when (val mode = args.paymentMode) {
                        is PaymentMode.ChangePlan -> mode.membershipCouponInfo
                        is PaymentMode.ChangeBilling -> mode.membershipCouponInfo
                        else -> null
                    }
                    // When the formatter returns null, the state is not updated at all.
                    // paymentInProgress then stays true and the processing state remains on
                    // screen.
                    membershipTextProvider.buildPaymentSuccessDescription(
                        paymentType = paymentType,
                        newPlanTitle = uiState.value.selectedPlanName,
                        currentPlanTitle = currentPlan?.title ?: "",
                        leftUntil = currentPlan?.validToDate,
                        paymentMode = uiState.value.paymentMode,
                        isPlanChange = priceIncreased,
                        info = couponInfo
                    )?.let { description ->
                        state.update {
                            // The formatter's annotated strings are wrapped as SpannedString so
                            // the view can show them as styled text.
                            it.copy(
                                paymentInProgress = false,
                                mode = PaymentState.PaymentSuccessful(
                                    title = description.title,
                                    description = description.description,
                                    annotatedStrings = description.annotatedStrings.map { android.text.SpannedString(it) }
                                )
                            )
                        }
                    }
                }

                is UseCaseResult.Error -> {
                    // Any failure in ChangePlan mode, free or paid, gets the plan-change title.
                    // Buy and ChangeBilling get the activation-failed title. Both offer a retry.
                    val message = if (isFreePlanChange || uiState.value.paymentMode is PaymentMode.ChangePlan) {
                        resourceProvider.getString(R.string.membership_payment_plan_change_failed)
                    } else {
                        resourceProvider.getString(R.string.membership_payment_activation_failed)
                    }

                    state.update {
                        it.copy(
                            paymentInProgress = false,
                            mode = PaymentState.PaymentFailed(
                                title = message,
                                description = commandResult.error.errorMessage,
                                retryOptionVisible = true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Redeems the voucher code with the chosen payment type. A failure shows the promo-code error
     * without a retry option, unlike plan activation.
     */
    private fun activateVoucher(
        paymentType: MembershipPaymentType,
        code: String
    ) {
        viewModelScope.launch {
            when (val result = activateVoucherUseCase.execute(ActivateVoucherParams(paymentType, code))) {
                is UseCaseResult.Success -> {
                    loading = true
                    // A successful voucher only dismisses the sheet. No success state is shown,
                    // and paymentInProgress stays true.
                    setAction(DismissAction.INSTANCE)

                }

                is UseCaseResult.Error -> {
                    state.update {
                        it.copy(
                            paymentInProgress = false,
                            mode = PaymentState.PaymentFailed(
                                title = resourceProvider.getString(R.string.promo_code_usage_error),
                                description = result.error.errorMessage,
                                retryOptionVisible = false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Used for ChangeBilling. It offers the user's current plan again and preselects the price
     * whose payment type matches the one the user already pays with. For example, if the user pays
     * yearly and the prices are monthly then yearly, the second item starts selected.
     */
    private suspend fun loadCurrentMembership(membershipCouponInfo: MembershipCouponInfo?) {
        when (val result = getCurrentMembershipInfoUseCase.execute()) {
            is UseCaseResult.Success -> {
                val membership = result.data

                currentPlan = membership.userMembershipInfo

                val membershipPlan = membership.currentPlan
                // Only the first two price options are offered
                val paymentTypes = membershipPlan.prices.take(2).map { price ->
                    val selected = price.paymentType == membership.userMembershipInfo.membershipPaymentType
                    // A trial coupon marks the items as trial, which stops createPaymentTypeItem
                    // from showing the current plan's trial duration.
                    createPaymentTypeItem(
                        price = price,
                        plan = membershipPlan,
                        isSelected = selected,
                        isTrialPlan = membershipCouponInfo is MembershipCouponInfo.Trial,
                        membershipPlan = membership.userMembershipInfo
                    )
                }
                state.update {
                    it.copy(
                        selectedMembershipPlan = membershipPlan,
                        paymentTypes = paymentTypes
                    )
                }
            }

            is UseCaseResult.Error -> {
                // This dialog is built with closeOnDismiss set to true, unlike the card-selection
                // error, which sets it to false.
                state.update { it.copy(dialog = ErrorDialogState(errorMessage = result.error.errorMessage, closeOnDismiss = true)) }
            }
        }
    }

    /**
     * Used for Buy and UseVoucher. There is no user plan, so the first price is preselected and no
     * trial duration can appear.
     */
    private suspend fun loadMembershipPlan(planId: Long) {
        when (val plan = getMembershipPlanUseCase.execute(planId)) {
            is UseCaseResult.Success -> {
                plan.data.also { membershipPlan ->
                    val paymentTypes = membershipPlan.prices.take(2).mapIndexed { index, price ->
                        createPaymentTypeItem(
                            price = price,
                            plan = membershipPlan,
                            isSelected = index == 0,
                            isTrialPlan = false,
                            membershipPlan = null
                        )
                    }
                    state.update {
                        it.copy(
                            selectedMembershipPlan = membershipPlan,
                            paymentTypes = paymentTypes
                        )
                    }
                }
            }

            is UseCaseResult.Error -> {
                state.update { it.copy(dialog = ErrorDialogState(errorMessage = plan.error.errorMessage, closeOnDismiss = true)) }
            }
        }
    }

    /**
     * It fetches the target plan first and then the user's membership, one after the other. If
     * either fails, it shows an error dialog and clears isLoading. Nothing is shown from a
     * half-finished load.
     */
    private suspend fun loadPlanAndMembership(newPlanId: Long) {
        state.update { it.copy(isLoading = true) }
        when (val planResult = getMembershipPlanUseCase.execute(newPlanId)) {
            is UseCaseResult.Success -> {
                planResult.data.also { newPlan ->
                    when (val membershipResult = getCurrentMembershipInfoUseCase.execute()) {
                        is UseCaseResult.Success -> {
                            val currentMembership = membershipResult.data
                            currentPlan = currentMembership.userMembershipInfo
                            // The comparison with true treats a null isFree as a paid plan.
                            if (newPlan.isFree == true) {
                                priceIncreased = false
                                state.update {
                                    it.copy(
                                        selectedMembershipPlan = newPlan,
                                    )
                                }
                                // The selected plan is written to state first, so startPurchase
                                // sees isFree and takes the free plan-change path with its
                                // "activating plan" text.
                                selectFreePlan(newPlanId)
                            } else {
                                // Compares monthly prices. For example, 4.99 to 9.99 sets true,
                                // and 9.99 to 4.99 or an equal price sets false.
                                priceIncreased = newPlan.monthlyPrice > currentMembership.currentPlan.monthlyPrice

                                // The trial flag is only true for a ChangePlan navigation that
                                // carries a Trial coupon.
                                val trialPlan = args.paymentMode is PaymentMode.ChangePlan && args.paymentMode.membershipCouponInfo is MembershipCouponInfo.Trial
                                val paymentTypes = newPlan.prices.take(2).mapIndexed { index, price ->
                                    createPaymentTypeItem(
                                        price = price,
                                        plan = newPlan,
                                        isSelected = index == 0,
                                        isTrialPlan = trialPlan,
                                        membershipPlan = currentPlan
                                    )
                                }
                                state.update {
                                    it.copy(
                                        selectedMembershipPlan = newPlan,
                                        paymentTypes = paymentTypes,
                                    )
                                }
                            }
                        }

                        is UseCaseResult.Error -> {
                            state.update { it.copy(isLoading = false, dialog = ErrorDialogState(errorMessage = membershipResult.error.errorMessage, closeOnDismiss = true)) }
                        }
                    }
                }
            }

            is UseCaseResult.Error -> {
                state.update {
                    it.copy(isLoading = false, dialog = ErrorDialogState(errorMessage = planResult.error.errorMessage, closeOnDismiss = true))
                }
            }
        }
    }

    /**
     * Builds one payment option row: the price text, a discount badge, a description and a label,
     * with any trial duration worked into the price label.
     */
    private fun createPaymentTypeItem(
        price: MembershipPlanPrice,
        plan: MembershipPlan,
        isSelected: Boolean,
        isTrialPlan: Boolean,
        membershipPlan: UserMembershipPlan?
    ): PaymentTypeItem {
        // The formatted number is followed directly by the currency symbol, for example
        // formatNumber output of 9.99 plus "€".
        val formattedPrice = "${formatNumber(price.price)}${plan.currency.symbol}"
        val description = membershipTextProvider.getPaymentDescription(
            type = price.paymentType,
            planTitle = plan.title,
            plan = membershipPlan,
            paymentMode = uiState.value.paymentMode
        )
        val typeString = membershipTextProvider.getPaymentTypeLabel(price.paymentType)
        // A discount of 20 gives the badge "20%". A value of 0 gives a null badge, so none is
        // shown.
        val discountValue = price.discount.toInt()
        val discount = if (discountValue == 0) {
            null
        } else {
            "$discountValue%"
        }
        // A trial duration is only shown when the current plan is not already a trial
        val trialDuration = if (isTrialPlan || membershipPlan == null) null else membershipPlan.trial?.duration
        // The formatter may return null, and then the price label becomes empty text.
        val spannable = membershipTextProvider.formatPriceLabel(trialDuration, price.paymentType, formattedPrice)
        return PaymentTypeItem(
            title = typeString,
            discount = discount,
            formattedPrice = spannable.orEmpty(),
            type = price.paymentType,
            description = description,
            selected = isSelected
        )
    }

    /**
     * Actions are one-shot requests stored in state. They stay until the screen calls clearAction
     * or dismissDialog.
     */
    private fun setAction(action: PaymentAction?) {
        state.update { state ->
            state.copy(action = action)
        }
    }

    fun openAddCard() {
        setAction(OpenAddCardAction.INSTANCE)
    }

    /**
     * From the card list, it returns to the selection screen for the payment mode: the voucher
     * selection for UseVoucher, otherwise the membership selection. From any other mode it
     * dismisses the sheet.
     */
    fun proceed() {
        if (uiState.value.mode == PaymentState.PaymentMethodSelection) {
            state.update {
                it.copy(
                    mode = when (val paymentMode = args.paymentMode) {
                        is PaymentMode.UseVoucher -> PaymentState.VoucherPaymentTypeSelection(paymentMode.duration, paymentMode.discountPrice, paymentMode.recurring)
                        else -> PaymentState.MembershipPaymentTypeSelection
                    }
                )
            }
        } else {
            setAction(DismissAction.INSTANCE)
        }
    }

    fun close() {
        setAction(DismissAction.INSTANCE)
    }

    /**
     * Purchase runs only when no payment is in progress and a payment type, a plan id and a known
     * card are all present. Otherwise the tap is silently ignored.
     */
    fun purchaseSelectedPlan() {
        val selectedPaymentType = uiState.value.selectedPaymentType?.type
        val selectedPlanId = uiState.value.selectedMembershipPlan?.planId
        val selectedPaymentMethod = cards.firstOrNull { it.id == uiState.value.selectedPaymentMethodId }
        if (!uiState.value.paymentInProgress && selectedPaymentType != null && selectedPlanId != null && selectedPaymentMethod != null) {
            val canBuyPlan = if (uiState.value.selectedMembershipPlan?.isMaaS.isTrue()) {
                selectedPaymentMethod.canBuyMaas
            } else {
                selectedPaymentMethod.canBuyMembership
            }
            // A card that cannot pay for this kind of plan, MaaS or membership, sends the user to
            // the card list instead of purchasing.
            if (canBuyPlan) {
                startPurchase(selectedPaymentType, selectedPlanId)
            } else {
                openPaymentMethodSelection()
            }
        }
    }

    fun openPaymentMethodSelection() {
        state.update {
            it.copy(
                mode = PaymentState.PaymentMethodSelection
            )
        }
    }

    /**
     * Card changes do not overlap: a tap during a running change is dropped.
     */
    fun selectCard(id: String) {
        if (uiState.value.paymentMethodChangeInProgress) {
            return
        }
        viewModelScope.launch {
            selectedCardId = id
            val previousItems = uiState.value.paymentMethods

            // Both indices are taken before the list changes. Each is -1 when no item is checked
            // or the id is unknown.
            val selectedItemIndex = previousItems.indexOfFirst { it.checked }
            val newIndex = previousItems.indexOfFirst { it.id == id }

            // The list is updated before the request finishes: every flag is cleared, and then
            // only the target is checked and shown loading.
            val items = previousItems.map { it.copy(checked = false, isLoading = false) }.toMutableList()
            if (newIndex > -1) {
                items[newIndex] = items[newIndex].copy(checked = true, isLoading = true)
            }
            state.update {
                it.copy(
                    paymentMethodChangeInProgress = true,
                    paymentMethods = items.toList(),
                )
            }
            when (val result = selectCardUseCase.execute(id)) {
                is UseCaseResult.Success<*> -> {
                    selectedCardId = null
                    // newIndex is -1 when the id is not in the list, and this indexed write is
                    // then skipped.
                    if (newIndex > -1) {
                        // On success the target stays checked without a spinner, and the sheet
                        // returns to the selection screen for the payment mode, as proceed does.
                        items[newIndex] = items[newIndex].copy(checked = true, isLoading = false)
                    }
                    state.update {
                        it.copy(
                            paymentMethodChangeInProgress = false,
                            paymentMethods = items.toList(),
                            mode = when (val paymentMode = args.paymentMode) {
                                is PaymentMode.UseVoucher -> PaymentState.VoucherPaymentTypeSelection(paymentMode.duration, paymentMode.discountPrice, paymentMode.recurring)
                                else -> PaymentState.MembershipPaymentTypeSelection
                            }
                        )
                    }
                }

                is UseCaseResult.Error -> {
                    selectedCardId = null
                    // The new item is unchecked again and the previously checked one is restored.
                    // This rebuilt list is written back to state, replacing the optimistic
                    // checked and loading flags.
                    if (newIndex > -1) {
                        items[newIndex] = items[newIndex].copy(checked = false, isLoading = false)
                    }
                    // Restore the previously checked card
                    if (selectedItemIndex > -1) {
                        items[selectedItemIndex] = items[selectedItemIndex].copy(checked = true, isLoading = false)
                    }
                    state.update {
                        // paymentMethods is part of this copy, so the state gets the restored list.
                        it.copy(
                            paymentMethodChangeInProgress = false,
                            paymentMethods = items.toList(),
                            dialog = ErrorDialogState(
                                errorMessage = result.error.errorMessage,
                                closeOnDismiss = false,
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * Marks every item whose type equals the chosen one and unmarks the rest. A type that is not
     * in the list leaves no item selected.
     */
    fun selectPlan(selected: MembershipPaymentType) {
        val paymentTypes = uiState.value.paymentTypes.map { it.copy(selected = it.type == selected) }
        state.update { it.copy(paymentTypes = paymentTypes) }
    }

    /**
     * The purchase button and any direct caller run the same guarded purchase path.
     */
    fun onPurchaseClicked() {
        purchaseSelectedPlan()
    }

    /**
     * The MaaS FAQ is picked only when the plan is MaaS and the current card cannot buy MaaS.
     * Every other case uses the business FAQ. A null link does nothing, and a missing card or
     * missing help data shows the general error dialog.
     */
    fun openFaq() {
        val currentPaymentMethod = cards.firstOrNull { it.id == uiState.value.selectedPaymentMethodId }
        // The mutable field is copied to a local so the null check smart-casts for the lines
        // below.
        val helpData = helpData
        if (currentPaymentMethod != null && helpData != null) {
            val helpLink = if (uiState.value.selectedMembershipPlan?.isMaaS.isTrue() && !currentPaymentMethod.canBuyMaas) {
                helpData.maasFaqUrl
            } else {
                helpData.businessFaqUrl
            }
            if (helpLink != null) {
                state.update {
                    it.copy(
                        action = OpenFaqAction(
                            helpLink = helpLink.url,
                            helpTitle = helpLink.title,
                        )
                    )
                }
            }
        } else {
            state.update { it.copy(dialog = GeneralError.INSTANCE) }
        }
    }

    /**
     * The screen calls this after handling an action, so the same navigation does not fire again
     * when the state is collected again.
     */
    fun clearAction() {
        setAction(null)
    }

    /**
     * Clears the dialog. It also replaces any pending action with either a dismiss or null, so a
     * call without closeSheet drops an action that has not been handled.
     */
    fun dismissDialog(closeSheet: Boolean = false) {
        state.update {
            it.copy(
                dialog = null,
                action = if (closeSheet) {
                    DismissAction.INSTANCE
                } else {
                    null
                }
            )
        }
    }
}
