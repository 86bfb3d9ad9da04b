// Stand-in for androidx.core's ContextCompat (androidx.core ships only as an AAR, which this
// Maven build can't use): hands on to the Context's own method.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // A null permission makes androidx throw IllegalArgumentException, but this stub passes it
        // unchecked to Context.checkPermission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
