/*
 * Glide app module that sizes the disk cache from the cache volume and routes URL loads through an
 * OkHttp client. That client adds an image Accept header through intercept. Glide calls
 * applyOptions and registerComponents itself while it initialises.
 */
package com.elnetia.android.service;

import android.content.Context;
import android.os.StatFs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.elnetia.android.App;

import logging.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@GlideModule
public class DefaultGlideModule extends AppGlideModule implements Interceptor {

    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024; // 5MB
    private static final int MAX_DISK_CACHE_SIZE = 250 * 1024 * 1024; // 250MB

    /**
     * Cache size is one fiftieth of the volume, clamped to 5MB..250MB. With 32GB the raw value is
     * about 687MB and becomes 250MB; with 200MB it is about 4MB and rises to 5MB.
     */
    private int calculateDiskCacheSize() {
        int size = MIN_DISK_CACHE_SIZE;

        try {
            File cacheDir = App.getInstance().getCacheDir();
            String path = cacheDir.getAbsolutePath();
            StatFs statFs = new StatFs(path);
            // Block count times block size is the volume's total size; the long cast keeps the
            // product from overflowing int.
            long available = (long) statFs.getBlockCount() * statFs.getBlockSize();

            // The value is already at most 250MB, so the int cast cannot overflow. If StatFs
            // rejects the path, size stays at 5MB.
            size = (int) Math.min(available / 50, MAX_DISK_CACHE_SIZE);
        } catch (IllegalArgumentException ignored) {
        }

        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The disk cache factory places Glide's cache inside the app's internal cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, calculateDiskCacheSize()));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Logger.tag("SB_IMAGE_SERVICE").log("DefaultGlideModule.registerComponents()");

        // The HTTP response cache gets the same computed size, in the cache directory itself,
        // separate from Glide's decoded disk cache.
        OkHttpClient client =
            new OkHttpClient.Builder()
                .cache(new Cache(context.getCacheDir(), calculateDiskCacheSize()))
                .addInterceptor(this)
                .build();

        // Replacing the GlideUrl loader sends every GlideUrl load through this client, so each one
        // passes through intercept below.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // WebP is preferred over other images, and anything else is accepted at lower weight;
        // addHeader appends rather than replacing an existing Accept.
        String imageAccept = "image/webp,image/*,*/*;q=0.8";
        Request request =
            chain.request().newBuilder()
                .addHeader("Accept", imageAccept).build();
        return chain.proceed(request);
    }
}
