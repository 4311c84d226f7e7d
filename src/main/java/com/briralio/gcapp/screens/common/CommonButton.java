/*
 * Button that, when inflated with attributes, loads its typeface from the app's assets if the
 * customFont attribute names a file.
 */
package com.briralio.gcapp.screens.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.resources.StyleableAttrIds;

public class CommonButton extends AppCompatButton {

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    /**
     * The attribute's first value is prefixed with fonts/, so "a.ttf" loads fonts/a.ttf. Null
     * attrs or a missing value keep the default typeface, and the TypedArray is recycled either
     * way.
     */
    private void applyCustomFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.customFont);
            String fontAsset = typedArray.getString(0); // Get the font path from XML attribute
            if (fontAsset != null) {
                Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontAsset);
                setTypeface(customFont);
            }
            typedArray.recycle();
        }
    }
}
