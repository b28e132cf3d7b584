/*
 * Wraps a Kotlin function as a LiveData Observer that calls the function on each change. It
 * reports that function as its delegate, so equals and hashCode rest on the function. Two wrappers
 * around the same function therefore compare equal.
 */
package lt.selnenex.spark.features.signup.presentation

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
  private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
  public override fun getFunctionDelegate(): Function<*> = function

  public override fun onChanged(t: T): Unit = function(t)

  public override fun equals(other: Any?): Boolean = other is Observer<*> && other is
      FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  public override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
