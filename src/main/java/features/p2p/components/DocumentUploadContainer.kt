/*
 * Renders a document upload section: a header with an uploaded/total counter, one row per document
 * whose trailing icon follows its upload state, and an optional tile for adding files.
 * DocumentUploadContainer is the entry point. It passes the list size to DocumentHeader as the
 * uploaded count. For each document it hands DocumentItem a lambda that closes over that document,
 * so the caller's remove callback receives the item itself. No state is held here beyond a
 * remembered interaction source: the list, visibility flag and callbacks all come from the caller,
 * and the UI recomposes when they change.
 */
package features.p2p.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pribenex.DocumentItem as UploadDocument

import designsystem.component.CircularLoader

import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.presentation.UploadState

import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Shows the title and a counter built from two plain ints, so uploaded 2 and total 5 reads "2/5".
 * No clamping is done, so a count above total is shown as it is, for example "6/5".
 */
@Composable
fun DocumentHeader(
    title: String,
    uploaded: Int,
    total: Int,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The weight lets the title take the space left after the counter, so a long title wraps
        // instead of pushing the counter out of the row.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            text = title,
            style = TextStyles.titleMedium.copy(color = ColorPalette.colorRed)
        )
        Text(
            text = "$uploaded/$total",
            style = TextStyles.labelSmall.copy(color = ColorPalette.colorRed)
        )
    }
}

@Composable
fun DocumentItem(
    item: UploadDocument,
    onRemoveClicked: () -> Unit,
) {
    // Each change of uploadState fades the whole row layout over 500 ms. The content reads
    // currentStep rather than item.uploadState, so the outgoing frame keeps drawing its old state
    // while it fades out.
    Crossfade(
        targetState = item.uploadState,
        animationSpec = tween(500)
    ) { currentStep ->
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = if (currentStep == UploadState.UploadFinished) ColorPalette.colorFrost else ColorPalette.colorPetal,
                        shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.fileicon),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        modifier = Modifier.weight(1f),
                        text = item.fileName,
                        style = TextStyles.bodyLarge
                    )
                    Spacer(modifier = Modifier.width(10.dp))

                    // Trailing element depends on the upload step
                    when (currentStep) {
                        UploadState.Uploading -> {
                            CircularLoader(
                                modifier = Modifier.size(16.dp),
                                strokeWidth = 2.dp
                            )
                        }

                        UploadState.UploadFinished -> {
                            Image(
                                painter = painterResource(id = R.drawable.filedoneicon),
                                contentDescription = null,
                            )
                        }

                        UploadState.ReadyToRemove -> {
                            // The interaction source is remembered inside this Crossfade slot, so
                            // it survives recomposition while the row stays in the removable
                            // state.
                            val interactionSource = remember {
                                MutableInteractionSource()
                            }
                            Image(
                                painter = painterResource(id = R.drawable.filejunkicon),
                                contentDescription = null,
                                modifier = Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = ripple(
                                        bounded = false,
                                    ),
                                    onClick = onRemoveClicked,
                                )
                            )
                        }
                    }
                }
            }
            // This spacer sits inside the faded column, so every row, including the last, is
            // followed by an 8 dp gap before the next element.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * maxFiles (default 5) only feeds the description text. It doesn't cap the documents list, and it
 * doesn't hide the add tile: only visible decides that. total is independent of maxFiles and
 * drives the header counter alone.
 */
@Composable
fun DocumentUploadContainer(
    header: String,
    title: String,
    total: Int,
    maxFiles: Int = 5,
    visible: Boolean,
    documents: List<UploadDocument>,
    onRemoveDocumentClicked: (UploadDocument) -> Unit,
    onAddDocumentClicked: () -> Unit,
) {

    Column(modifier = Modifier.fillMaxWidth()) {
        DocumentHeader(
            title = header,
            uploaded = documents.size,
            total = total
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Each iteration's lambda captures its own document, so tapping remove on the second row
        // passes the second document to onRemoveDocumentClicked.
        documents.forEach { document ->
            DocumentItem(
                item = document,
                onRemoveClicked = {
                    onRemoveDocumentClicked(document)
                }
            )
        }

        // When visible turns false the add tile animates out with AnimatedVisibility's default
        // enter and exit transitions, while the document rows stay in place.
        AnimatedVisibility(visible = visible) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorPalette.colorPetal,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable {
                        onAddDocumentClicked()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.cloudpublishicon),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        Text(
                            text = title,
                            style = TextStyles.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // maxFiles is passed as the format argument of the description string, so
                        // with the default it is filled in as 5.
                        Text(
                            text = stringResource(
                                id = R.string.upload_document_description,
                                maxFiles
                            ),
                            style = TextStyle(
                                color = ColorPalette.colorRed,
                                fontSize = 12.sp,
                                fontWeight = FontWeight(300),
                                fontFamily = AppFonts.fontFamily,
                                lineHeight = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
