/*
 * Loads images from the app's assets as drawables through one shared instance that holds the
 * application context.
 */
package com.calroza.adsdk.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the SDK's images from the app's assets.
 */
public class AssetsUtil {
    private static AssetsUtil instance;
    private final Context context;

    private AssetsUtil(Context context) {
        // Holding the application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; after that the context
     * argument is ignored.
     */
    public static synchronized AssetsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AssetsUtil(context);
        }
        return instance;
    }

    /** The image, or null when the asset is missing or unreadable. */
    public Drawable getDrawable(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            LogUtils.i("AssetsUtil", "no asset " + name + ": " + e);
            return null;
        }
    }
}
