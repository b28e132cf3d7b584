/*
 * Data access contract in Kotlin suspend form: each Object-returning method takes a Continuation,
 * while invalidate is a plain call.
 */
package app.repository;

public interface DataSource {

    Object get(kotlin.coroutines.Continuation continuation);

    Object fetch(boolean forceRefresh, kotlin.coroutines.Continuation continuation);

    void invalidate();

    Object getByKey(String key, kotlin.coroutines.Continuation continuation);
}
