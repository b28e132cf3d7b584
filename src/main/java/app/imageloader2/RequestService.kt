/*
 * Builds the options and result objects for an ImageRequest. createOptions picks a bitmap config
 * and scale from the request and target size. It falls back to ARGB_8888 when request.O() or the
 * hardware limits rule out the requested config. normalizeOptions later checks those options again
 * against bitmapPolicy and systemCallbacks. createErrorResult and createObserver wrap a request
 * into an ActionButton and a LifecycleJobDelegate.
 */
package app.imageloader2

import android.graphics.Bitmap
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.size.Size
import coil.util.SystemCallbacks
import imagesize.Scale
import imageutil.Bitmaps
import imageutil.ImageUtils
import imageutil.Logger
import imageutil.Requests
import kotlinx.coroutines.p

internal class RequestService(
    private val imageLoader: coil.c_2,
    private val systemCallbacks: SystemCallbacks,
    logger: Logger?,
) {

    private val bitmapPolicy = coil.util.a_2.a(logger)

    fun createErrorResult(request: ImageRequest, throwable: Throwable): ActionButton {
        val fallback = when (throwable) {
            is NullRequestDataException -> request.u() ?: request.t()
            else -> request.t()
        }
        return ActionButton(
            drawable = fallback,
            request = request,
            throwable = throwable,
        )
    }

    fun isConfigUsable(
        request: ImageRequest,
        config: Bitmap.Config,
    ): Boolean {
        return when {
            // Software configs always pass; a hardware config passes only when request.h() is
            // true, and the result of request.M() is not used.
            !Bitmaps.isHardware(config) -> true
            request.h() -> {
                request.M()
                true
            }
            else -> false
        }
    }

    fun createOptions(request: ImageRequest, size: Size): CardsRoute {
        val config = requestedConfig(request, size)
        val scale = requestedPrecision(request, size)
        // True only when request.i() is set, request.O() is empty and the chosen config is not
        // ALPHA_8.
        val allowInexactSize = request.i() &&
            request.O().isEmpty() &&
            config != Bitmap.Config.ALPHA_8

        return CardsRoute(
            request.l(),
            config,
            request.k(),
            size,
            scale,
            Requests.tags(request),
            allowInexactSize,
            request.I(),
            request.r(),
            request.x(),
            request.L(),
            request.E(),
            request.C(),
            request.s(),
            request.D(),
        )
    }

    fun createObserver(request: ImageRequest, job: p): EnterCarVinViewState {
        val lifecycle = request.z()
        request.M()
        return LifecycleJobDelegate(lifecycle, job)
    }

    fun normalizeOptions(options: CardsRoute): CardsRoute {
        var config = options.config
        var networkCachePolicy = options.networkCachePolicy
        var isChanged = false

        // Fall back to a software config if the hardware one can't be used.
        if (!isConfigValid(options)) {
            config = Bitmap.Config.ARGB_8888
            isChanged = true
        }

        // Disable fetching from the network if we know we're offline.
        if (options.networkCachePolicy.readEnabled && !systemCallbacks.b()) {
            networkCachePolicy = CachePolicy.DISABLED
            isChanged = true
        }

        // Returns the same instance when nothing changed; a copy is made only if the config or the
        // network policy was replaced.
        return if (isChanged) {
            options.copy(
                config = config,
                networkCachePolicy = networkCachePolicy,
            )
        } else {
            options
        }
    }

    /**
     * Keeps the request's config only if transformations and the hardware limits allow it.
     */
    private fun requestedConfig(
        request: ImageRequest,
        size: Size,
    ): Bitmap.Config {
        // Example: a hardware config requested for a size that bitmapPolicy rejects yields
        // ARGB_8888.
        return if (isTransformationAllowed(request) &&
            isRequestSizeValid(request, size)
        ) {
            request.j()
        } else {
            Bitmap.Config.ARGB_8888
        }
    }

    /**
     * Whether the request's config works with its transformations.
     */
    private fun isTransformationAllowed(request: ImageRequest) = request.O().isEmpty() || request.j() in ImageUtils.validTransformationConfigs()

    /**
     * 判断大小限制
     */
    private fun isRequestSizeValid(request: ImageRequest, size: Size): Boolean {
        if (!Bitmaps.isHardware(request.j())) {
            return true
        }
        // Both the request-level check and bitmapPolicy must allow hardware for this size.
        return isConfigUsable(request, request.j()) && bitmapPolicy.allowsHardwareFor(size)
    }

    private fun isConfigValid(options: CardsRoute): Boolean {  //检测类型
        // Unlike isRequestSizeValid, this ignores the size and the request flags and asks only
        // bitmapPolicy.
        return !Bitmaps.isHardware(options.config) || bitmapPolicy.allowsHardware()
    }

    /**
     * 设置精度
     */
    private fun requestedPrecision(
        request: ImageRequest,
        size: Size,
    ): Scale {
        // Prefer FIT when a dimension of the size is undefined.
        return if (size.b() != coil.size.c_2.b_2.a && size.a() != coil.size.c_2.b_2.a) {
            // request.J() is used only when neither dimension equals coil.size.c_2.b_2.a.
            request.J()
        } else {
            Scale.FIT
        }
    }
}
