package app.ads.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: how often ads show, which ads are on, the update prompt, and the addresses of
 * the app's own backend. The backend's stand-in (stubs/server) answers at baseUrl on this machine.
 */
public class AppConfig {
    public static int adCounter = 0;
    public static int adInterval = 3;
    public static int adLimit = 3;
    public static boolean adsEnabled = true;
    public static boolean showBanner = true;
    public static boolean showInterstitialAd = true;
    /**
     * showOverlay and updateEnabled hold the text "true" or "false", not booleans, so compare them
     * as strings.
     */
    public static String showOverlay = "true";
    public static String baseUrl = "http://localhost:8089/";
    /**
     * configUrl is built from baseUrl once, when the class loads. Assigning baseUrl later leaves
     * configUrl unchanged.
     */
    public static String configUrl = baseUrl + "config.php";
    public static String appLink = "https://play.google.com/store/apps/details?id=com.ralviMex.getHighBitVideoMusic";
    public static String updateEnabled = "false";
    public static String updateMessage = "A new version of Free Music App is ready to install.";
    public static String updateTitle = "Update available";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Settings go to the private preferences file "AppConfig". Changes made through editor are
     * kept only once committed or applied.
     */
    public AppConfig(Context context) {
        prefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
