package app.util

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

fun View.tryNavigate(@IdRes id: Int, args: Bundle? = null, navOptions: NavOptions? = null): Boolean {
    // Every helper here returns true only if navigate completed without throwing.
    var result = false
    try {
        findNavController().navigate(id, args, navOptions)
        result = true
    } catch (e: Exception) {
        // Navigation failures are ignored; the result reports them
    }
    return result
}


fun Fragment.tryNavigateFragment(
        @IdRes id: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null
): Boolean {
    var result = false
    try {
        findNavController().navigate(id, args, navOptions)
        result = true
    } catch (e: Exception) {
        // Navigation failures are ignored; the result reports them
    }
    return result
}


fun Fragment.tryNavigateDeepLink(deeplinkUri: Uri, args: Bundle? = null, navOptions: NavOptions? = null): Boolean {
    var result = false
    try {
        // args is never passed on; only the URI and navOptions reach navigate.
        findNavController().navigate(deeplinkUri, navOptions)
        result = true
    } catch (e: Exception) {
        // Navigation failures are ignored; the result reports them
    }
    return result
}


fun NavController.tryNavigateController(@IdRes id: Int, args: Bundle? = null, navOptions: NavOptions? = null): Boolean {
    var result = false
    try {
        navigate(id, args, navOptions)
        result = true
    } catch (e: Exception) {
        // Navigation failures are ignored; the result reports them
    }
    return result
}


fun Fragment.tryNavigateUp(): Boolean {
    var result = false
    try {
        // This result comes from navigateUp() itself, so it can be false even when nothing is thrown.
        result = findNavController().navigateUp()
    } catch (e: Exception) {
        // Navigation failures are ignored; the result reports them
    }
    return result
}
