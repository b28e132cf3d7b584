/*
 * Builds interpreter options restricted to the system-provided TensorFlow Lite runtime, copying
 * NNAPI use and thread count only when set; a null field keeps the library default.
 */
package ml.tflite

import app.config.Options
import org.tensorflow.lite.InterpreterApi

/**
 * Converts [Options] to [InterpreterApi.Options] that can be passed to Tensorflow.
 */
fun Options.toInterpreterApiOptions() =
    InterpreterApi.Options()
        .setRuntime(
            InterpreterApi.Options.TfLiteRuntime.FROM_SYSTEM_ONLY
        )
        .also { intercepterOptions ->
            enabled?.let {
                intercepterOptions.setUseNNAPI(it)
            }

            count?.let {
                intercepterOptions.setNumThreads(it)
            }
        }
