package c.e;

import android.content.Context;

/**
 * Stand-in for the push notification SDK that the app calls under the name c.e.f2; it is not served
 * by any registry. It sends nothing: v keeps what the app registered with, so that it can be read.
 */
public class f2 {
    /** The builder in use; the app expects one to exist before it sets its own. */
    public static g_2 J = new g_2(null, null);

    public static Context context;
    public static String projectNumber, appId;
    public static l notificationHandler, openedHandler;

    /** Registers the app for push with its sender's project number and its app id. */
    public static void v(Context context, String projectNumber, String appId, l notificationHandler, l openedHandler) {
        f2.context = context;
        f2.projectNumber = projectNumber;
        f2.appId = appId;
        f2.notificationHandler = notificationHandler;
        f2.openedHandler = openedHandler;
    }

    /** The settings of a registration: a context, two handlers and whether to show notifications. */
    public static class g_2 {
        public Context a;
        public l b, c;
        public boolean d;

        public g_2(Context context, l openedHandler) {
            a = context;
            c = openedHandler;
        }
    }

    /** Receives push events. */
    public interface l {
    }
}
