/*
 * Renders an image source straight into its target without building a request. Remote and local
 * sources go to separate render methods, and the nested Factory creates these tasks.
 */
package app.image2;

import imagerequest.ImageSource;
import imagerequest.LocalImageSource;
import imagerequest.RemoteImageSource;

public final class ImageRenderTask implements ImageAction {
    private final DrawableTarget target;
    private final ImageSource source;

    public ImageRenderTask(DrawableTarget target, ImageSource source) {
        this.target = target;
        this.source = source;
    }

    @Override
    public void dispatch() {
        // The remote branch reads data through the RemoteImageSource cast and the local one
        // through the base type. Any other source type gets no call.
        if (source instanceof RemoteImageSource) {
            target.renderRemote(((RemoteImageSource) source).getData());
        } else if (source instanceof LocalImageSource) {
            target.renderLocal(source.getData());
        }
    }

    /**
     * Stateless factory: each create call returns a new task for the given target and source.
     */
    public static final class Factory implements ImageAction.Factory {
        @Override
        public ImageAction create(DrawableTarget target, ImageSource source) {
            return new ImageRenderTask(target, source);
        }

        /**
         * All Factory instances are equal and share one hash code, so they are interchangeable as
         * map keys or set entries.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof Factory;
        }

        @Override
        public int hashCode() {
            return Factory.class.hashCode();
        }
    }
}
