/*
 * Draws a shimmer on a View by giving its Paint a horizontal gradient that runs primary, then
 * reflection, then primary colour. The gradient is slid sideways with a Matrix. g builds the
 * gradient and marks setup done, notifying the listener once. j stores the offset and redraws, and
 * f applies it while drawing. The colour setters rebuild the gradient only after setup.
 */
package com.romainpiel.shimmer;

import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class c_2 {
    private LinearGradient d;
    private Matrix e;

    private boolean i;
    private a_2 j;
    private boolean h;

    private int f;
    private int g;

    private float c;
    private View a;
    private Paint b;

    public c_2(View view, Paint paint, AttributeSet attributeSet) {
        this.a = view;
        this.b = paint;
        this.d(attributeSet);
    }

    private void d(AttributeSet attrs) {
        this.g = -1;
        if (attrs != null) {
            // The reflection colour falls back to -1 when the attribute is absent, and the
            // fallback is also kept when reading throws.
            TypedArray array = this.a.getContext().obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
            if (array != null) {
                try {
                    this.g = array.getColor(R.styleable.ShimmerView_reflectionColor, -1);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    // Sits in finally so the TypedArray is recycled even after an error.
                    array.recycle();
                }
            }
        }

        this.e = new Matrix();
    }

    private void h() {
        // The gradient spans x from -width to 0, so at offset 0 it lies left of the view. It uses
        // the width at build time, so a later resize keeps the old span until the gradient is
        // rebuilt.
        this.d = new LinearGradient(-this.a.getWidth(), 0.0F, 0.0F, 0.0F, new int[]{this.f, this.g, this.f}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP);
        this.b.setShader(this.d);
    }

    public void f() {
        if (this.h) {
            // The shader was removed on a non-animating pass, so it is reattached before moving.
            if (this.b.getShader() == null) {
                this.b.setShader(this.d);
            }

            // The shift is twice the offset. With width 100 and offset 50, the gradient moves by
            // 100 and exactly covers 0 to 100.
            this.e.setTranslate(2.0F * this.c, 0.0F);
            this.d.setLocalMatrix(this.e);
        } else {
            this.b.setShader(null);
        }

    }

    protected void g() {
        this.h();
        // The listener fires only on the first setup; later calls just rebuild the gradient.
        if (!this.i) {
            this.i = true;
            if (this.j != null) {
                this.j.a(this.a);
            }
        }

    }

    public void j(float gradientX) {
        this.c = gradientX;
        this.a.invalidate();
    }

    public void k(int primaryColor) {
        this.f = primaryColor;
        // Before setup the colour is only stored, and g picks it up when it builds the gradient.
        if (this.i) {
            this.h();
        }

    }

    public void l(int reflectionColor) {
        this.g = reflectionColor;
        if (this.i) {
            this.h();
        }

    }

    public float a() {
        return this.c;
    }

    public int b() {
        return this.f;
    }

    public int c() {
        return this.g;
    }

    public boolean e() {
        return this.i;
    }

    public void i(a_2 animationListener) {
        this.j = animationListener;
    }

    public void m(boolean animating) {
        this.h = animating;
    }

    public interface a_2 {
        void a(View view);
    }
}
