/*
 * Mirrors the left slide: new rows enter from the right, with a per-holder start delay, and
 * removed rows leave to the left after a fixed 250 ms wait.
 */
package lt.selnenex.spark.function.map.animator

import androidx.recyclerview.widget.RecyclerView

class RightSlideItemAnimator : BaseItemAnimator() {
    init {
        addDuration = 250L
        removeDuration = 250L
        moveDuration = 250L
        changeDuration = 250L
    }
    override fun prepareForAdd(holder: RecyclerView.ViewHolder) {
        // A positive full-width offset parks the row beyond the right edge; a width of 720 gives
        // translationX 720.
        holder.itemView.translationX = holder.itemView.rootView.width.toFloat()
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .translationX(0f)
            .setDuration(addDuration)
            .setInterpolator(holder.itemView.animate().interpolator)
            .setListener(AddListener(holder))
            .setStartDelay(getStartDelay(holder))
            .start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        // The removal direction is the reverse of the add, so rows exit on the side opposite to
        // where new ones enter.
        holder.itemView.animate()
            .translationX(-holder.itemView.rootView.width.toFloat())
            .setDuration(removeDuration)
            .setInterpolator(holder.itemView.animate().interpolator)
            .setListener(RemoveListener(holder))
            .setStartDelay(250)
            .start()
    }
}
