/*
 * Slides RecyclerView rows horizontally: a new row starts one root-view width to the left and
 * moves to its resting place, and a removed row leaves to the right after a fixed delay.
 */
package lt.selnenex.spark.function.map.animator

import androidx.recyclerview.widget.RecyclerView

class LeftSlideItemAnimator: BaseItemAnimator() {
    init {
        addDuration = 250L
        removeDuration = 250L
        moveDuration = 250L
        changeDuration = 250L
    }
    override fun prepareForAdd(holder: RecyclerView.ViewHolder) {
        // The offset is the full root-view width, so the row starts fully out of view; a width of
        // 1080 gives translationX -1080.
        holder.itemView.translationX = -holder.itemView.rootView.width.toFloat()
    }

    /**
     * Passing the view animator's own current interpolator back to it keeps that interpolator for
     * this animation.
     */
    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .translationX(0f)
            .setDuration(addDuration)
            .setInterpolator(holder.itemView.animate().interpolator)
            .setListener(AddListener(holder))
            .start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        // The start delay is hardcoded at 250 rather than read from removeDuration, so a removed
        // row waits 250 ms and then slides out for 250 ms.
        holder.itemView.animate()
            .translationX(holder.itemView.rootView.width.toFloat())
            .setDuration(removeDuration)
            .setInterpolator(holder.itemView.animate().interpolator)
            .setListener(RemoveListener(holder))
            .setStartDelay(250)
            .start()
    }
}
