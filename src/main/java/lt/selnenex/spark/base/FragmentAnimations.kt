package lt.selnenex.spark.base

import androidx.annotation.AnimRes
import lt.selnenex.spark.R

/**
 * The enter, exit, pop-enter and pop-exit animations MainActivity puts on its navigation options:
 * Default for screens opened over the map, Menu for the side menu sliding in from the left.
 */
sealed class FragmentAnimations(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int,
) {
    object Default : FragmentAnimations(R.anim.nav_enter_anim, R.anim.fade_out_450, R.anim.nav_enter_anim, R.anim.fade_out_450)

    object Menu : FragmentAnimations(R.anim.menu_slide_in, R.anim.fade_out_450, R.anim.menu_slide_in, R.anim.fade_out_450)
}
