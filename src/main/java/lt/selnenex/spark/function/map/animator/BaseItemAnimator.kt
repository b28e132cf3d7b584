package lt.selnenex.spark.function.map.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Base of the map list's slide animators: an added row is placed by [prepareForAdd] and slid in by
 * [animateAddImpl], a removed row slid out by [animateRemoveImpl]; moves and changes stay the
 * default ones. [AddListener] and [RemoveListener] put the row back and report it finished.
 */
abstract class BaseItemAnimator : DefaultItemAnimator() {
    private val running = mutableSetOf<RecyclerView.ViewHolder>()

    protected abstract fun prepareForAdd(holder: RecyclerView.ViewHolder)

    protected abstract fun animateAddImpl(holder: RecyclerView.ViewHolder)

    protected abstract fun animateRemoveImpl(holder: RecyclerView.ViewHolder)

    /**
     * Rows added together start one after another, a quarter of the add duration apart.
     */
    protected fun getStartDelay(holder: RecyclerView.ViewHolder): Long =
        abs(holder.layoutPosition * addDuration / 4)

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        prepareForAdd(holder)
        running += holder
        dispatchAddStarting(holder)
        animateAddImpl(holder)
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        running += holder
        dispatchRemoveStarting(holder)
        animateRemoveImpl(holder)
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        if (item in running) item.itemView.animate().cancel()
        super.endAnimation(item)
    }

    override fun endAnimations() {
        running.toList().forEach { it.itemView.animate().cancel() }
        super.endAnimations()
    }

    override fun isRunning(): Boolean = running.isNotEmpty() || super.isRunning()

    private fun finish(holder: RecyclerView.ViewHolder, added: Boolean) {
        holder.itemView.animate().setListener(null).setStartDelay(0)
        holder.itemView.translationX = 0f
        if (!running.remove(holder)) return
        if (added) dispatchAddFinished(holder) else dispatchRemoveFinished(holder)
        if (!isRunning) dispatchAnimationsFinished()
    }

    inner class AddListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = finish(holder, added = true)
    }

    inner class RemoveListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = finish(holder, added = false)
    }
}
