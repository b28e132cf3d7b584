/*
 * Binds a view to FormScreenBinding, for use as a viewBinding factory.
 */
package lt.selnenex.spark.function.creditcard

import android.view.View
import app.binding2.FormScreenBinding

object BindingFunction: (View) -> FormScreenBinding {
    override fun invoke(view: View): FormScreenBinding = FormScreenBinding.bind(view)
}
