/*
 * Holds the state of the my-account screen. It merges the account data stream with a locally
 * picked profile picture into one MyAccountViewState, and turns clicks into one-off
 * MyAccountAction events that the screen collects from eventFlow. A shared isBusy flag stops card
 * selection, picture upload and logout from starting while card selection or a picture upload is
 * still running. Creating the view model triggers a profile refresh.
 */
package lt.selnenex.spark.features.menu.myaccount.main.presentation

import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MembershipEntryPoint
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.ProfilePicture
import lt.selnenex.spark.function.creditcard.CreditCardItem
import lt.selnenex.spark.shared.data.api.model.Card
import myaccount.MyAccountData
import myaccount.MyAccountDataUseCase
import myaccount.UpdateProfilePictureUseCase
import myaccount2.AccountSecurityAction
import myaccount2.CreditCardsAction
import myaccount2.EnvironmentalImpactAction
import myaccount2.ErrorAction
import myaccount2.InvoicesAction
import myaccount2.LegalAction
import myaccount2.LogoutAction
import myaccount2.MembershipAction
import myaccount2.MessagesAction
import myaccount2.MyAccountAction
import myaccount2.MyAccountViewState
import myaccount2.MyTripsAction
import myaccount2.ProfileAction
import myaccount2.SettingsAction
import myaccount2.TripsAction
import settings2.PromotionProvider
import usecase2.UseCaseResult
import app.usecases.RefreshProfileUseCase
import app.usecases.SelectCardUseCase
import app.util.ResourceProvider
import app.util.TripColorMapper

class MyAccountViewModel(
    getMyAccountDataStreamUseCase: MyAccountDataUseCase,
    private val resourceProvider: ResourceProvider,
    private val membershipPlanResourceResolver: TripColorMapper,
    private val activePromoRepository: PromotionProvider,
    private val refreshProfileUseCase: RefreshProfileUseCase,
    private val selectCardUseCase: SelectCardUseCase,
    private val analytics: AnalyticsTracker,
    private val setProfilePictureUseCase: UpdateProfilePictureUseCase,
) : ViewModel() {

    /**
     * Read by selectCard, onPictureSelected and onLogoutClick. Set to true before their async work
     * and back to false once it ends, whether it succeeded or failed.
     */
    private val isBusy = MutableStateFlow(false)
    /**
     * A null value means the picture comes from the account data. uiState combines this flow with
     * the data stream. Any result that is not Success produces an empty MyAccountViewState.
     * WhileSubscribed(5000) keeps the upstream running for 5 seconds after the last collector
     * leaves.
     */
    private val pictureState = MutableStateFlow<ProfilePicture?>(null)

    // A locally picked picture overrides the profile picture from the account data
    val uiState: StateFlow<MyAccountViewState> = combine(
        pictureState,
        getMyAccountDataStreamUseCase.execute(Unit)
    ) { currentPictureState, useCaseResult ->
        when (useCaseResult) {
            is UseCaseResult.Success -> buildUiStateFor(useCaseResult.data, currentPictureState)
            else -> MyAccountViewState()
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = MyAccountViewState()
    )

    /**
     * BUFFERED lets events sent while nothing is collecting wait in the buffer. receiveAsFlow
     * hands each event to only one collector. Because trySend does not suspend, an event is
     * dropped if the buffer is full.
     */
    private val events = Channel<MyAccountAction>(Channel.BUFFERED)

    val eventFlow = events.receiveAsFlow()

    /**
     * The refresh runs once per view model instance, and its result is not read here.
     */
    init {
        viewModelScope.launch {
            refreshProfileUseCase.execute()
        }
    }

    /**
     * A missing profile returns the state currently shown, so the screen keeps its last content
     * instead of blanking. Example: with a non-free plan and no pending payment, isPremium is
     * true, so the title is the plan title in premium_gold, the icons are tinted gold and a
     * gradient is resolved. With a pending payment, the pending string, pending icon and pending
     * color are used instead, with no tint and no gradient.
     */
    private fun buildUiStateFor(data: MyAccountData, pictureModel: ProfilePicture?): MyAccountViewState {
        val profile = data.profile ?: return uiState.value
        val plan = data.currentPlan
        val isPremium = plan != null && !plan.isFree
        val pendingPayment = profile.userMembershipPlan?.hasPendingPayment == true
        // Enabled when the profile allows membership or the plan is not free. With no plan and no
        // availability flag, the result is false.
        val membershipEnabled = when {
            profile.membershipAvailable -> true
            else -> plan?.isFree == false
        }
        // A pending payment replaces the plan title. With no plan, the title is an empty string.
        val membershipTitle = when {
            pendingPayment -> resourceProvider.getString(R.string.my_account_membership_payment_pending)
            else -> plan?.title ?: ""
        }
        val membershipTitleStartDrawableRes = if (pendingPayment) R.drawable.ic_membership_payment_pending else null
        val membershipTitleStartDrawableTintColorRes =
            if (isPremium && !pendingPayment) R.color.premium_gold else null
        val membershipTitleColor = when {
            pendingPayment -> R.color.membership_payment_pending
            isPremium -> R.color.premium_gold
            else -> R.color.membership_title_default
        }
        // Cards are listed in the profile's sorted order. Each card is checked only if its id
        // equals profile.cardId. Every card gets the same promotion lookup, and selecting a card
        // routes to selectCard.
        val listOfCreditCards = profile.sortedCards.map { card ->
            CreditCardItem(
                card = card,
                type = CreditCardItem.RadioState.Checkable(card.id == profile.cardId),
                promotion = activePromoRepository.getPromotion(),
                onCardSelected = { selectCard(it) }
            )
        }

        // A locally picked file wins, then the profile URL. If neither exists, the picture is
        // null.
        val profilePictureModel = pictureModel ?: data.profileGlideUrl?.let(ProfilePicture::UlrPicture)
        return MyAccountViewState(
            accountName = "${profile.firstName}\n${profile.lastName}",
            profilePicture = profilePictureModel,
            creditCards = listOfCreditCards,
            currentMembershipTitle = membershipTitle,
            currentMembershipTextColor = membershipTitleColor,
            currentMembershipTitleStartDrawable = membershipTitleStartDrawableRes,
            currentMembershipIconsTintColor = membershipTitleStartDrawableTintColorRes,
            hasPendingPayment = pendingPayment,
            showMembershipContainer = membershipEnabled,
            hasPaidPlan = isPremium,
            gradientColor = if (isPremium && !pendingPayment) {
                membershipPlanResourceResolver.resolveColorPair(data.currentPlan)
            } else {
                null
            },
            selectedCardId = profile.cardId,
            hasUnreadMessages = data.hasUnreadMessages,
        )
    }

    private fun sendAction(action: MyAccountAction) = events.trySend(action)

    /**
     * Ignored while busy or when the card is already the selected one. isBusy is set before the
     * coroutine launches, so a second tap arriving before the coroutine runs is ignored as well.
     */
    private fun selectCard(card: Card) {
        if (isBusy.value) return
        if (uiState.value.selectedCardId == card.id) return
        isBusy.tryEmit(true)
        viewModelScope.launch {
            val result = selectCardUseCase.invoke(card.id)
            // Only failures produce an event. Success sends nothing from here.
            if (result is UseCaseResult.Error) {
                sendAction(ErrorAction(result.error.errorMessage))
            }
            isBusy.tryEmit(false)
        }
    }

    fun onSecurityClick() {
        sendAction(AccountSecurityAction)
    }

    fun onCreditCardsClick() {
        sendAction(CreditCardsAction)
    }

    fun onInvoicesClick() {
        sendAction(InvoicesAction)
    }

    fun onLegalClick() {
        sendAction(LegalAction)
    }

    fun onMessagesClick() {
        sendAction(MessagesAction)
    }

    fun onEnvironmentalImpactClick() {
        sendAction(EnvironmentalImpactAction)
    }

    /**
     * The analytics event is logged before the navigation action is sent.
     */
    fun onMembershipClick() {
        analytics.logOpenMyMembership(MembershipEntryPoint.MyAccount())
        sendAction(MembershipAction)
    }

    fun onSettingsClick() {
        sendAction(SettingsAction)
    }

    fun onTripsClick() {
        sendAction(TripsAction)
    }

    /**
     * Ignores a null uri and any call made while busy. toFile accepts only file-scheme URIs. Here
     * isBusy is set inside the coroutine rather than before launching it.
     */
    fun onPictureSelected(uri: Uri?) {
        if (uri == null) return
        if (isBusy.value) return
        viewModelScope.launch {
            isBusy.tryEmit(true)
            // Showing the local file right away gives immediate feedback before the upload
            // finishes.
            pictureState.tryEmit(ProfilePicture.FilePicture(uri.toFile()))
            when (val result = setProfilePictureUseCase(uri.toFile())) {
                is UseCaseResult.Success -> {
                    // The override is cleared only after the refresh call returns, so the local
                    // file stays visible until then. After that, the picture falls back to the URL
                    // from the account data.
                    refreshProfileUseCase.execute()
                    pictureState.tryEmit(null)
                }

                is UseCaseResult.Error -> sendAction(ErrorAction(result.error.errorMessage))
            }
            isBusy.tryEmit(false)
        }
    }

    fun onProfileClick() {
        sendAction(ProfileAction)
    }

    /**
     * Logout is ignored while a card selection or picture upload is running.
     */
    fun onLogoutClick() {
        if (isBusy.value) return
        sendAction(LogoutAction)
    }

    fun onMyTripsClick() {
        sendAction(MyTripsAction)
    }
}
