package com.briralio.gcapp.screens.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Takes a photo with the device's camera app, which writes it to the output Uri, and keeps that
 * Uri as the image to crop.
 */
public class CameraHandler extends BaseCameraHandler {

    public CameraHandler(Activity parent) {
        super(parent);
    }

    @Override
    protected void launchCamera() {
        imageUri = createOutputUri();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(capture, REQ_CODE_CAPTURE);
    }

    /**
     * Camera apps given EXTRA_OUTPUT mostly return no data Uri; the photo is then the file given
     * to them.
     */
    @Override
    public void onImageCaptured(Uri outputUri) {
        if (outputUri != null)
            imageUri = outputUri;
    }
}
