// Stand-in for androidx.core's ActivityCompat (androidx.core ships only as an AAR, which this
// Maven build can't use): hands on to the Activity's own method.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Below API 23 androidx delivers the results through the activity's callback itself, but this
     * stub always calls Activity.requestPermissions, which exists only from API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
