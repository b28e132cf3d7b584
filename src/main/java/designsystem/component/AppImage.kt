/*
 * Loads an image through Coil's AsyncImage and copies its loading, success and error callbacks
 * into a remembered AsyncImageState, so callers can compose extra content for each phase. The
 * request is rebuilt only when the model or crossfade changes, and the placeholder comes from
 * placeholderPainter, which switches to local drawables in previews. CallbackComponent is composed
 * after the image only once a callback has fired and at least one content slot is given.
 */
package designsystem.component

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import designsystem.R

/**
 * Records the last Coil callback: onError maps to CarStatusStyle, and Success carries the loaded
 * drawable that is handed to successContent.
 */
sealed class AsyncImageState {
    data object Loading : AsyncImageState()
    data class Success(val painter: Drawable) : AsyncImageState()
    data object CarStatusStyle : AsyncImageState()
}

@Composable
fun AppImage(
    modifier: Modifier = Modifier,
    model: Any?,
    alignment: Alignment = Alignment.Center,
    alpha: Float = 1f,
    /** Drawable placeholder while loading; -1 = no placeholder */
    placeholderRes: Int = -1,
    /** Drawable shown in inspection mode (previews) */
    fallbackRes: Int = R.drawable.ic_fallback_image,
    /** Crossfade duration in milliseconds, ignored for resource models; 0 = no crossfade */
    crossfadeMillis: Int = 0,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: Color? = null,
    clipToBounds: Boolean = true,
    contentDescription: String = "",
    loadingContent: (@Composable BoxScope.() -> Unit)? = null,
    successContent: (@Composable BoxScope.(Drawable) -> Unit)? = null,
    errorContent: (@Composable BoxScope.() -> Unit)? = null
) {
    // Starts as null, so no callback slot is composed before Coil reports its first state.
    var state by remember { mutableStateOf<AsyncImageState?>(null) }
    val context = LocalContext.current
    // Keyed on model and crossfadeMillis only, so recomposition reuses the same request until one
    // of them changes. An Int model always gets crossfade 0; for example, model = R.drawable.x
    // with crossfadeMillis = 300 still loads without a crossfade.
    val imageRequest = remember(model, crossfadeMillis) {
        ImageRequest.Builder(context)
            .data(model)
            .crossfade(if (model is Int) 0 else crossfadeMillis)
            .build()
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholderPainter(placeholderRes, fallbackRes, model),
        onLoading = { state = AsyncImageState.Loading },
        onSuccess = { state = AsyncImageState.Success(it.result.drawable) },
        onError = { state = AsyncImageState.CarStatusStyle },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter?.let { ColorFilter.tint(it) },
        clipToBounds = clipToBounds,
    )

    // Both conditions must hold, so an image with no slots skips the extra Box entirely, even
    // after its callbacks have set the state.
    if ((loadingContent != null || successContent != null || errorContent != null) && state != null) {
        CallbackComponent(state, loadingContent, successContent, errorContent)
    }
}

@Composable
private fun CallbackComponent(
    state: AsyncImageState?,
    loadingContent: (@Composable BoxScope.() -> Unit)? = null,
    successContent: (@Composable BoxScope.(Drawable) -> Unit)? = null,
    errorContent: (@Composable BoxScope.() -> Unit)? = null
) {
    Box(contentAlignment = Alignment.TopStart) {
        when (state) {
            is AsyncImageState.Loading -> loadingContent?.invoke(this)
            is AsyncImageState.Success -> successContent?.invoke(this, state.painter)
            is AsyncImageState.CarStatusStyle -> errorContent?.invoke(this)
            null -> {}
        }
    }
}


/** Placeholder painter for Coil: in inspection mode the model or fallback drawable, otherwise the placeholder drawable or null. */
@Composable
private fun placeholderPainter(placeholderRes: Int, fallbackRes: Int, model: Any?): Painter? {
    // In previews, a resource-id model is drawn directly when fallbackRes keeps its default, e.g.
    // model = R.drawable.x paints x. A custom fallbackRes is drawn instead.
    return if (LocalInspectionMode.current) {
        if (model is Int && fallbackRes == R.drawable.ic_fallback_image) {
            painterResource(model)
        } else {
            painterResource(fallbackRes)
        }
    } else {
        if (placeholderRes == -1) null else painterResource(placeholderRes)
    }
}
