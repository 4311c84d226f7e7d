package com.briralio.gcapp.screens.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks an image from the device's gallery and keeps the picked Uri as the image to crop.
 */
public class GalleryHandler extends BaseCameraHandler {

    public GalleryHandler(Activity parent) {
        super(parent);
    }

    @Override
    protected void launchCamera() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pick, REQ_CODE_CAPTURE);
    }

    @Override
    public void onImageCaptured(Uri outputUri) {
        imageUri = outputUri;
    }
}
