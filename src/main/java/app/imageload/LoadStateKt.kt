/*
 * Extension telling whether a load state is SUCCESS, not merely finished.
 */
package app.imageload

val ImageLoadQueue.ImageRequest.LoadState.isSuccess
    get() = this == ImageLoadQueue.ImageRequest.LoadState.SUCCESS
