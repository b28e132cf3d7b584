package com.jallelor.sdk.holder

/**
 * Holds one nullable value that can be replaced at any time; an omitted initial value leaves it
 * null.
 */
class ValueHolder<T>(initial: T? = null) {
    private var value: T? = null

    init {
        value = initial
    }

    fun setValue(value: T?) {
        this.value = value
    }

    fun getValue() = value
}
