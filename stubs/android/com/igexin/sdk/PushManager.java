// Stand-in for the Getui push SDK (a push service that is not rebuilt): initialize() only marks
// the SDK started; messages reach the app's GTIntentService when a run starts it with a payload.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }
}
