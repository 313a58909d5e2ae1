/*
 * Stand-in for the OneSignal push SDK (not served in a form the app can use). There is no push
 * service here: the builder takes the app's settings and init() does nothing more.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }
}
