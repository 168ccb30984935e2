package sharewin

/** Whether the picture of a shared win was uploaded. */
sealed class UploadState {
    object UploadSuccess : UploadState()
    object UploadFailed : UploadState()
}
