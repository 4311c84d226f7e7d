/*
 * Runs the capture-and-crop flow for the handler that CameraHandlerHolder holds. onCreate takes
 * that handler, points it at this activity and asks for storage permission, and the permission
 * result goes back to the handler. onActivityResult sends a capture result on to cropping and a
 * crop result to the handler's result callback. If the holder is empty, onCreate does nothing
 * more.
 */
package com.briralio.gcapp.screens.customCamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

/**
 * Temporary activity used to dispatch the camera Intent and receive the result.
 */
public class TempActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Taken from the holder in onCreate; when it stays null, the result callbacks below only
     * finish.
     */
    BaseCameraHandler cameraHandler;

    //region onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a user cancel, tells the cancel listener and
        // closes this activity.
        if (resultCode != RESULT_OK){
            if (cameraHandler != null && cameraHandler.cancelListener != null)
                cameraHandler.cancelListener.onCancel();
            finish();
            return;
        }
        if (cameraHandler == null){
            finish();
            return;
        }
        switch (requestCode){
            case BaseCameraHandler.REQ_CODE_CAPTURE:
                    // When the camera returns no Intent, a Uri from createOutputUri is passed on
                    // instead of the Intent's data.
                    Uri result = (data != null)?data.getData():cameraHandler.createOutputUri();
                    cameraHandler.onImageCaptured(result);
                    cameraHandler.startCrop();
                break;
            case UCrop.REQUEST_CROP:
                    if (data != null)
                        cameraHandler.handleCropResult(data);
                    else
                        finish();
                break;
        }
    }
    //endregion

    //region onCreate()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CameraHandlerHolder.getInstance().getHandler() == null)
            return;
        cameraHandler = CameraHandlerHolder.getInstance().getHandler();
        cameraHandler.setActivity(this);
        // savedInstanceState is null only on first creation, so a recreated activity does not ask
        // for permission and launch the camera a second time.
        if (savedInstanceState == null)
            cameraHandler.requestStoragePermission();
    }
    //endregion

    //region onRequestPermissionsResult()
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or a missing handler, just closes the activity.
        if (requestCode == BaseCameraHandler.REQ_CODE_STORAGE_PERMISSION && cameraHandler != null)
            cameraHandler.onPermissionResult(grantResults);
        else
            finish();
    }
    //endregion
}
