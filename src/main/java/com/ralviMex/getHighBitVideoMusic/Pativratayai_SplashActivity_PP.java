/*
 * Splash screen that downloads a JSON config in the background, copies most of its fields into the
 * "Mysharedprefences" SharedPreferences, and then chooses between starting the main activity at
 * once and showing a remote image. The image can act as an update prompt with no close button, or
 * as a promo that can be closed. Every path out goes through startMainActivity, which also
 * finishes the splash. The config fields are written on the worker thread and read in
 * onPostExecute on the UI thread.
 */
package com.ralviMex.getHighBitVideoMusic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.ads.dialog.AppConfig;

import com.bumptech.glide.Glide;

import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_PostGet_PP.Pativratayai_Get_PP;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pativratayai_SplashActivity_PP extends Activity {

    public ImageView downloadImage;
    public ImageButton closeButton;
    public ImageView loadingImage;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    /**
     * Defaults that apply until the config arrives. They match the values the fallback branch
     * writes to prefs.
     */
    public String adsEnabled = "no", convertValue = "gogogo", directStore = "no", downloadEnabled = "yes", downloadSiteMusic = "1",
            downloadSiteVideo = "1", downloadUsaMusic = "yes", downloadUsaVideo = "yes", downloadVideo = "yes", firstAds = "no", imageUrl = "", packageName = "",
            playerLocal = "no", playerSite = "1", searchSite = "1";

    public String searchSiteValue = "var ytInitialData =";

    /**
     * Stays true unless the fetch returns null or parsing throws.
     */
    public boolean configLoaded = true;
    public String updateApp = "no", updateMyApp = "no";

    /**
     * Remote version code, compared with the installed versionCode in onPostExecute.
     */
    public int versionCode = 0;

    public void startMainActivity() {
        try {
            // The static field is cleared before the main activity starts, and any exception is
            // ignored.
            Pativratayai_MainActivity_PP.Hd9SearchTask = null;
        } catch (Exception e) {
        }
        Intent intent = new Intent(getApplicationContext(), Pativratayai_MainActivity_PP.class);
        startActivity(intent);
        // Finishing keeps the splash off the back stack, so Back from the main activity does not
        // return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pativratayai_layout_splash);
        prefs = getSharedPreferences("Mysharedprefences", MODE_PRIVATE);

        downloadImage = findViewById(R.id.imageViewDownload);
        closeButton = findViewById(R.id.imageButtonClose);

        loadingImage = findViewById(R.id.textViewLoading);
        progressBar = findViewById(R.id.progressBar);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startMainActivity();
            }
        });

        downloadImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicks do nothing while packageName is empty, which happens when the config has
                // not loaded or did not supply it.
                if (!packageName.equals("")) {
                    // When the update is not forced, the main activity starts and the splash
                    // finishes, then the store opens on top. When updateApp is "yes" only the
                    // store opens, and the splash stays.
                    if (!updateApp.equals("yes")) {
                        startMainActivity();
                    }
                    try {
                        // ActivityNotFoundException is swallowed when no app handles market: URIs.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });

        // The fetch and parse run off the UI thread, and onPostExecute then runs on the UI thread,
        // where the views can be changed.
        new ConfigLoaderTask().execute();
    }

    class ConfigLoaderTask extends AsyncTask<Void, Void, Void> {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {

            try {
                // A null response marks the load as failed.
                String jsonString = new Pativratayai_Get_PP().getService(AppConfig.configUrl);
                if (jsonString != null) {
                    JSONObject jsonObj_app = new JSONObject(jsonString);
                    // Getting JSON Array node
                    JSONArray apps = jsonObj_app.getJSONArray("app");
                    // Each array element overwrites the same fields, so the last element wins. An
                    // empty array leaves the defaults and configLoaded true, which then selects
                    // the fallback branch because packageName is "".
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject objc = apps.getJSONObject(i);
                        packageName = objc.getString("pacpagename");
                        updateApp = objc.getString("update");
                        directStore = objc.getString("direct");
                        adsEnabled = objc.getString("ads");
                        searchSite = objc.getString("searchsite");
                        downloadSiteMusic = objc.getString("dwnsitemsc");
                        downloadSiteVideo = objc.getString("dwnsitevid");
                        imageUrl = objc.getString("src");
                        firstAds = objc.getString("firstads");
                        downloadEnabled = objc.getString("dwn");
                        downloadVideo = objc.getString("dwnvideo");
                        downloadUsaMusic = objc.getString("dwnusamsc");
                        downloadUsaVideo = objc.getString("dwnusavid");
                        playerSite = objc.getString("playersite");
                        playerLocal = objc.getString("playerlocal");
                        updateMyApp = objc.getString("updatemyapp");
                        // A missing or non-numeric key throws JSONException, which sets
                        // configLoaded to false. Fields assigned before that key keep their new
                        // values, but they are never used.
                        versionCode = objc.getInt("version");
                        searchSiteValue = objc.getString("searchsitevalue");
                        convertValue = objc.getString("convert");
                    }
                } else {
                    configLoaded = false;
                }
            } catch (Exception e) {
                configLoaded = false;
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On failure nothing is written, so any prefs from an earlier run stay as they were.
            if (configLoaded == false) {
                startMainActivity();
            } else {
                // If any of these five is empty, the fallback defaults are stored instead of the
                // remote values. update, direct, ads, src, pacpagename, updatemyapp and version
                // are never stored in prefs.
                if (packageName.equals("") || imageUrl.equals("") || searchSite.equals("") || updateApp.equals("") || directStore.equals("")) {
                    // put default settings
                    SharedPreferences.Editor editor_prefs = prefs.edit();
                    editor_prefs.putString("searchsite", "1");
                    editor_prefs.putString("dwnsitemsc", "1");
                    editor_prefs.putString("dwnsitevid", "1");

                    editor_prefs.putString("firstads", "no");
                    editor_prefs.putString("dwn", "yes");
                    editor_prefs.putString("dwnvideo", "yes");
                    editor_prefs.putString("dwnusamsc", "yes");
                    editor_prefs.putString("dwnusavid", "yes");
                    editor_prefs.putString("playersite", "1");
                    editor_prefs.putString("playerlocal", "no");

                    editor_prefs.putString("searchsitevalue", "var ytInitialData =");
                    editor_prefs.putString("convert", "gogogo");
                    editor_prefs.apply();

                    startMainActivity();

                } else {
                    SharedPreferences.Editor editor_prefs = prefs.edit();
                    editor_prefs.putString("searchsite", searchSite);
                    editor_prefs.putString("dwnsitemsc", downloadSiteMusic);
                    editor_prefs.putString("dwnsitevid", downloadSiteVideo);
                    editor_prefs.putString("firstads", firstAds);
                    editor_prefs.putString("dwn", downloadEnabled);
                    editor_prefs.putString("dwnvideo", downloadVideo);
                    editor_prefs.putString("dwnusamsc", downloadUsaMusic);
                    editor_prefs.putString("dwnusavid", downloadUsaVideo);
                    editor_prefs.putString("playersite", playerSite);
                    editor_prefs.putString("playerlocal", playerLocal);

                    editor_prefs.putString("searchsitevalue", searchSiteValue);
                    editor_prefs.putString("convert", convertValue);
                    editor_prefs.apply();
                    // The main activity starts first, then the store page opens above it.
                    if (directStore.equals("yes")) {
                        startMainActivity();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException ignored) {
                        }

                    } else {
                        // If the lookup fails, 1000 is used, so the update prompt then appears
                        // only when the remote version is above 1000.
                        int version_code = 1000;
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            version_code = pInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        // For example, installed 5 and remote 6 with updatemyapp "yes" shows the
                        // prompt. Remote 5 falls through to the update check and then the ads
                        // check.
                        if (updateMyApp.equals("yes") && version_code < versionCode) {
                            // The close button is hidden, so the image's click handler is the only
                            // way out, and with updateApp "yes" that handler only opens the store.
                            closeButton.setVisibility(View.INVISIBLE);
                            downloadImage.setVisibility(View.VISIBLE);
                            loadingImage.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            Glide.with(getApplicationContext()).load(imageUrl).into(downloadImage);
                        } else if (updateApp.equals("yes")) {
                            closeButton.setVisibility(View.INVISIBLE);
                            downloadImage.setVisibility(View.VISIBLE);
                            loadingImage.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            Glide.with(getApplicationContext()).load(imageUrl).into(downloadImage);

                        } else if (adsEnabled.equals("yes")) {
                            // Only this branch shows the close button, so the user can skip the
                            // image.
                            closeButton.setVisibility(View.VISIBLE);
                            downloadImage.setVisibility(View.VISIBLE);
                            loadingImage.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            // Glide loads the remote src image asynchronously into downloadImage.
                            Glide.with(getApplicationContext()).load(imageUrl).into(downloadImage);
                        } else {
                            startMainActivity();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
