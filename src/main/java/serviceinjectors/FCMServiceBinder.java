package serviceinjectors;

import lt.selnenex.spark.firebase.FCMService;

/**
 * Members injector for FCMService, implemented by the service component; FCMServiceBase calls it once in onCreate.
 */
public interface FCMServiceBinder {
    void bindFCMService(FCMService instance);
}
