/*
 * Glide request listener that reports failed image loads to a ReportHelperService and can set how
 * often a GIF loops. Both Glide callbacks are final; subclasses react through the onError and
 * onSuccess hooks, which receive the model as a string. Both callbacks return false, so Glide
 * still does its own handling of the target.
 */
package com.elnetia.android.service;

import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageServiceCallback<T> implements RequestListener<T> {

    ReportHelperService reportHelperService;
    /**
     * A negative value, such as the -1 set by the one-argument constructor, leaves the loop count
     * alone; 0 or more is applied to GifDrawable results.
     */
    private final int gifRepeatCount;

    public ImageServiceCallback(ReportHelperService service) {
        this(service, -1);
    }

    public ImageServiceCallback(ReportHelperService service, int gifRepeatCount) {
        reportHelperService = service;
        this.gifRepeatCount = gifRepeatCount;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {

        String source = String.valueOf(model);
        // String.valueOf turns a null model into "null", so the check mostly depends on the
        // exception and its message being present.
        if (e != null && !TextUtils.isEmpty(source) && !TextUtils.isEmpty(e.getLocalizedMessage())) {
            String reason = source + ", " + e.getLocalizedMessage();
            reportHelperService.logCDNStatus(reason, e.getLocalizedMessage());
        }
        return onError(source, e);
    }

    /**
     * Returns false by default; its value becomes onLoadFailed's return.
     */
    public boolean onError(String source, Exception e) {
        return false;
    }

    @Override
    public final boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        if (gifRepeatCount >= 0) {
            if (resource instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) resource;
                gifDrawable.setLoopCount(gifRepeatCount);
            }
        }
        onSuccess(String.valueOf(model));
        return false;
    }

    public void onSuccess(String source) {
    }

}
