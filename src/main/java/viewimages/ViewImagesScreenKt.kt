/*
 * Shows the view state's photos in a full-screen swipeable pager, one zoomable image per page,
 * under a toolbar with a close button and with round arrow buttons that step between pages.
 * ViewImagesScreen collects the view model's state, passes each pending action on to the caller,
 * and gives ViewImagesScreenUi the state and the close callback. The pager takes its page count
 * from imageCount through a lambda, while each page reads its URL from carDamage photoUrls by page
 * index, so the two have to agree. ArrowButton draws both the back and the forward control.
 */
package viewimages

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import designsystem.component.CircularLoader
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.ixlato.view_images.ArrowButtonDirection
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import ui.theme.ColorPalette

/**
 * Circular clickable control: clip and clickable come before padding, so the touch area is the
 * full 40dp circle (4dp padding around a 32dp body), while the shadow and white fill cover only
 * the inner 32dp.
 */
@Composable
fun ArrowButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    direction: ArrowButtonDirection,
) {
    Box(
        modifier =
            modifier
                .clip(CircleShape)
                .clickable { onClick() }
                .padding(4.dp)
                .size(32.dp)
                .shadow(
                    elevation = 3.dp,
                    shape = CircleShape,
                    clip = true,
                ).background(
                    color = ColorPalette.colorWhite,
                    shape = CircleShape,
                ),
    ) {
        // Both branches use auto-mirrored arrows, so in right-to-left layouts the Back and Forward
        // icons flip to follow the text direction.
        when (direction) {
            ArrowButtonDirection.Back ->
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                )

            ArrowButtonDirection.Forward ->
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                )
        }
    }
}

@Composable
fun ViewImagesScreen(
    viewModel: ViewImagesViewModel = hiltViewModel(),
    onAction: (ViewImagesAction) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The action is handled once, in an effect keyed on it rather than during composition, and
    // clearAction clears it before it is forwarded.
    val pendingAction = uiState.action
    // Because the effect is keyed on the action itself, a null action starts the effect but does
    // nothing, and a new non-null action cancels the running effect and starts a fresh one.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            onAction(action)
        }
    }

    // Only the close callback goes back to the view model; page changes stay in the local pager
    // state and are never reported upward.
    ViewImagesScreenUi(
        uiState = uiState,
        onCloseClicked = viewModel::onCloseClicked,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ViewImagesScreenUi(
    uiState: ViewImagesViewState,
    onCloseClicked: () -> Unit,
) {
    // initialPage is read only when the state is first remembered, so a later change to
    // selectedImageIndex does not move the pager. The pageCount lambda is read again on each use,
    // so the count can change. For example, selectedImageIndex 2 with imageCount 5 opens on the
    // third of five pages.
    val pagerState =
        rememberPagerState(
            initialPage = uiState.selectedImageIndex,
            pageCount = { uiState.imageCount },
        )
    // The scope is tied to this composition, so arrow-triggered scroll animations are cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    Scaffold(
        topBar = {
            CenteredToolbar(
                navigationIcon = Icon.Close,
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = ColorPalette.colorWhite,
                        titleContentColor = ColorPalette.colorBlack2,
                        actionIconContentColor = ColorPalette.colorBlack2,
                    ),
                onNavigationClick = onCloseClicked,
            )
        },
        containerColor = Color.Transparent,
        content = { padding ->
            Box(
                modifier =
                    Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .background(ColorPalette.colorWhite)
                        .padding(16.dp),
            ) {
                // Pages are composed lazily, so each page's remembered zoom state and loading flag
                // last only while that page stays composed.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { index ->
                    val zoomState = rememberZoomState(maxScale = 7f)
                    // The flag starts false, so no indicator shows until Coil reports onLoading.
                    var isLoading by remember { mutableStateOf(false) }
                    // A null carDamage or a null photoUrls leaves the page blank, with no image
                    // and no indicator. Otherwise the URL is taken at the page index, so photoUrls
                    // must hold at least imageCount entries.
                    val imageUrl = uiState.carDamage?.photoUrls?.get(index)

                    Box {
                        if (imageUrl != null) {
                            // Size.ORIGINAL decodes the image at full resolution rather than at
                            // the view size, so zooming up to 7x enlarges real pixels. crossfade
                            // fades the image in once it loads.
                            val model =
                                ImageRequest
                                    .Builder(context)
                                    .data(imageUrl)
                                    .crossfade(true)
                                    .size(Size.ORIGINAL)
                                    .build()

                            // On success the painter's intrinsic size is passed to the zoom state,
                            // so zoom and pan bounds follow the fitted picture and not the whole
                            // box.
                            AsyncImage(
                                model = model,
                                contentDescription = null,
                                modifier =
                                    Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(14.dp))
                                        .zoomable(zoomState)
                                        .align(Alignment.Center),
                                onLoading = { isLoading = true },
                                onSuccess = { state ->
                                    zoomState.setContentSize(state.painter.intrinsicSize)
                                    isLoading = false
                                },
                                onError = { isLoading = false },
                                contentScale = ContentScale.Fit,
                            )

                            // The indicator overlays the image centre and fades out once onSuccess
                            // or onError clears isLoading.
                            AnimatedVisibility(
                                visible = isLoading,
                                modifier = Modifier.align(Alignment.Center),
                            ) {
                                CircularLoader(modifier = Modifier.align(Alignment.Center))
                            }
                        }
                    }

                    // Reset the zoom of pages that are no longer the settled one
                    val isSettled = index == pagerState.settledPage
                    // Keyed on isSettled, this effect runs again whenever the page gains or loses
                    // settled status. Swiping from page 1 to page 2 reruns page 1's effect with
                    // false and resets its zoom, so a page still composed next to the current one
                    // is unzoomed when you come back to it.
                    LaunchedEffect(isSettled) {
                        if (!isSettled) {
                            zoomState.reset()
                        }
                    }
                }

                // Arrows appear only when there is more than one image. With a single image
                // neither arrow is shown.
                if (uiState.imageCount > 1) {
                    // currentPage follows the page nearest the centre while dragging, so the back
                    // arrow hides or shows during a swipe, not only once it settles.
                    if (pagerState.currentPage > 0) {
                        ArrowButton(
                            modifier = Modifier.align(Alignment.CenterStart),
                            onClick = {
                                scope.launch {
                                    // The clamp keeps the target at 0 or above even if the page
                                    // changed before the click ran. For example, currentPage 3
                                    // scrolls to 2, and currentPage 0 stays at 0.
                                    val previousPosition = maxOf(0, pagerState.currentPage - 1)
                                    pagerState.animateScrollToPage(previousPosition)
                                }
                            },
                            direction = ArrowButtonDirection.Back,
                        )
                    }
                    // With pageCount 5 the forward arrow shows on pages 0 to 3 and hides on page
                    // 4.
                    if (pagerState.currentPage < pagerState.pageCount - 1) {
                        ArrowButton(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            onClick = {
                                scope.launch {
                                    // The target is capped at the last page. For example,
                                    // currentPage 2 of 5 scrolls to 3, and currentPage 4 stays at
                                    // 4.
                                    val nextPosition = minOf(pagerState.pageCount - 1, pagerState.currentPage + 1)
                                    pagerState.animateScrollToPage(nextPosition)
                                }
                            },
                            direction = ArrowButtonDirection.Forward,
                        )
                    }
                }
            }
        },
    )
}
