/*
 * Holds the maintenance screen's orange and red colours, each with a translucent twin, all parsed
 * once when the object is first used. It also holds an adapter that turns a plain function into a
 * lifecycle Observer.
 */
package lt.selnenex.spark.function.maintenance.presentation

import android.graphics.Color
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

object MaintenanceColors {

    val orangeColor = Color.parseColor("#FF7A00")
    val translucentOrangeColor = Color.parseColor("#4DFF7A00")

    val redColor = Color.parseColor("#FF004C")
    val translucentRedColor = Color.parseColor("#4DFF004C")

    internal class ObserverAdapter(private val function: (value: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        // Equality and hashing rest only on the wrapped function, so two adapters around the same
        // function compare equal and hash alike.
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

}
