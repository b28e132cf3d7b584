/*
 * A log record of level, tag and text; the secondary constructor passes an empty tag.
 */
package com.jallelor.sdk.logging

class LogEntry(val level: Level, val tag: String, val message: String) {
    constructor(message: String, level: Level) : this(level, "", message)

    enum class Level {
        DEBUG,
        INFO,
        WARN,
        ERROR,
        LOG
    }
}
