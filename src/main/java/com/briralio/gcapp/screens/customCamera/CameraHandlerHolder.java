/*
 * Keeps a single holder for the process, created on the first getInstance call, so one screen can
 * store a handler that another screen later reads.
 */
package com.briralio.gcapp.screens.customCamera;

/**
 * Hands the handler built by CameraLauncher over to TempActivity.
 */
public class CameraHandlerHolder {

    private static CameraHandlerHolder instance;

    private BaseCameraHandler handler;

    public static CameraHandlerHolder getInstance() {
        if (instance == null)
            instance = new CameraHandlerHolder();
        return instance;
    }

    public void setHandler(BaseCameraHandler handler) {
        this.handler = handler;
    }

    public BaseCameraHandler getHandler() {
        // Returns null until setHandler has been called.
        return handler;
    }
}
