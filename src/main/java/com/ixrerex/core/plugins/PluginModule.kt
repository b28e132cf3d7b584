package com.ixrerex.core.plugins

/** The SDK's plugins: each is linked when its class is there (and its dependencies). */
enum class PluginModule(val className: String, val dependencies: List<PluginDependency> = emptyList()) {
    DOCFINDER("com.ixrerex.core.extraction.docfinder.classifier.Classifier", listOf(PluginDependency.TFLITE)),
    BARCODE("com.ixrerex.barcode.BarcodePlugin"),
    BARCODE_NATIVE("com.ixrerex.barcode.NativeBarcodePlugin"),
    EMULATOR("com.ixrerex.emulator.EmulatorPlugin"),
}
