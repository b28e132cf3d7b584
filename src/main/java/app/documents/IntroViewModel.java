/*
 * Keeps the screen state in a mutable state flow and exposes only a read-only view of it. Each
 * action replaces the state with a copy whose route is NavigateBack, OpenCarDetailsIntro or null.
 * Going through copy leaves every other part of the state as it was.
 */
package app.documents;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class IntroViewModel extends ViewModel {

  /**
   * Starts from a NecessaryDocumentsViewState built with its default values.
   */
  private final MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(new NecessaryDocumentsViewState());

  private final StateFlow uiState = FlowKt.asStateFlow(mutableState);

  /**
   * Read-only view of the screen state, including a pending navigation event.
   */
  public final StateFlow uiState() {
    return uiState;
  }

  public final void navigateBack() {
    MutableStateFlow state = mutableState;

    // Compare-and-set loop: if another thread changed the value between the read and the set,
    // compareAndSet fails and the copy is rebuilt from the newer value, so no concurrent update is
    // lost.
    while (true) {
      Object old = state.getValue();

      NecessaryDocumentsViewState current = (NecessaryDocumentsViewState)old;
      NecessaryDocumentsViewState updated = current.copy(NavigateBack.INSTANCE);
      if (state.compareAndSet(old, updated)) {
        return;
      }
    }
  }

  public final void openCarDetails() {
    MutableStateFlow state = mutableState;

    while (true) {
      Object old = state.getValue();

      NecessaryDocumentsViewState current = (NecessaryDocumentsViewState)old;
      NecessaryDocumentsViewState updated = current.copy(OpenCarDetailsIntro.INSTANCE);
      if (state.compareAndSet(old, updated)) {
        return;
      }
    }
  }

  public final void clearNavigation() {
    MutableStateFlow state = mutableState;

    while (true) {
      Object old = state.getValue();
      NecessaryDocumentsViewState current = (NecessaryDocumentsViewState)old;
      // A null route clears whichever route is pending.
      NecessaryDocumentsViewState updated = current.copy(null);
      if (state.compareAndSet(old, updated)) {
        return;
      }
    }
  }
}
