/*
 * Navigation arguments for model selection, holding one integer, selectedModelId. It converts to
 * and from a Bundle or a SavedStateHandle, and both readers yield -1 when the key is missing.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ModelSelectionFragmentArgs(
  val selectedModelId: Int
) : NavArgs {
  @Suppress("DEPRECATION")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("selectedModelId", this.selectedModelId)
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): ModelSelectionFragmentArgs {
      bundle.setClassLoader(ModelSelectionFragmentArgs::class.java.classLoader)
      val _arg_selectedModelId: Int
      // Example: a bundle without the key yields ModelSelectionFragmentArgs(-1), which the view
      // model treats as no preselected model.
      if (bundle.containsKey("selectedModelId")) {
        _arg_selectedModelId = bundle.getInt("selectedModelId")
      } else {
        _arg_selectedModelId = -1
      }
      return ModelSelectionFragmentArgs(_arg_selectedModelId)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ModelSelectionFragmentArgs {
      val _arg_selectedModelId: Int
      // A key that is present but holds null is rejected, since the argument is a non-null Int;
      // only an absent key falls back to -1.
      if (savedStateHandle.contains("selectedModelId")) {
        val _tmp = savedStateHandle.get<Int?>("selectedModelId")
        if (_tmp == null) {
          throw IllegalArgumentException("Argument \"selectedModelId\" of type integer does not support null values")
        }
        _arg_selectedModelId = _tmp
      } else {
        _arg_selectedModelId = -1
      }
      return ModelSelectionFragmentArgs(_arg_selectedModelId)
    }
  }
}
