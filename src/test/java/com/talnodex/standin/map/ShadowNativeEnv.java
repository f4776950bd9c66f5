package com.talnodex.standin.map;

import com.ellaza.mapdal.Auth;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.SdkAuth;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the map SDK's native device auth (libmapbar_navicore, not here). The SDK's licence check stays
 * in force and no key is made: loading the device's auth info refuses, as the engine does for a device without
 * a licence, through the SDK's own auth callback (SDK auth: SdkAuth.ErrorCode.licenseMissing; data auth:
 * Auth.Error.licenseMissing). SdkAuth's permissions stay 0 and Auth stays uninitialised. The other natives of
 * NativeEnv return Robolectric's defaults.
 */
@Implements(NativeEnv.class)
public class ShadowNativeEnv {

    @Implementation
    protected static void nativeLoadDeviceAuthInfo(NativeEnv.AuthCallback callback, String serialNumber,
            String model, boolean synchronous) {
        if (callback != null) {
            callback.onSdkAuthComplete(SdkAuth.ErrorCode.licenseMissing);
            callback.onDataAuthComplete(Auth.Error.licenseMissing);
        }
    }
}
