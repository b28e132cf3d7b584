package com.ixrerex.commons.log

/**
 * Log levels
 */
enum class LogLevel {

  /**
   * No Logging
   */
  OFF,
  /**
   * Verbose Logging
   */
  VERBOSE,
  /**
   * Debug Logging
   */
  DEBUG,
  /**
   * Information Logging
   */
  INFO,
  /**
   * Warn Logging
   */
  WARN,
  /**
   * Error Logging
   */
  ERROR
}
