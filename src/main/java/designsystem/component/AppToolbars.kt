/*
 * Two top-bar composables, a centred one and a start-aligned one, each wrap a Material 3 app bar
 * in a full-width column with a divider underneath. Navigation and action icons are drawn as
 * circle-clipped images, and toolbarClickable makes them clickable only when a callback is passed.
 * The title, icon and container colours come from a TopAppBarColors value, by default
 * CenteredToolbarColors.light(). The divider turns navy when a text title is set and otherwise
 * takes the container colour, so it blends into the bar.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.modifier.modifyIf
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Each slot uses the first non-null source: titleContent wins over title, and actions wins over
 * actionIcon. If neither source is set, the slot stays empty. The divider only checks title, so a
 * bar built with titleContent alone gets a divider in the container colour.
 */
@Composable
fun CenteredToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleContent: @Composable (() -> Unit)? = null,
    actionIcon: Icon? = null,
    colors: TopAppBarColors = CenteredToolbarColors.light(),
    onActionClick: (() -> Unit)? = null,
    navigationIcon: Icon? = null,
    onNavigationClick: (() -> Unit)? = null,
    actions: @Composable (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // The background is applied before the 8dp horizontal padding, so the padded strip at each
        // side is painted in the container colour as well.
        CenterAlignedTopAppBar(
            title = {
                when {
                    titleContent != null -> titleContent()
                    title != null -> Text(
                        text = title,
                        color = colors.titleContentColor,
                        style = TextStyles.titleLarge,
                        textAlign = TextAlign.Center
                    )
                }
            },
            modifier = Modifier
                .background(colors.containerColor)
                .padding(horizontal = 8.dp),
            navigationIcon = {
                navigationIcon?.let {
                    // The clip comes before the click handling, so the ripple is confined to a
                    // circle. Padding comes after the click handling, so it widens the touch area:
                    // a 24dp icon with 8dp on each side gives a 40dp circular target. A null
                    // onNavigationClick leaves the icon visible but inert.
                    Image(
                        painter = painterResource(id = navigationIcon.resId),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .toolbarClickable(onNavigationClick)
                            .padding(8.dp)
                            // The logo keeps its own size; other navigation icons are fixed to 24dp.
                            .modifyIf(navigationIcon != NavigationIcon.Logo) {
                                size(24.dp)
                            }
                    )
                }
            },
            actions = {
                when {
                    actions != null -> actions()
                    // This icon is only used when no actions content is supplied. Its size is
                    // always fixed at 24dp, with the same 40dp clickable circle as the navigation
                    // icon.
                    actionIcon != null -> Image(
                        painter = painterResource(id = actionIcon.resId),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .toolbarClickable(onActionClick)
                            .padding(8.dp)
                            .size(24.dp)
                    )
                }
            },
            colors = colors,
        )
        // Example: title = "Home" gives a navy line. With title = null the line is drawn in
        // colors.containerColor and looks like part of the bar.
        Divider(
            color = if (title != null) ColorPalette.colorNavy else colors.containerColor
        )
    }
}


/**
 * Start-aligned variant with a larger headline style. Unlike CenteredToolbar, it has no custom
 * title or actions slots, so only a text title and a single action icon can be shown.
 */
@Composable
fun TopToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    actionIcon: Icon? = null,
    colors: TopAppBarColors = CenteredToolbarColors.light(),
    onActionClick: (() -> Unit)? = null,
    navigationIcon: Icon? = null,
    onNavigationClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        TopAppBar(
            title = {
                title?.let {
                    Text(
                        text = title,
                        color = colors.titleContentColor,
                        style = TextStyles.headlineLarge,
                        textAlign = TextAlign.Center
                    )
                }
            },
            modifier = Modifier
                .background(colors.containerColor)
                .padding(horizontal = 8.dp),
            navigationIcon = {
                navigationIcon?.let {
                    Image(
                        painter = painterResource(id = navigationIcon.resId),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .toolbarClickable(onNavigationClick)
                            .padding(8.dp)
                            .modifyIf(navigationIcon != NavigationIcon.Logo) {
                                size(24.dp)
                            }
                    )
                }
            },
            actions = {
                actionIcon?.let {
                    // Shown only when actionIcon is non-null, and clickable only when
                    // onActionClick is also non-null.
                    Image(
                        painter = painterResource(id = actionIcon.resId),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .toolbarClickable(onActionClick)
                            .padding(8.dp)
                            .size(24.dp)
                    )
                }
            },
            colors = colors
        )
        // The same rule as the centred bar: the divider is navy only when a title string is
        // present.
        Divider(
            color = if (title != null) ColorPalette.colorNavy else colors.containerColor
        )
    }
}

/**
 * With a null onClick, then(Modifier) returns the receiver unchanged, so no click semantics or
 * ripple are added. Otherwise the clickable uses a bounded ripple in the accent colour, which
 * stays within any clip applied earlier in the chain.
 */
@Composable
fun Modifier.toolbarClickable(onClick: (() -> Unit)? = null): Modifier = then(
    onClick?.let {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = true, color = ColorPalette.colorAccent),
            onClick = onClick
        )
    } ?: Modifier
)

/**
 * Toolbar colours of AppIcons.java (decompiled CenteredToolbarColors): light is a white bar with
 * black title and icons, dark the reverse.
 */
object CenteredToolbarColors {
    // Used as the default for both toolbars, including the start-aligned TopToolbar, even though
    // the colours are built with the centre-aligned defaults helper.
    @Composable
    fun light(): TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = ColorPalette.colorWhite,
        navigationIconContentColor = ColorPalette.colorBlack2,
        titleContentColor = ColorPalette.colorBlack2,
        actionIconContentColor = ColorPalette.colorBlack2
    )

    // The same four roles as light() with the colours swapped. Any colours not listed here fall
    // back to the Material defaults.
    @Composable
    fun dark(): TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = ColorPalette.colorBlack2,
        navigationIconContentColor = ColorPalette.colorWhite,
        titleContentColor = ColorPalette.colorWhite,
        actionIconContentColor = ColorPalette.colorWhite
    )
}
