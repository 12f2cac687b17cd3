/*
 * Loads the app's bundled typefaces from the assets fonts folder through one eagerly created
 * instance. Each call builds a new Typeface with Typeface.createFromAsset, and this class caches
 * nothing, so repeated calls load the file again.
 */
package com.belnovan.android.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontProvider {

    private static FontProvider instance = new FontProvider();

    private FontProvider() {}

    public static FontProvider getInstance() {
        return instance;
    }

    public Typeface getRobotoCondensedBold(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Bold.ttf");
    }

    public Typeface getRobotoCondensedRegular(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Regular.ttf");
    }

    public Typeface getRobotoCondensedLight(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Light.ttf");
    }

    public Typeface getRobotoThin(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Thin.ttf");
    }

    public Typeface getRobotoMedium(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf");
    }

    /**
     * Loads the same asset file as getRobotoCondensedRegular, so the two return equivalent
     * typefaces.
     */
    public Typeface getRobotoCondensedRegularAlt(AssetManager assets) {
        return Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Regular.ttf");
    }

}
