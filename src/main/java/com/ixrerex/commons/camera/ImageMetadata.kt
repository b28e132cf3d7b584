/*
 * Serializable metadata variants whose JSON is built by the base asJson writing "flash", with each
 * subclass adding its own keys.
 */
package com.ixrerex.commons.camera

import java.io.Serializable
import org.json.JSONObject

sealed class ImageMetadata(open val flash: Boolean) : Serializable {

    data class Tilted(val angle: Int, override val flash: Boolean) : ImageMetadata(flash) {
        /**
         * Starts from the base object, so the result holds both "flash" and "angle".
         */
        override fun asJson(): JSONObject = super.asJson()
            .put("angle", angle)
    }

    open fun asJson(): JSONObject = JSONObject()
        .put("flash", flash)

}
