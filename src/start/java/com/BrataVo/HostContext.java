package com.BrataVo;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of sendBroadcast: Android parcels the intent when it is sent, while
 * Robolectric hands the sender's own object to the receivers later, so a change made after
 * sending (HomeActivityNew reuses one intent for all its commands) would reach them. The
 * receivers get a copy taken at sending, as on Android. Registered in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class HostContext extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        super.sendBroadcast(new Intent(intent));
    }
}
