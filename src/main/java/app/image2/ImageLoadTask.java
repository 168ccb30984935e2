/*
 * Turns a target and an image source into one ImageRequest. The request is sent to the target's
 * remote or local load method, chosen by the source's runtime type.
 */
package app.image2;

import imageload.ImageRequest;
import imagerequest.ImageSource;
import imagerequest.LocalImageSource;
import imagerequest.RemoteImageSource;

public final class ImageLoadTask implements ImageAction {
    private DrawableTarget target;
    private ImageSource source;
    /**
     * Passed unchanged into the request and exposed through getSizeLimit.
     */
    private int sizeLimit;
    private boolean enabled;

    public ImageLoadTask(DrawableTarget target, ImageSource source, int sizeLimit, boolean enabled) {
        this.target = target;
        this.source = source;
        this.sizeLimit = sizeLimit;
        this.enabled = enabled;
    }

    @Override
    public void dispatch() {
        // The fifth argument is false only for a deferred RemoteImageSource; every local source
        // and every non-deferred remote one passes true. build() is called on the options at each
        // dispatch.
        ImageRequest request = new ImageRequest(target.getPlaceholder(), source.getData(),
                source.getOptions().build(), sizeLimit,
                !(source instanceof RemoteImageSource && ((RemoteImageSource) source).isDeferred()),
                enabled);

        // A source that is neither remote nor local gets no call, and the request built above is
        // dropped.
        if (source instanceof RemoteImageSource) {
            target.loadRemote(request);
        } else if (source instanceof LocalImageSource) {
            target.loadLocal(request);
        }
    }

    public final int getSizeLimit() {
        return sizeLimit;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
