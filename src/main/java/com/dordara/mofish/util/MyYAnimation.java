/*
 * Spins a view one full turn around its vertical axis over three seconds, using a Camera to build
 * the 3D rotation matrix around the view's centre.
 */
package com.dordara.mofish.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyYAnimation extends Animation {
    Camera camera = new Camera();
    int centerX;
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // The duration is fixed here, so any duration set before initialize is overwritten.
        setDuration(3000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation trans) {
        Matrix matrix = trans.getMatrix();
        camera.save();
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // Moving the centre to the origin before the rotation and back afterwards makes the turn
        // pivot on the view's middle instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);//避免可能的偏移
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }


}
