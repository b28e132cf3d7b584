/*
 * Returns the manager's requestFocus as a bound (Int, Int) function reference.
 */
package ixrerex.camerax

import com.ixrerex.camerax.CameraXManager

fun FocusRequestFunction(manager: CameraXManager): (Int, Int) -> Unit{
    return manager::requestFocus
}
