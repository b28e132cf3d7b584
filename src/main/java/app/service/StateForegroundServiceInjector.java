package app.service;

import lt.selnenex.spark.notification.StateForegroundService;

/**
 * Members injector for StateForegroundService, implemented by the service component; NotificationServiceBase calls it once in onCreate.
 */
public interface StateForegroundServiceInjector {
    void injectStateForegroundService(StateForegroundService instance);
}
