/*
 * Navigation action from trip details to the document viewer; it carries the document URL and
 * title as string arguments under the keys "url" and "title".
 */
package lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ViewDocumentAction(
  val url: String,
  val title: String
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_tripDetailsFragment_to_viewDocumentFragment

  override val arguments: Bundle
    get() {
      // A new Bundle is built on every read of arguments, so callers cannot change a shared
      // instance.
      val result = Bundle()
      result.putString("url", this.url)
      result.putString("title", this.title)
      return result
    }

  override fun toString(): String =
    "ActionTripDetailsFragmentToViewDocumentFragment(url=$url, title=$title)"
}
