/*
 * Stand-in for the OneSignal push SDK (not served in a form the app can use). There is no push
 * service here: init() only records the chosen settings.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {
        OSInFocusDisplayOption displayOption;
        boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            initialized = this;
        }
    }

    static Builder initialized;

    public static Builder startInit(Context context) {
        return new Builder();
    }
}
