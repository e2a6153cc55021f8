/*
 * Keeps a static handle to the running Application, set in onCreate, so code without a Context can
 * reach it through getContext(). On start it creates the video and image folders under the app's
 * external files directory and initialises HTTP.
 */
package com.video.edit.jone;

import android.app.Application;

import com.video.edit.jone.util.FileUtils;
import com.video.edit.jone.util.HttpInitializer;

public class App extends Application {
    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileUtils.createFolder(getVideoDir());
        FileUtils.createFolder(getImageDir());
        HttpInitializer.init(this);
    }

    public String getVideoDir() {
        return getExternalFilesDir(null) + "/video";
    }

    public String getImageDir() {
        return getExternalFilesDir(null) + "/image";
    }
}
