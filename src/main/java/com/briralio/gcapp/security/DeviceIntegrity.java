/*
 * Maps the device recognition verdict array to a list of strings.
 */
package com.briralio.gcapp.security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceIntegrity {

    @SerializedName("deviceRecognitionVerdict")
    @Expose
    private List<String> deviceRecognitionVerdicts = null;

    /**
     * Returns the stored list itself, which is null when the key was absent.
     */
    public List<String> getDeviceRecognitionVerdicts() {
        return deviceRecognitionVerdicts;
    }
}
