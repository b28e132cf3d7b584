package lt.selnenex.spark.function.creditcard

import android.view.View
import lt.selnenex.spark.databinding.FragmentViewCreditCardBinding

/**
 * Passed to viewBinding to bind the fragment's already-inflated layout.
 */
object BindingFunction: (View) -> FragmentViewCreditCardBinding {
    override fun invoke(view: View): FragmentViewCreditCardBinding = FragmentViewCreditCardBinding.bind(view)
}
