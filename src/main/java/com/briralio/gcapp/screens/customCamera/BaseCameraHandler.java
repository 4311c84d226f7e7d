package com.briralio.gcapp.screens.customCamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briralio.gcapp.screens.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Abstract Camera Handler class
 */

public abstract class BaseCameraHandler {

    //region Constants
    public static final int REQ_CODE_STORAGE_PERMISSION = 201;
    /**
     * TempActivity routes results by these codes and UCrop.REQUEST_CROP, so they must stay
     * distinct from each other and from that code.
     */
    public static final int REQ_CODE_CAPTURE = 200;
    //endregion

    //region Member Variables
    /**
     * Image Uri of the captured image
     */
    protected Uri imageUri;

    /**
     * Parent Activity
     */
    protected Activity activity;

    /**
     * Reference to the callback for the cancel action
     */
    protected CameraLauncher.CancelCallback cancelListener;

    /**
     * Reference to the callback for the success case
     */
    protected CameraLauncher.ResultCallback resultListener;

    /**
     * True to generate file names with timestamp. Default: true
     */
    private boolean useTimestamp = true;

    /**
     * Directory name for saving images
     */
    private String directory = null;

    /**
     * Toolbar color for the cropping activity; stored but not applied
     */
    private int toolbarColor = Color.parseColor("#ed1b24");

    /**
     * Cropping lib instance
     */
    private UCrop cropper;

    /**
     * App name used for naming images
     */
    private String appName;
//endregion

    //region Constructor

    /**
     * Constructor of the Base Camera Handler. Sets the reference to the parent activity and
     * gets the app name for creating names
     * @param parent --> Reference to Parent Activity
     */
    public BaseCameraHandler(Activity parent){
        activity = parent;
        // Default base name for saved images. setAppName replaces it, but the folder name below
        // still uses the string resource.
        appName = activity.getString(R.string.app_name);
    }
    //endregion

    //region createOutputUri()

    /**
     * Creates the output URI. Checks for existing directory and names the file after appName,
     * adding a timestamp if the timestamp flag has been set. Creates a uri from the full path.
     * @return --> URI of the output file
     */
    protected Uri createOutputUri(){
        // With no directory, the path is external storage + "/DCIM/" + the app name resource.
        // Otherwise it is external storage + "/" + directory, so a directory of "Pics" gives
        // ".../Pics".
        String outPath = Environment.getExternalStorageDirectory()+"/"+((directory == null)?(Environment.DIRECTORY_DCIM + "/" + activity.getString(R.string.app_name)):(directory));

        //Make sure the new directory exists beforehand
        File orig = new File(outPath);
        // mkdir creates only the last path segment and its result is ignored, so every parent
        // folder must already exist.
        if (!orig.exists())
            orig.mkdir();

        //Create the full path
        String newNom = appName;
        // An appName of "GC" gives "GC_yyyyMMdd_HHmmss.jpg", or "GC.jpg" without the timestamp.
        // Two calls in the same second, or any calls with the timestamp off, produce the same file
        // name. Locale.US keeps the digits ASCII.
        newNom = newNom + ((useTimestamp)?("_" + new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.US).format(new Date(System.currentTimeMillis()))):(""))+".jpg";

        //Convert full path to URI
        return Uri.fromFile(new File(orig,newNom));
    }
    //endregion

    //region handleCropResult(Intent data)

    /**
     * Called when the cropping operation is complete.
     * Returns the Uri of the cropped image through the callback invocation
     * @param data --> Result Intent of the cropping activity
     */
    public void handleCropResult(Intent data){
        Uri newUri = UCrop.getOutput(data);
        // The activity finishes whether or not a listener is set.
        if (resultListener!=null)
            resultListener.onResult(newUri);
        activity.finish();
    }
//endregion

    //region onPermissionResult(int[] results)

    /**
     * Called with the result of the storage permission request
     * @param results --> Result array; 0 -> GRANTED, Otherwise -> DENIED
     */
    public void onPermissionResult(int[] results){
        // An empty results array, as from an interrupted request, is treated the same as a denial.
        if ((results.length > 0) && (results[0] == PackageManager.PERMISSION_GRANTED))
            launchCamera();
        else {
            if (cancelListener != null)
                cancelListener.onCancel();
            activity.finish();
        }
    }
//endregion

    //region startCrop()

    /**
     * Starts the cropping by first initializing a new instance of UCrop then setting the pref
     * options and customizing the cropping lib UI
     */
    public void startCrop(){
        // The cropper is built only once. Later calls reuse the source and output Uris fixed on
        // the first call.
        if (cropper==null) {
            //Initialize new instance of UCrop Activity w/ 1:1 ratio
            cropper = UCrop.of(imageUri, createOutputUri())
            .withAspectRatio(2,2);

            //Set preference options for cropping
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            // Caps the cropped image at 500 x 500 pixels.
            options.withMaxResultSize(500, 500);

            //Customize the UI
            options.setToolbarColor(ContextCompat.getColor(activity, R.color.black));
            options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black));
            options.setActiveWidgetColor(ContextCompat.getColor(activity,R.color.violate));

            cropper = cropper.withOptions(options);
        }
        // The crop result returns to this activity's onActivityResult with UCrop.REQUEST_CROP.
        cropper.start(activity);
    }

//endregion

    //region requestStoragePermission()

    /**
     * Checks permission for using storage. If granted, the camera is launched,
     * otherwise, permission is requested
     */
    public void requestStoragePermission(){
        // Up to Android 10 WRITE_EXTERNAL_STORAGE is checked, otherwise READ_EXTERNAL_STORAGE. If it
        // is already granted, the camera starts directly and onPermissionResult is never called.
        String storagePermission = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, storagePermission) != PackageManager.PERMISSION_GRANTED)//Request for storage
            ActivityCompat.requestPermissions(activity,new String[]{storagePermission},REQ_CODE_STORAGE_PERMISSION);
        else
            launchCamera();
    }
    //endregion

    //region CALLBACKS

    /**
     * Called with the Uri of the captured image before cropping starts.
     * Does nothing here; subclasses may override it.
     */
    public void onImageCaptured(Uri outputUri) {}

    /**
     * Abstract method where camera Intent is launched.
     */
    protected abstract void launchCamera();
    //endregion

    //region SETTERS

    public BaseCameraHandler setToolbarColor(int color){
        toolbarColor = color;
        return this;
    }

    public BaseCameraHandler setDirectory(String dir){
        directory = dir;
        return this;
    }

    public BaseCameraHandler setAppName(String name){
        appName = name;
        return this;
    }

    public BaseCameraHandler setResultListener(CameraLauncher.ResultCallback listener){
        resultListener = listener;
        return this;
    }

    public BaseCameraHandler setCancelListener(CameraLauncher.CancelCallback listener){
        cancelListener = listener;
        return this;
    }

    /**
     * Used by TempActivity. Afterwards finish() and the crop launch act on that activity instead
     * of the one passed to the constructor.
     */
    public BaseCameraHandler setActivity(Activity parent){
        activity = parent;
        return this;
    }

    public BaseCameraHandler setUseTimestamp(boolean flag){
        useTimestamp = flag;
        return this;
    }
    //endregion
}
