/*
 * Renders the document upload screen from a view model's state and sends user input back to it.
 * DocumentsUploadScreen collects the view state, turns a pending one-shot action into one of its
 * navigation callbacks, and shows the dialog the state holds, if any. It then hands the state and
 * view-model method references to DocumentsUploadUi. DocumentsUploadUi keeps no state of its own:
 * it draws a scrolling list of a header, one upload container per document section and a trailing
 * item, with a submit button fixed below the list.
 */
package documentsupload

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.theme.AppTheme
import designsystem.component.CenteredToolbar
import designsystem.component.BoxShadowLine
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import features.p2p.components.DocumentUploadContainer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel
import app.pribenex.DocumentItem
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors
import designsystem.component.SparkButton

/**
 * The view model defaults to the instance from the nearest ViewModelStoreOwner, so callers usually
 * pass only the navigation lambdas. Those lambdas run only when the view model puts a matching
 * action into its state.
 */
@Composable
fun DocumentsUploadScreen(
  viewModel: DocumentsUploadViewModel = viewModel(),
  navigateToMyCars: () -> Unit,
  navigateToCarDetails: (Int) -> Unit,
  openDocumentSelection: (String) -> Unit,
  navigateBack: () -> Unit,
) {
  // Collection pauses while the lifecycle is below STARTED, so state changes made in the
  // background show up when the screen resumes.
  val viewState by viewModel.uiState.collectAsStateWithLifecycle()

  // The action is handled in an effect keyed on it, not during composition, so the same
  // navigation runs once; it is cleared from the state before navigating.
  val pendingAction = viewState.action
  // After clearAction empties the action, the key becomes null and the restarted effect does
  // nothing. A new action restarts the effect and cancels any run still in progress.
  LaunchedEffect(pendingAction) {
    pendingAction?.let { action ->
      viewModel.clearAction()

      when (action) {
        is DocumentsUploadAction.ExpiredDocumentsMode -> navigateToCarDetails(action.carId)
        is DocumentsUploadAction.FirstTimeDocumentsMode -> navigateToMyCars()
        is DocumentsUploadAction.DocumentSelectionAction -> openDocumentSelection(action.documentType)
        DocumentsUploadAction.NavigateBack -> navigateBack()
      }
    }
  }

  // The dialog stays composed for as long as the state holds one, so closing it depends on the
  // view-model method that its dismiss handler calls.
  viewState.dialog?.let { dialog ->
    when (dialog) {
      // Dismissing the success dialog calls showDocumentsHint, not clearErrorMessage, so closing
      // it leads on to the next step instead of only clearing the dialog.
      DocumentsUploadDialog.SuccessDialog -> SingleButtonDialog(
        title = stringResource(R.string.txt_document_declaration),
        message = stringResource(R.string.txt_document_declaration_description),
        onDismiss = viewModel::showDocumentsHint,
      )

      DocumentsUploadDialog.FileTooLargeError -> SingleButtonDialog(
        title = stringResource(R.string.ttl_update_app),
        message = stringResource(R.string.txt_file_too_large, 5),
        onDismiss = viewModel::clearErrorMessage,
      )

      is DocumentsUploadDialog.ErrorMessage -> SingleButtonDialog(
        message = dialog.message,
        onDismiss = viewModel::clearErrorMessage,
      )
    }
  }

  // Every callback is a view-model method reference, so user input goes straight to the view model
  // and DocumentsUploadUi keeps no state of its own.
  DocumentsUploadUi(
    viewState = viewState,
    onSubmitButtonClicked = viewModel::submitCarForRevisionAction,
    onAddDocumentClicked = viewModel::setSelectedDocumentType,
    onRemoveDocumentClicked = viewModel::removeDocument,
    onBackClicked = viewModel::navigateBack,
  )
}

/**
 * With zero content window insets, the Scaffold's padding covers only the top bar. That padding is
 * applied as the list's content padding, so the first item starts below the toolbar.
 */
@Composable
fun DocumentsUploadUi(
  viewState: DocumentsUploadViewState,
  onSubmitButtonClicked: () -> Unit,
  onAddDocumentClicked: (CarDocumentType) -> Unit,
  onRemoveDocumentClicked: (DocumentItem, CarDocumentType) -> Unit,
  onBackClicked: () -> Unit,
) = Scaffold(
  topBar = {
    CenteredToolbar(
      title = viewState.toolbarTitle,
      navigationIcon = NavigationIcon.BackDark,
      onNavigationClick = onBackClicked,
      colors = CenteredToolbarColors.light(),
    )
  },
  containerColor = ColorPalette.colorSage,
  contentWindowInsets = WindowInsets(0.dp),
) { contentPaddings ->
  Surface(
    modifier = Modifier.fillMaxSize(),
    color = ColorPalette.colorSage,
  ) {
    Column(modifier = Modifier
      .fillMaxWidth()
      .background(Color.White)) {
      // The weighted box takes all the height the button column leaves, so the button stays at the
      // bottom while only the list scrolls.
      Box(modifier = Modifier
        .fillMaxWidth()
        .weight(1f)) {
        LazyColumn(
          modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .align(Alignment.TopStart),
          contentPadding = contentPaddings,
        ) {
          item {
            Spacer(Modifier.height(32.dp))
            Text(
              text = viewState.title,
              style = TextStyles.headlineLarge,
            )
            Spacer(Modifier.height(8.dp))
            Text(
              text = viewState.description,
              style = TextStyles.labelSmall,
            )
          }
          // Each section's callbacks capture that section's documentType. For example, removing a
          // document from the second section calls onRemoveDocumentClicked(document,
          // secondSection.documentType), so the view model learns which section the document
          // belongs to.
          items(items = viewState.documentSections) { section ->
            Spacer(Modifier.height(32.dp))
            DocumentUploadContainer(
              header = section.heading,
              title = section.uploadTitle,
              total = section.documentsLimit,
              visible = section.isUnderLimit,
              documents = section.documents,
              onRemoveDocumentClicked = { document ->
                onRemoveDocumentClicked(document, section.documentType)
              },
              onAddDocumentClicked = { onAddDocumentClicked(section.documentType) },
            )
          }
          item {
            // The item's LazyItemScope is passed in as the argument.
            DocumentsUploadComposables.itemLambda(this)
          }
        }

        // It is declared after the list inside the same Box, so the line is drawn over the list's
        // bottom edge, just above the button area.
        BoxShadowLine(
          modifier = Modifier
            .align(Alignment.BottomStart),
        )
      }

      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
      ) {
        Spacer(Modifier.height(20.dp))

        // The button is enabled exactly when allSectionsEmpty is true, and isLoading is passed
        // through as its loading flag.
        SparkButton(
          modifier = Modifier.fillMaxWidth(),
          text = viewState.buttonTitle,
          loading = viewState.isLoading,
          onClick = onSubmitButtonClicked,
          enabled = viewState.allSectionsEmpty,
        )

        Spacer(Modifier.height(20.dp))
      }
    }
  }
}
