/*
 * Three stages an upload can be in, in declaration order.
 */
package lt.selnenex.spark.features.p2p.presentation

enum class UploadState {
    Uploading,
    UploadFinished,
    ReadyToRemove;
}
