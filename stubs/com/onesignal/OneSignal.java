// Stand-in for the OneSignal push-notification SDK, which no registry here serves: it only
// takes the calls MainActivity.onCreate makes and sends or shows nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enabled) {
            return this;
        }

        /**
         * Starts nothing here, unlike the SDK's init.
         */
        public void init() {
        }
    }
}
