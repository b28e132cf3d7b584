/*
 * Wraps IntroItemContent as a reusable composable lambda, keyed with the same id its trace event
 * uses.
 */
package app.ixrebex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object BecomeIxreBexComposables {
    val introContent: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(-1325516408, false, IntroItemContent)
}
