package com.ixrerex.core.plugins

/** Libraries a plugin needs on the class path. */
enum class PluginDependency(val className: String) {
    TFLITE("org.tensorflow.lite.Interpreter"),
}
