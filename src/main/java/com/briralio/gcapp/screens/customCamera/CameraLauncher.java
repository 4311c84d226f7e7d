package com.briralio.gcapp.screens.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starter utility class for camera and gallery
 */

public class CameraLauncher {

    //region Private Members
    private BaseCameraHandler handler;
    /**
     * The launching activity. The handler is bound to it until TempActivity takes over.
     */
    private Activity activity;
    //endregion

    //region CameraLauncher(Activity parent, int mode)
    /**
     * Constructor
     * @param parent -> the activity requesting the camera Intent
     * @param mode -> 0: camera handler; any other value: gallery handler
     */
    public CameraLauncher(Activity parent, int mode){
        activity = parent;
        // The handler is built at once, and its constructor reads the app name from this activity.
        handler = (mode == 0)?(new CameraHandler(activity)):(new GalleryHandler(activity));
    }
    //endregion

    //region launch()
    /**
     * Starts TempActivity and registers the handler with the holder
     */
    public void launch(){
        Intent temp = new Intent(activity,TempActivity.class);
        // startActivity only queues the launch. When launch() runs on the main thread, the handler
        // below is registered before TempActivity.onCreate reads the holder.
        activity.startActivity(temp);
        CameraHandlerHolder.getInstance().setHandler(handler);
    }
    //endregion

    //region SETTERS
    public CameraLauncher setToolbarColor(int color){
        // Setters pass straight to the handler. Call them before launch() so they are in place
        // when TempActivity starts.
        handler.setToolbarColor(color);
        return this;
    }

    public CameraLauncher setDirectory(String dir){
        handler.setDirectory(dir);
        return this;
    }

    public CameraLauncher setAppName(String name){
        handler.setAppName(name);
        return this;
    }

    public CameraLauncher setResultListener(CameraLauncher.ResultCallback listener){
        handler.setResultListener(listener);
        return this;
    }

    public CameraLauncher setCancelListener(CameraLauncher.CancelCallback listener){
        handler.setCancelListener(listener);
        return this;
    }

    public CameraLauncher setUseTimestamp(boolean flag){
        handler.setUseTimestamp(flag);
        return this;
    }
//endregion

    //region INTERFACES
    /**
     * Interface definition for callback when user cancelled action
     */
    public interface CancelCallback{
        void onCancel();
    }

    /**
     * Interface definition for callback on successful capture
     */
    public interface ResultCallback{
        void onResult(Uri path);
    }
    //endregion
}
