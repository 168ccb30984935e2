package com.elnetia.android.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The app's Glide entry point (what Glide's annotation processor generates for DefaultGlideModule):
 * request managers are GlideRequests, made by GeneratedAppGlideModuleImpl's factory.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
