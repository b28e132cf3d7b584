/*
 * Initializes the TensorFlow Lite runtime and blocks until it finishes. Listeners run on the
 * completing thread via directExecutor, so a callback can fire before loadModel returns. Failures
 * are reported only through onFailure, not rethrown.
 */
package ml.tflite

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tflite.java.TfLite
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object ModelLoader {
    private val directExecutor = Executor { it.run() }
    fun loadModel(context: Context, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        val task = TfLite.initialize(context)
        task.addOnSuccessListener(directExecutor) { onSuccess() }
        task.addOnFailureListener(directExecutor, onFailure)
        // Blocks until the initialization task has completed
        try {
            Tasks.await(task)
        } catch (e: ExecutionException) {
            // Already reported through onFailure
        }
    }
}
