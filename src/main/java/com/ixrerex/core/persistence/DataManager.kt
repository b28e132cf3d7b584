package com.ixrerex.core.persistence

import java.io.Serializable

/** The session's models, one of each class, made with its no-argument constructor on first use. */
class DataManager : Serializable {
    private val models = HashMap<Class<*>, Any>()

    @Synchronized
    operator fun <T : Any> get(modelClass: Class<T>): T = modelClass.cast(models.getOrPut(modelClass) { modelClass.getDeclaredConstructor().newInstance() })

    @Synchronized
    fun put(model: Any) {
        models[model.javaClass] = model
    }

    @Synchronized
    fun <T : Any> put(modelClass: Class<T>, model: T) {
        models[modelClass] = model
    }
}
