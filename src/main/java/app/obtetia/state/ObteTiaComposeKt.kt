/*
 * Renders a car rates screen that moves between a short-term and a long-term rates page.
 * ObteTiaScreen collects the view model's state, hands one-shot view actions to the caller, and
 * passes the state plus bound view-model methods to the stateless ObteTiaScreenUi. That layout
 * picks the pager page only from the state's currentScreenType, because swiping is turned off. The
 * long-term page stacks offer cards, a collapsible rules block and rate rows, and the rules
 * block's collapsed flag is the only local UI state. An upgrade button sits below the content only
 * when the membership prompt and long-term visibility flags are both set.
 */
package app.obtetia.state

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel
import lt.selnenex.spark.features.obtetia.main.presentation.RateScreenType
import designsystem.component.CenteredToolbarColors
import designsystem.component.BoxShadowLine
import designsystem.component.CenteredToolbar
import designsystem.component.HorizontalSpacer
import designsystem.component.SparkButton
import designsystem.component.VerticalSpacer
import ui.theme.ColorPalette
import ui.theme.TextStyles
import app.pricing.LongTermOfferItem
import app.rates.components.CarRateRowItem
import app.rates.components.RatesTab
import app.rates.components.ShortTermRatesContent

@Composable
public fun ObteTiaScreen(viewModel: ObteTiaViewModel, onAction: (ViewAction) -> Unit) {
  // Collecting with lifecycle awareness stops collection while the lifecycle is below STARTED, so
  // state updates made in the background are only picked up on return.
  val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
  // The view action is handled once, in an effect keyed on it, and cleared before it is handed on.
  val pendingAction = uiState.viewAction
  // Keying the effect on the action restarts it only when the value changes, and a null value does
  // nothing.
  LaunchedEffect(pendingAction) {
    pendingAction?.let { action ->
      viewModel.clearEffect()
      onAction(action)
    }
  }
  // The view model's methods are passed as bound references, so the layout below depends only on
  // plain state and lambdas.
  return ObteTiaScreenUi(uiState, viewModel::onCloseClicked, viewModel::setRateScreenType, viewModel::onUpgradeMembershipClicked, viewModel::resolveLongTermSelect, viewModel::onMaasFaqClicked)
}

@Composable
private fun ObteTiaScreenUi(
  state: ObteTiaViewState,
  onClose: () -> Unit,
  onRateTypeSelected: (RateScreenType) -> Unit,
  onUpgradeMembership: () -> Unit,
  onLongTermOfferSelected: (kotlin.Long) -> Unit,
  onMaasLimitsDetails: () -> Unit,
) {
  // Page 0 holds the short-term rates, page 1 the long-term rates.
  val pagerState = rememberPagerState(initialPage = state.currentScreenType.ordinal, pageCount = { 2 })
  val coroutineScope = rememberCoroutineScope()
  // Changing the screen type in state scrolls the pager with animation. Since userScrollEnabled is
  // false below, this effect is the only way the page changes after the first composition, where
  // initialPage already matches the ordinal.
  LaunchedEffect(state.currentScreenType) { coroutineScope.launch { pagerState.animateScrollToPage(state.currentScreenType.ordinal) } }
  // Zero content insets mean the scaffold pads its content only for the top bar; system bars are
  // not added to contentPaddings.
  Scaffold(
    topBar = {
      CenteredToolbar(
        colors = CenteredToolbarColors.light(),
        title = stringResource(id = R.string.car_rates_toolbar_title),
        navigationIcon = designsystem.component.Icon.CloseDark,
        onNavigationClick = onClose,
      )
    },
    containerColor = ColorPalette.colorSage,
    contentWindowInsets = WindowInsets(0.dp),
  ) { contentPaddings ->
    Surface(
      modifier = Modifier.padding(contentPaddings).fillMaxSize(),
      color = ColorPalette.colorSage,
    ) {
      // The weighted box fills the height left over, so the optional upgrade button keeps its
      // natural height pinned at the bottom.
      Column(
        modifier = Modifier
          .fillMaxSize()
          .background(Color.White),
      ) {
        // A Box is used so the shadow line can be drawn over the bottom edge of the scrolling
        // content, just above the button.
        Box(
          modifier = Modifier.fillMaxWidth().weight(1.0f),
        ) {
          Column {
            Text(
              text = state.modelTitle,
              modifier = Modifier.padding(horizontal = 16.dp).padding(vertical = 16.dp).fillMaxWidth(),
              style = TextStyles.titleMedium,
            )
            // The tabs appear only when both flags are true; without them the user has no control
            // here for switching pages, and only state can move the pager.
            if (state.canShowLongTerm && state.hasLongTermTrips) {
              RatesTab(Modifier.padding(horizontal = 16.dp), state.currentScreenType, onRateTypeSelected)
              Spacer(modifier = Modifier.height(8.dp))
            }
            HorizontalPager(
              state = pagerState,
              modifier = Modifier.fillMaxWidth().weight(1.0f),
              userScrollEnabled = false,
            ) { page ->
              when (page) {
                // The short-term page receives the whole state object rather than selected fields.
                0 -> ShortTermRatesContent(state, onUpgradeMembership, onMaasLimitsDetails)
                // Each offer reports its id, which ObteTiaScreen routes to the view model's
                // resolveLongTermSelect.
                1 -> LongTermRatesContent(rateItems = state.longTermRateItems, offers = state.longTermOffers, onOfferSelected = onLongTermOfferSelected)
                else -> {}
              }
            }
          }
          // This uses the same condition as the button below, so the shadow appears exactly when
          // the button does.
          if ((state.showMembershipPrompt && state.isLongTermVisible)) { BoxShadowLine(modifier = Modifier.align(Alignment.BottomStart)) }
        }
        if ((state.showMembershipPrompt && state.isLongTermVisible)) { UpgradeButtonContent(onClick = onUpgradeMembership) }
      }
    }
  }
}

/**
 * Wraps the full-width upgrade button in 20dp of space above and below, and its click goes
 * straight to the caller.
 */
@Composable
private fun UpgradeButtonContent(modifier: Modifier = Modifier, onClick: () -> Unit) {
  Column(modifier = modifier.fillMaxWidth()) {
    Spacer(modifier = Modifier.height(20.dp))
    SparkButton(
      modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
      text = stringResource(id = R.string.long_term_offer_continue),
      onClick = onClick,
    )
    Spacer(modifier = Modifier.height(20.dp))
  }
}

@Composable
private fun DiscountBadge(modifier: Modifier = Modifier, text: kotlin.String) {
  // Infinite offset coordinates resolve to the drawn size, so with the default infinite end the
  // gradient runs from bottom-left to bottom-right, a left-to-right blend through the four
  // colours.
  val gradient = Brush.linearGradient(colors = listOf(ColorPalette.colorLime, ColorPalette.colorAmber, ColorPalette.colorGold, ColorPalette.colorCoral), start = Offset(0.0f, Float.POSITIVE_INFINITY))
  // A 100dp corner radius is larger than half the badge height, so the badge is drawn as a pill.
  Box(modifier = modifier.background(brush = gradient, shape = RoundedCornerShape(100.dp)).padding(horizontal = 6.dp, vertical = 2.dp), contentAlignment = Alignment.Center) { Text(text = text, color = ColorPalette.colorSage, fontWeight = FontWeight.Normal, lineHeight = 15.sp, style = TextStyles.subtitle) }
}

@Composable
public fun LongTermOfferItemUi(modifier: Modifier = Modifier, item: LongTermOfferItem, onClick: () -> kotlin.Unit) {
  // Order matters: the outer padding sits outside the click area as spacing between cards, the
  // clip comes before clickable so the ripple keeps the rounded corners, and the last padding
  // insets the text inside the cream background.
  Box(
    modifier = modifier
      .padding(bottom = 8.dp)
      .padding(horizontal = 16.dp)
      .clip(RoundedCornerShape(16.dp))
      .clickable { onClick() }
      .fillMaxWidth()
      .background(ColorPalette.colorCream, RoundedCornerShape(16.dp))
      .padding(horizontal = 16.dp, vertical = 12.dp),
  ) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      Column(
        modifier = Modifier.weight(1.0f),
      ) {
        Row(modifier = Modifier.fillMaxWidth()) {
          Text(text = item.title, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp, style = TextStyles.titleLarge)
          // The badge is only added when the item carries a discount; otherwise the title stands
          // alone.
          if (item.discount != null) { DiscountBadge(modifier = Modifier.padding(start = 8.dp), text = item.discount) }
        }
        VerticalSpacer(4.dp)
        Text(text = item.freeKm, lineHeight = 22.sp, style = TextStyles.bodyMedium)
      }
      Row(
        modifier = Modifier.padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(text = item.price, style = TextStyles.headlineSmall)
        HorizontalSpacer(8.dp)
        // The image is decorative, so it has no content description.
        Image(painter = painterResource(id = R.drawable.img_long_term_offer), contentDescription = null)
      }
    }
  }
}

@Composable
private fun LongTermRatesContent(
  modifier: Modifier = Modifier,
  offers: kotlin.collections.List<LongTermOfferItem>,
  rateItems: kotlin.collections.List<LongTermRateItem>,
  onOfferSelected: (kotlin.Long) -> Unit,
) {
  LazyColumn(
    modifier = modifier.fillMaxSize(),
  ) {
    // The top gap is a lazy item of its own, so it scrolls away with the list.
    item { Spacer(modifier = Modifier.height(16.dp)) }
    items(offers) { offer -> LongTermOfferItemUi(item = offer, onClick = { onOfferSelected(offer.id) }) }
    // The rules block is placed between the offer cards and the rate rows.
    item { LongTermRules() }
    // showDivider is false for the last row only, so no divider is drawn under the list; an empty
    // list emits no rows.
    itemsIndexed(rateItems) { index, rateItem ->
      CarRateRowItem(
        title = stringResource(id = rateItem.titleRes),
        value = rateItem.value,
        showDivider = index != rateItems.lastIndex,
      )
    }
  }
}

@Composable
private fun LongTermRules(modifier: Modifier = Modifier) {
  // Starts collapsed. Because it uses remember rather than saved state, it goes back to collapsed
  // whenever this lazy item leaves composition.
  var isCollapsed by remember { mutableStateOf(true) }
  // The keys must match the ids passed to appendInlineContent below; each placeholder reserves a
  // 14sp-wide, 6sp-tall slot centred on the text line.
  val inlineContent = mapOf(
    "chevronUpId" to InlineTextContent(Placeholder(14.sp, 6.sp, PlaceholderVerticalAlign.Center)) {
      // The up chevron belongs to the last expanded rule, so it is only seen while the rules are
      // open.
      Icon(imageVector = Icons.Default.KeyboardArrowUp, contentDescription = null)
    },
    "chevronDownId" to InlineTextContent(Placeholder(14.sp, 6.sp, PlaceholderVerticalAlign.Center)) {
      // The down chevron is only shown while the rules are collapsed.
      AnimatedVisibility(visible = isCollapsed) {
        Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
      }
    },
  )
  // The whole block, expanded rules included, is one click target that toggles the collapsed flag.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .background(ColorPalette.colorPetal)
      .clickable { isCollapsed = !isCollapsed },
  ) {
    HorizontalDivider(color = ColorPalette.colorIvory)
    LongTermRuleItem(
      iconRes = R.drawable.ic_long_term_rules,
      annotatedText = buildAnnotatedString {
        append(stringResource(id = R.string.long_term_rules_title))
        // The alternate text stands in for the icon in the string; the chevron itself comes from
        // the inlineContent map.
        appendInlineContent("chevronDownId", "[icon]")
      },
      inlineContent = inlineContent,
    )
    // The three rules expand and collapse with animation.
    AnimatedVisibility(visible = !isCollapsed) {
      Column {
        LongTermRuleItem(iconRes = R.drawable.ic_long_term_rule_1, text = stringResource(id = R.string.long_term_rule_1))
        LongTermRuleItem(iconRes = R.drawable.ic_long_term_rule_2, text = stringResource(id = R.string.long_term_rule_2))
        LongTermRuleItem(
          iconRes = R.drawable.ic_long_term_rule_3,
          annotatedText = buildAnnotatedString {
            append(stringResource(id = R.string.long_term_rule_3))
            appendInlineContent("chevronUpId", "[icon]")
          },
          inlineContent = inlineContent,
        )
      }
    }
    HorizontalDivider(color = ColorPalette.colorIvory)
  }
}

/**
 * Draws an icon followed by a weighted text. The annotatedText is used whenever it is given, even
 * if text is also given; with neither set, only the icon is shown.
 */
@Composable
private fun LongTermRuleItem(
  modifier: Modifier = Modifier,
  iconRes: kotlin.Int,
  text: kotlin.String? = null,
  annotatedText: AnnotatedString? = null,
  inlineContent: Map<kotlin.String, InlineTextContent> = emptyMap(),
) {
  Row(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth()) {
    Image(painter = painterResource(id = iconRes), contentDescription = null)
    HorizontalSpacer(8.dp)
    if (annotatedText != null) {
      Text(
        text = annotatedText,
        modifier = Modifier.weight(1.0f),
        lineHeight = 18.sp,
        inlineContent = inlineContent,
        style = TextStyles.bodyLarge,
      )
    } else if (text != null) {
      Text(
        text = text,
        modifier = Modifier.weight(1.0f),
        lineHeight = 18.sp,
        style = TextStyles.bodyLarge,
      )
    }
  }
}
