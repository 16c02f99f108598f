/*
 * Runs once per process before any activity. It gives the model database its Context and sets up
 * the shared image loader with default settings.
 */
package com.jalralia.orange;

import android.app.Application;

import com.dalrorel.commonlib.db.crud.DataSupport;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class OrangeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any model call, since every DataSupport operation needs the helper set
        // here.
        DataSupport.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
