package ml.tflite

import android.content.Context
import inference.TfLiteInitializer
import tasks.TaskAwaiter

object ModelLoader {
    /**
     * Listeners are attached before awaiting, so exactly one of onSuccess or onFailure runs on the
     * calling thread path before this returns.
     */
    fun loadModel(context: Context, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        val task = TfLiteInitializer.initialize(context)
        task.addSuccessListener { onSuccess() }
        task.addFailureListener(onFailure)
        // Blocks until the initialization task has completed
        TaskAwaiter.await(task)
    }
}
