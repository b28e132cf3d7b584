package settings2;

import kotlinx.coroutines.flow.E_2;

/**
 * Exposes loading and error state and accepts messages to post.
 */
public interface LanguageRepository {
    E_2 getLoadingState();

    E_2 getErrorState();

    void postMessage(String message);
}
