/*
 * Loads the referrer data once when the view model is built and turns it into display state: a
 * banner with both reward amounts, earned money, bold-highlighted counts and three how-it-works
 * steps. Each change goes through updateState, which copies the current state, and one-off
 * outcomes go out as DialogEvent values that the fragment handles. The inProgress flag is set
 * while loading and while sharing, and onShareClicked checks it to ignore taps. The share text is
 * built on the first share and then kept in state, so later shares reuse it.
 */
package lt.selnenex.spark.features.menu.elvotor.presentation

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.elvotor.ElvoTorRefresher
import app.ixtazo.ElvoTorViewState
import app.howitworks.HowItWorksItem
import app.viewmodel.ObservableViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import referral.ReferrerInfo
import usecase2.UseCaseResult
import app.util.ResourceProvider
import app.util.formatNumber

class ElvoTorViewModel(
    private val getReferrerInfoUseCase: ElvoTorRefresher,
    private val resourceProvider: ResourceProvider,
) : ObservableViewModel<ElvoTorViewState, DialogEvent>() {

    /**
     * The initial state is set before the load is launched, so the first updateState has an
     * existing state to copy.
     */
    init {
        currentValue = ElvoTorViewState()
        loadReferrerInfo()
    }

    /**
     * Formats the resource with the number, then bolds only the first place where that number's
     * digits appear. For example, with number 12 and a result of "Registered: 12", start is 12 and
     * end is 14.
     */
    private fun buildHighlight(number: Int, @StringRes textRes: Int): Spannable {
        val numberText = number.toString()
        val countText = resourceProvider.getFormattedString(textRes, numberText)
        val spannable = SpannableString(countText)
        val start = spannable.indexOf(numberText)
        val end = start + numberText.length
        spannable.setSpan((StyleSpan(Typeface.BOLD)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    /**
     * The list is fixed at three steps, and only the last one depends on the data. It has no
     * stroke because nothing follows it. Its argument starts with a space, followed by the
     * formatted referrer amount and the currency symbol.
     */
    private fun buildSteps(info: ReferrerInfo) = listOf(
        HowItWorksItem(
            index = "1",
            title = resourceProvider.getString(R.string.refer_friends_step_1),
            showStroke = true,
            paddingBottom = 0,
        ),
        HowItWorksItem(
            index = "2",
            title = resourceProvider.getString(R.string.refer_friends_step_2),
            showStroke = true,
            paddingBottom = 0,
        ),
        HowItWorksItem(
            index = "3",
            title = resourceProvider.getFormattedString(
                R.string.refer_friends_step_3,
                " ${formatNumber(info.referrerCouponAmount)} ${info.currencySymbol}"
            ),
            showStroke = false,
            paddingBottom = 0,
        )
    )

    /**
     * Marks loading first, then on success replaces the whole display state in one copy, or on
     * error clears only the progress flag.
     */
    private fun loadReferrerInfo() = viewModelScope.launch {
        updateState { copy(inProgress = true) }
        getReferrerInfoUseCase.execute().let { result ->
            when (result) {
                is UseCaseResult.Success -> {
                    val info = result.data
                    updateState {
                        copy(
                            inProgress = false,
                            referrerInfo = info,
                            giveReceiveTitle = resourceProvider.getFormattedString(
                                R.string.refer_friends_banner_text,
                                "${formatNumber(info.referredCouponAmount)} ${info.currencySymbol}",
                                "${formatNumber(info.referrerCouponAmount)} ${info.currencySymbol}"
                            ),
                            earnedMoneyText = "${formatNumber(info.earnedAmount)} ${info.currencySymbol}",
                            registrationCompletedText = buildHighlight(
                                number = info.registrationCompletedCount,
                                R.string.refer_friends_registered_count
                            ),
                            registrationStartedText = buildHighlight(
                                number = info.registrationStartedCount,
                                R.string.refer_friends_clicked_count
                            ),
                            howItWorksItems = buildSteps(info)
                        )
                    }
                    // When both coupon amounts are exactly 0.0, there is no reward to show, so the
                    // screen is left right after its state has been filled.
                    if (info.referrerCouponAmount == 0.0 &&
                        info.referredCouponAmount == 0.0
                    ) {
                        emitEvent(DialogEvent.NavigateBack)
                    }
                }
                is UseCaseResult.Error -> {
                    updateState {
                        copy(
                            inProgress = false,
                        )
                    }
                    // The message is passed on as an event, so the error dialog appears once and
                    // is not kept in the state.
                    emitEvent(DialogEvent.ShowError(result.error.errorMessage))
                }
            }
        }
    }

    fun onMenuClicked() {
        emitEvent(DialogEvent.OpenMenu)
    }

    fun onShareClicked() {
        val name = currentValue?.referrerDisplay
        val amountReceived = currentValue?.referrerInfo?.referrerCouponAmount
        val currencySymbol = currentValue?.referrerInfo?.currencySymbol.orEmpty()
        // The share is ignored while loading or while a share is in progress, and also until
        // referrerDisplay and the loaded info are both present.
        if (currentValue?.inProgress == true || name == null || amountReceived == null) return
        viewModelScope.launch {
            updateState { copy(inProgress = true) }
            // A cached share text is reused. Otherwise the link text is formatted with the name,
            // placed into the full share message and stored in the state.
            val shareText = currentValue?.shareText
                ?: (name.let {
                    val linkText = resourceProvider.getFormattedString(R.string.refer_friends_link_text, name)
                    resourceProvider.getFormattedString(
                        R.string.refer_friends_share_text,
                        name,
                        "${formatNumber(amountReceived)} $currencySymbol",
                        linkText,
                    )
                }.also {
                    updateState { copy(shareText = it) }
                })

            emitEvent(DialogEvent.Share(shareText))

            // Keeping inProgress true for 200 ms after the event means the guard above swallows
            // repeat taps made within that window.
            delay(200)
            updateState { copy(inProgress = false) }
        }
    }
}
