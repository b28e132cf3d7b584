/*
 * Shows one ListItemModel as a dismissible card with two labels, an icon and a background, and can
 * hide itself after a delay. show stores the model and the auth header so that reshowIfVisible can
 * draw them again. The dismiss timer is shared by show, hide and onDetachedFromWindow, and each of
 * them disposes it before going on. Every visibility change is passed to the onVisibilityChanged
 * callback as a visible-or-not flag.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.binding2.IconWithTwoLabelsBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import app.items.ListItemModel
import java.util.concurrent.TimeUnit
import lt.selnenex.spark.R
import app.util.ImageUrlFactory
import app.util.loadGlideUrl
import app.util.loadResource
import app.util.subscribeCompletable

class SparkNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding: IconWithTwoLabelsBinding
    private var notification: ListItemModel? = null
    private var iconUrlAuthHeader: String? = null
    private var dismissTimer: Disposable? = null
    /**
     * Called from the onVisibilityChanged override with true only for VISIBLE, so INVISIBLE and
     * GONE both give false. Android also calls that override when an ancestor's visibility
     * changes.
     */
    var onVisibilityChanged: (Boolean) -> Unit = {}

    init {
        inflate(context, R.layout.viewgroup_icon_with_two_labels, this)
        binding = IconWithTwoLabelsBinding.bind(this)
    }

    fun hide() {
        visibility = View.GONE
        dismissTimer?.dispose()
    }

    fun reshowIfVisible() {
        // Draws the stored model again, which also restarts the five-second timer for highlighted
        // items. It does nothing after detach, because onDetachedFromWindow clears the stored
        // model.
        if (visibility == View.VISIBLE && notification != null) show(notification!!, iconUrlAuthHeader)
    }

    fun show(notification: ListItemModel, iconUrlAuthHeader: String? = null) {
        this.notification = notification
        this.iconUrlAuthHeader = iconUrlAuthHeader

        // With neither a title resource nor a subtitle the title row is hidden and keeps its old
        // text; the first label's colour is reset as in the other branch.
        if (notification.titleRes == null && notification.subtitle == null) {
            binding.secondLabel.visibility = View.GONE
            // trailingRes colours the first label in both branches and falls back to bg_main_color
            // when it is null.
            binding.firstLabel.setTextColor(ContextCompat.getColor(context, notification.trailingRes ?: R.color.bg_main_color))
        } else {
            val actionRes = notification.actionRes
            if (actionRes != null) {
                binding.secondLabel.setTextColor(ContextCompat.getColor(context, actionRes))
            } else {
                binding.secondLabel.setTextColor(ContextCompat.getColor(context, R.color.bg_main_color))
            }

            val labelColorRes = notification.trailingRes
            if (labelColorRes != null) {
                binding.firstLabel.setTextColor(ContextCompat.getColor(context, labelColorRes))
            } else {
                binding.firstLabel.setTextColor(ContextCompat.getColor(context, R.color.bg_main_color))
            }

            binding.secondLabel.visibility = View.VISIBLE
            val value = notification.value
            val titleRes = notification.titleRes

            // If both value and titleRes are set, value fills the format arguments of titleRes
            // through getString. A subtitle is used only when there is no titleRes.
            if (value != null && titleRes != null) {
                binding.secondLabel.text = context.getString(titleRes, value)
            } else if (titleRes != null) {
                binding.secondLabel.setText(titleRes)
            } else {
                binding.secondLabel.text = notification.subtitle
            }
        }


        // populate first label
        val message = notification.message
        val value = notification.secondaryText
        val subtitleRes = notification.subtitleRes

        // message takes priority. Otherwise subtitleRes must be non-null: it is used as plain text
        // when secondaryText is null and as a format with secondaryText as the argument when it is
        // not.
        if (message != null) {
            binding.firstLabel.text = message
        } else if (value == null) {
            binding.firstLabel.setText(subtitleRes!!)
        } else {
            binding.firstLabel.text = context.getString(subtitleRes!!, value)
        }

        // load icon
        val imageUrl = notification.title
        // The model's title field is the icon URL and is loaded together with the optional auth
        // header, showing a placeholder meanwhile. Without it, iconRes must be non-null.
        if (imageUrl != null) {
            binding.iconImage.loadGlideUrl(
                ImageUrlFactory.createGlideUrl(imageUrl, iconUrlAuthHeader),
                ContextCompat.getDrawable(context, R.drawable.ic_food_placeholder)
            )
        } else {
            binding.iconImage.invalidate()
            binding.iconImage.loadResource(notification.iconRes!!)
        }

        // set background
        val extraRes = notification.extraRes
        // extraRes overrides the default dismissible background.
        setBackgroundResource(extraRes ?: R.drawable.shadow_red_background_dismissible)


        visibility = View.VISIBLE
        // Any earlier timer is disposed before a new one is started.
        dismissTimer?.dispose()
        // Only highlighted items hide themselves, after five seconds. The delay runs off the main
        // thread, so observeOn brings hide back to it before it touches the view. Items that are
        // not highlighted stay until hide is called.
        if (notification.isHighlighted) dismissTimer =
            Completable.complete()
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletable({ hide() })


    }


    /**
     * Disposing the timer keeps hide from firing on a detached view.
     */
    override fun onDetachedFromWindow() {
        dismissTimer?.dispose()
        notification = null
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        onVisibilityChanged.invoke(visibility == View.VISIBLE)
    }
}
