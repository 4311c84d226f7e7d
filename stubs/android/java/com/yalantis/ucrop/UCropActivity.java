// A stand-in for uCrop's UCropActivity (com.yalantis.ucrop), because that library is not served
// here. With no crop screen it cuts the centre of the source image to the asked aspect, scales it
// down to the maximum size, writes it as JPEG to the output Uri and returns that Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            float aspectX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float aspectY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            if (aspectX > 0 && aspectY > 0) {
                if (width * aspectY > height * aspectX)
                    width = Math.round(height * aspectX / aspectY);
                else
                    height = Math.round(width * aspectY / aspectX);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            int maxX = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxY = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
                float scale = Math.min(maxX / (float) width, maxY / (float) height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
