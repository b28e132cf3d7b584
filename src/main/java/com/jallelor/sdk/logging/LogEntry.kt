package com.jallelor.sdk.logging

class LogEntry(val level: Level, val tag: String, val message: String) {
    enum class Level {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
