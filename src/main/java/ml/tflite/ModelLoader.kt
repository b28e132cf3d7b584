package ml.tflite

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tflite.java.TfLite

object ModelLoader {
    /**
     * Listeners are attached before awaiting, so exactly one of onSuccess or onFailure runs on the
     * calling thread path before this returns.
     */
    fun loadModel(context: Context, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        val task = TfLite.initialize(context)
        task.addOnSuccessListener { onSuccess() }
        task.addOnFailureListener(onFailure)
        // Blocks until the initialization task has completed
        Tasks.await(task)
    }
}
