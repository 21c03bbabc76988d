/*
 * Searches a video site, lists the results, and plays or saves a chosen result's audio or video. A
 * toolbar search reaches handleSearch, which starts the search task chosen by searchSite; that
 * task rebuilds the shared videoList and installs a new adapter, and the matching load-more task
 * appends later pages when the list is scrolled to its end. A row tap reaches playOrDownload
 * through updateCallback, which starts a converter task; a converter that finds no link hands the
 * id to another, and a found link ends in playback or a DownloadManager request. onCreate must run
 * first: it loads the source choices, builds the player and the shared progress dialog, and starts
 * the channel-list and trending tasks.
 */
package com.ralviMex.getHighBitVideoMusic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdListener;
import app.ads.MainBannerListener;
import app.ads.dialog.AppConfig;
import app.ads.dialog.ExitDialog;
import app.ads.update.UpdateCallback;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Adapters_PP.Pativratayai_ListAdapter_PP;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_GetSeter_PP.Pativratayai_Musicccs_PP;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_GetSeter_PP.Pativratayai_Videossss_PP;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP.Pativratayai_Project_Data;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_PostGet_PP.Pativratayai_Get_PP;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_PostGet_PP.Pativratayai_Post_PP;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Suggeses_PP.Pativratayai_ControlConnect_PP;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Suggeses_PP.Pativratayai_JsonAsyncTask_PP;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Hosts the result list, the embedded player and every background task as inner classes, so the
 * tasks read and write the activity's fields directly. The drawer listener is implemented, but it
 * reports every drawer item as unhandled.
 */
public class Pativratayai_MainActivity_PP extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Channel names that the filtered searches accept. It is static, so a new activity instance
     * reuses it and fetches it only while it is null. It stays null until ChannelListTask
     * succeeds, and that task sets it back to null when it fails.
     */
    public static ArrayList<String> channelList;
    public static Hd9SearchTask Hd9SearchTask;
    /**
     * Container in the layout that receives the IronSource banner; it is set in onCreate only when
     * banners are enabled.
     */
    public static RelativeLayout adView;
    /**
     * Candidate media links that a converter task writes in doInBackground and reads in its own
     * onPostExecute. Each converter task replaces the list when its background work starts, so
     * tasks running at the same time share it.
     */
    public ArrayList<String> tempUrls;
    /**
     * Built in onCreate together with extractorsFactory; playVideo uses both to build a
     * progressive media source for any URL it is given.
     */
    public DataSource.Factory dataSourceFactory;
    public DefaultBandwidthMeter sourceBandwidthMeter;
    /**
     * Id of the most recently queued DownloadManager request. downloadReceiver compares against
     * it, so if downloads A and then B are queued, only B's completion is announced.
     */
    public long downloadId;
    /**
     * Flags read from preferences in onCreate and copied into every result row; dwnVideo equal to
     * no also hides the third options menu item.
     */
    public String dwnMusic, dwnVideo;
    public ExtractorsFactory extractorsFactory;
    public LinearLayoutManager layoutManager;
    /**
     * Row-click callback passed to every list adapter; it forwards the id, title and action to
     * playOrDownload.
     */
    public UpdateCallback updateCallback;
    /**
     * Scroll snapshot values filled in by the scroll listener in onCreate, which compares them to
     * decide when to request the next page.
     */
    public int pastVisibleItems;
    public PlayerView playerView;
    /**
     * The single ExoPlayer, built in onCreate and reused by playVideo. If building it fails it
     * stays null, and playVideo's exception path then hands the URL to an external app.
     */
    public SimpleExoPlayer player;
    /**
     * Stored digit string that picks the converter used for playback; playOrDownload maps 1 to 8
     * to specific routes and any other value to Y2mateTask.
     */
    public String playerSite;
    /**
     * Small spinner shown while a load-more page is fetched; every load-more task hides it in
     * onPostExecute, whether or not the page arrived.
     */
    public ProgressBar progressBar;
    /**
     * Activity-wide dialog that the search, trending and trending-list tasks show and dismiss. The
     * converter tasks use their own dialogs, held in fields of the same name that hide this one.
     */
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    /**
     * Stored search source as a digit string from 1 to 7. Several search tasks set it back to 1
     * when they find nothing, so the next search uses the default filtered source. The scroll
     * listener reads it on each scroll, but onCreate alone decides whether that listener exists.
     */
    public String searchSite;
    /**
     * Marker text for the script block that holds the embedded result data. The script-scanning
     * tasks stop at the first script containing it or one of two built-in markers; the default is
     * the ytInitialData assignment.
     */
    public String searchSiteValue;
    public SharedPreferences prefs;
    public Toolbar toolbar;
    public int totalItemCount;
    public TrackSelector trackSelector;
    public ArrayList<String> bufferedNames;
    public ArrayList<String> bufferedUrls;
    public int visibleItemCount;
    public IronSourceBannerLayout ironBanner;
    /**
     * Screen overlay that showInterstitial can make visible while an ad loads; hideOverlay hides
     * it again.
     */
    public RelativeLayout progressOverlay;
    /**
     * Builder for the update prompt, created in onCreate over a ContextThemeWrapper so the prompt
     * uses the AppThemeData style.
     */
    public androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    public AppConfig appConfig;
    public SharedPreferences defaultPrefs;
    public ArrayList<Pativratayai_Project_Data> videoList;
    public BandwidthMeter bandwidthMeter;
    /**
     * Network check that handleSearch runs before starting any search; with no network the search
     * is silently skipped.
     */
    public Pativratayai_ControlConnect_PP controlConnect;
    /**
     * Anchor for every Snackbar in this activity, including those from downloads and the
     * completion receiver, so onCreate must find it before any of them run.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * Browser identification string sent by the tasks that set userAgent on their Jsoup
     * connection, so those requests look like they come from a desktop browser.
     */
    public String userAgent = "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36";
    /**
     * Mode value posted with each SaveMediaTask request; onCreate overwrites it from preferences,
     * and this initial value is also the preference default.
     */
    public String convertMode = "gogogo";
    /**
     * Defaults that apply only until onCreate reads the stored values; all four are then copied
     * into each result row.
     */
    public String dwnUsaMusic = "yes";
    public String dwnUsaVideo = "yes";
    public String dwnSiteMusic = "1";
    public String dwnSiteVideo = "1";
    /**
     * True while a load-more task is running. The scroll listener starts no further page until
     * that task's onPostExecute clears it, so pages are fetched one at a time.
     */
    public boolean loadingMore = false;
    /**
     * Country of the device locale, set in onCreate; it picks the trending region and is copied
     * into each result row.
     */
    public String country = "";
    /**
     * Receives DownloadManager completion broadcasts; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the id extra yields -1. Only the download whose id was stored
            // last is announced, and other completions pass without a message.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == referenceId) {
                Snackbar.make(coordinatorLayout, "Download Completed", Snackbar.LENGTH_LONG).show();
                // The toast is guarded separately, so a failure to show it cannot escape the
                // receiver after the Snackbar has already shown.
                try {
                    Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                } catch (Exception ee) {
                }
            }
        }
    };
    /**
     * Result page last requested. handleSearch resets it to 1 and the scroll listener increments
     * it before starting each load-more task, so the first load-more asks for page 2.
     */
    public int pageNumber = 1;
    /**
     * When this is yes, the converters that check it send play actions to an external audio app
     * through openAudio; any other value streams in the embedded player. Not every play route
     * checks it.
     */
    public String playerLocal = "yes";
    /**
     * ChannelListTask sets this false when the channel request fails or returns nothing, and its
     * onPostExecute then clears channelList.
     */
    public boolean serviceOk = true;
    /**
     * Raw text of the last submitted search, kept so the scroll listener can encode it again for
     * each later page.
     */
    public String searchQuery = "";

    /**
     * Counts calls in AppConfig.adCounter and loads an IronSource interstitial only once the count
     * exceeds adInterval. For example, with adInterval 2, the calls made while the counter reads
     * 0, 1 and 2 only count, and the call made at 3 requests an ad. The increment comes after the
     * check, so the call that loads an ad also advances the counter.
     */
    public void showInterstitial() {
        if (AppConfig.adCounter > AppConfig.adInterval) {
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new InterstitialAdListener(this));
            // showOverlay is compared as text, so only the exact string true makes the overlay
            // visible while the ad loads; any other value keeps it hidden.
            if (AppConfig.showOverlay.equals("true")) {
                progressOverlay.setVisibility(View.VISIBLE);
            } else {
                progressOverlay.setVisibility(View.INVISIBLE);
            }
        }
        AppConfig.adCounter++;
    }

    /**
     * Fetches the accepted channel names from the AppConfig.baseUrl server into channelList before
     * the filtered searches need them. onCreate starts it only while the static list is null.
     */
    public class ChannelListTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Pativratayai_Get_PP getService = new Pativratayai_Get_PP();
                // A null reply is treated as a failed service. The list is replaced before
                // parsing, so a parse that fails halfway leaves partial names only until
                // onPostExecute sets the list to null.
                String serviceResult = getService.getService(AppConfig.baseUrl +"listch.php");
                channelList = new ArrayList<>();
                if (serviceResult!=null){
                    JSONObject objects = new JSONObject(serviceResult);
                    JSONArray jsonArray = objects.getJSONArray("app");
                    // Expects an object with an app array whose objects hold the keys ch1, ch2 and
                    // so on in sequence. For {"ch1":" A ","ch2":"B"} the inner loop runs twice,
                    // reads ch1 then ch2, and adds A and B trimmed. A gap in the numbering makes
                    // getString throw, which marks the service as failed.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject= jsonArray.getJSONObject(i);
                        for (int e=0;e<jsonObject.length();e++){
                            channelList.add(jsonObject.getString("ch"+String.valueOf(e+1)).trim());
                        }
                    }
                }
                else {
                    serviceOk=false;
                }
            } catch (Exception e) {
                // Any network or JSON error is handled exactly like a null reply.
                serviceOk=false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void string) {
            super.onPostExecute(string);
            // Runs on the main thread after the background work, so a failure throws away the
            // whole list rather than keeping part of it; the filtered searches then show no rows.
            if (!serviceOk){
                channelList=null;
            }
        }

    }

    /**
     * Exact, case-sensitive membership test against the downloaded channel names. It returns false
     * while the list is null, so a filtered search run before ChannelListTask finishes, or after
     * it failed, keeps no rows. The activity argument is not consulted.
     */
    public static boolean isKnownChannel(Pativratayai_MainActivity_PP activity, String channelName) {
        if (channelList != null && channelList.contains(channelName)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Entry point for every search. It checks storage permission, refuses queries that name the
     * video site, checks the network, hides the keyboard, URL-encodes the query and starts the
     * task for searchSite. Without write permission it only requests the permission, so the user
     * has to search again after granting it. An empty query or a missing network ends the search
     * with no feedback.
     */
    public static void handleSearch(Pativratayai_MainActivity_PP activity, Intent intent) {
        if (!activity.hasWritePermission()) {
            activity.requestStoragePermission();
        } else {

            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

                try {
                    if (activity.toolbar != null) {
                        // A failure to set the title is ignored, so the search still goes ahead.
                        activity.getSupportActionBar().setTitle("Free Music App");
                    }
                } catch (Exception ee) {
                }


                activity.searchQuery = intent.getStringExtra(SearchManager.QUERY);
               // The test is case-sensitive and checks three spellings: a query containing
               // youtube, yotube or YouTube is refused with a Snackbar, while other
               // capitalisations pass through.
               if (activity.searchQuery.contains("youtube") || activity.searchQuery.contains("yotube") || activity.searchQuery.contains("YouTube")) {
                    Snackbar.make(activity.coordinatorLayout, "Not found!", Snackbar.LENGTH_LONG).show();
                } else {


                    if (activity.controlConnect.isNetworkControl(activity)) {
                        String utfQuery="";

                        // searchQuery was just read from the intent. An empty string stops here
                        // without a message.
                        if (!activity.searchQuery.equals("")) {

                            // The keyboard is hidden through whichever view has focus; if no view
                            // has focus, it is left as it is.
                            View view = activity.getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            if (!activity.hasWritePermission()) {
                                activity.requestStoragePermission();
                            } else {
                                try {
                                    utfQuery = activity.searchQuery;
                                    // Encoding turns spaces into plus signs, so lo fi beats
                                    // becomes lo+fi+beats. If encoding throws, utfQuery keeps the
                                    // raw query, because the raw query was assigned before
                                    // encoding.
                                    utfQuery = URLEncoder.encode(utfQuery, "UTF-8");
                                }
                                catch (Exception ee){

                                }
                                // A new search restarts paging, so the next scroll to the end of
                                // the list requests page 2 of this query.
                                activity.pageNumber = 1;

                                // Digit strings select the source task. Any value not listed falls
                                // through to YoutubeFilteredSearchTask, the same task used for 1.
                                if (activity.searchSite.equals("1")) {
                                    activity.new YoutubeFilteredSearchTask().execute(utfQuery);

                                } else if (activity.searchSite.equals("2")) {
                                    activity.new DersbankFilteredSearchTask().execute(utfQuery);

                                } else if (activity.searchSite.equals("3")) {
                                    activity.new InvidiousSearchTask().execute(utfQuery);

                                } else if (activity.searchSite.equals("4")) {
                                    activity.new YoutubeSearchTask().execute(utfQuery);

                                } else if (activity.searchSite.equals("5")) {
                                    activity.new DersbankSearchTask().execute(utfQuery);

                                }
                                else if (activity.searchSite.equals("6")) {
                                    // Source 6 has no load-more task, and onCreate attaches no
                                    // scroll listener when 6 is the saved source, so its results
                                    // never extend past the first page.
                                    activity.new Hd9SearchTask().execute(utfQuery);

                                }
                                else if (activity.searchSite.equals("7")) {
                                    activity.new GotoytSearchTask().execute(utfQuery);

                                }
                                else {
                                    activity.new YoutubeFilteredSearchTask().execute(utfQuery);

                                }

                            }
                        }
                    }


                }
            }
        }
    }


    /**
     * Routes a tapped row to a converter. Action play uses playerSite, action music uses
     * dwnSiteMusic with the format audio, and any other action uses dwnSiteVideo with the format
     * video. Value 7 for play and music, and value 6 for video, skip the tasks and pass a direct
     * converter link to playVideo, downloadAudio or downloadVideo. Unknown digits fall back to
     * Y2mateTask, and any exception while starting a task is swallowed.
     */
    public static void playOrDownload(Pativratayai_MainActivity_PP activity, String video_id, String videoName, String action) {
        if (activity.country.equals("US")) {
            if (!activity.dwnUsaMusic.equals("no")) {
                activity.dwnUsaVideo.equals("yes");
            }
        } else if (!activity.dwnMusic.equals("no")) {
            activity.dwnVideo.equals("yes");
        }

        try {
            // The third task argument is the format that the task later branches on; the tasks
            // compare against the exact strings play, audio and video.
            if (action.equals("play")) {
                if (activity.playerSite.equals("1")) {
                    activity.new Y2mateTask().execute(video_id, videoName, "play");

                } else if (activity.playerSite.equals("2")) {
                    activity.new Youtube320Task().execute(video_id, videoName, "play");

                } else if (activity.playerSite.equals("3")) {
                    activity.new SaveMediaTask().execute(video_id, videoName, "play");

                } else if (activity.playerSite.equals("4")) {
                    activity.new GenytTask().execute(video_id, videoName, "play");

                } else if (activity.playerSite.equals("5")) {
                    activity.new YoutubeMp3OrgTask().execute(video_id, videoName, "play");

                } else if (activity.playerSite.equals("6")) {

                    activity.new FbTubeTask().execute(video_id, videoName, "play");

                } else if (activity.playerSite.equals("7")) {
                    // This route ignores playerLocal and always streams in the embedded player.
                    activity.playVideo("https://mp3fy.com/youtube/" + video_id + "/m4a");

                }
                else if (activity.playerSite.equals("8")) {
                    activity.new Youtube2ConvertAltTask().execute(video_id, videoName, "play");

                }
                else {
                    activity.new Y2mateTask().execute(video_id, videoName, "play");

                }

            } else {
                // The action music is passed to the tasks as the format audio, because audio is
                // the string their download branches test for.
                if (action.equals("music")) {
                    if (activity.dwnSiteMusic.equals("1")) {
                        activity.new Y2mateTask().execute(video_id, videoName, "audio");
                    } else if (activity.dwnSiteMusic.equals("2")) {
                        activity.new Youtube320Task().execute(video_id, videoName, "audio");
                    } else if (activity.dwnSiteMusic.equals("3")) {
                        activity.new SaveMediaTask().execute(video_id, videoName, "audio");
                    } else if (activity.dwnSiteMusic.equals("4")) {
                        activity.new GenytTask().execute(video_id, videoName, "audio");
                    } else if (activity.dwnSiteMusic.equals("5")) {
                        activity.new YoutubeMp3OrgTask().execute(video_id, videoName, "audio");
                    } else if (activity.dwnSiteMusic.equals("6")) {
                        activity.new FbTubeTask().execute(video_id, videoName, "audio");
                    } else if (activity.dwnSiteMusic.equals("7")) {
                        activity.downloadAudio("https://mp3fy.com/youtube/" + video_id + "/m4a", videoName);
                    } else if (activity.dwnSiteMusic.equals("8")) {
                        activity.new Youtube2ConvertAltTask().execute(video_id, videoName, "audio");
                    } else {
                        activity.new Y2mateTask().execute(video_id, videoName, "audio");

                    }
                } else {
                    // Video downloads offer fewer sources than music, and value 5 is the only
                    // route that reaches Youtube2ConvertTask.
                    if (activity.dwnSiteVideo.equals("1")) {
                        activity.new Y2mateTask().execute(video_id, videoName, "video");
                    } else if (activity.dwnSiteVideo.equals("2")) {
                        activity.new GenytTask().execute(video_id, videoName, "video");
                    } else if (activity.dwnSiteVideo.equals("3")) {
                        activity.new FbTubeTask().execute(video_id, videoName, "video");
                    } else if (activity.dwnSiteVideo.equals("4")) {
                        activity.new YoutubeMp3OrgTask().execute(video_id, videoName, "video");
                    } else if (activity.dwnSiteVideo.equals("5")) {
                        activity.new Youtube2ConvertTask().execute(video_id, videoName, "video");
                    } else if (activity.dwnSiteVideo.equals("6")) {
                        activity.downloadVideo("https://mp3fy.com/youtube/" + video_id + "/video", videoName);
                    } else {
                        activity.new Y2mateTask().execute(video_id, videoName, "video");

                    }

                }
            }
        } catch (Exception ee) {

        }

    }


    /**
     * Hands a stream or file URI to whatever app handles audio through ACTION_VIEW. If no app is
     * found or parsing fails, the exception is dropped and nothing plays.
     */
    public static void openAudio(Pativratayai_MainActivity_PP activity, String selectedFile) {
        try {
            Uri path = Uri.parse(selectedFile);
            Intent music = new Intent(Intent.ACTION_VIEW);
            music.setDataAndType(path, "audio/*");
            activity.startActivity(music);
        } catch (Exception es) {
        }
    }

    /**
     * Video converter that scrapes the 360p link from the converter's page for the video id. If
     * the page cannot be loaded, it hands over to Y2mateTask; if the page loads but has no 360p
     * link, or the download call throws, it hands over to GenytTask.
     */
    public class Youtube2ConvertTask extends AsyncTask<String, Void, String> {
        private final StringBuilder log = new StringBuilder();
        String songTitle, videoId;
        ProgressDialog progressDialog;
        String format="video";
        boolean converting=true;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bufferedUrls = new ArrayList<>();
            bufferedNames = new ArrayList<>();
            converting=true;
            try {
                // A failure to show the dialog is ignored; the dismiss in onPostExecute is guarded
                // the same way, because the dialog may then be null.
                progressDialog = ProgressDialog.show(Pativratayai_MainActivity_PP.this, "Preparing", "Please Wait..");
            } catch (Exception ee) {

            }
        }

        @Override
        protected String doInBackground(String... args) {
            tempUrls = new ArrayList<>();
            songTitle = args[1].trim();
            videoId = args[0].trim();
            // Every converter task receives its arguments in the order video id, title, format, as
            // playOrDownload and the fallback calls pass them.
            format = args[2];
            try {
                Document doc = Jsoup.connect("http://youtube2convert.com/Converted/" + args[0]).timeout(10000).get();
                Elements links = doc.select("a.dropdown-item");

                log.append(songTitle).append("\n");
                for (Element link : links) {


                    // Only anchors whose visible text is exactly 360p are kept. The collected
                    // hrefs are relative to the site, which is why onPostExecute puts the
                    // converter host in front of them.
                    if (link.text().equals("360p")) {
                        tempUrls.add(link.attr("href"));

                    }
                }
            } catch (IOException e) {
                // converting false means the page itself could not be loaded; onPostExecute routes
                // that case differently from a page that loaded with no matching link.
                converting=false;
            }

            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (!converting){
                new Y2mateTask().execute( videoId,songTitle,format);
            }else {
                if (tempUrls.size() > 0) {
                    try {
                        // Only the first collected link is used, with the converter host added in
                        // front because the scraped href is relative.
                        downloadVideo("http://youtube2convert.com" +tempUrls.get(0), songTitle);
                    } catch (Exception ee) {
                        new GenytTask().execute(videoId, songTitle, format);
                    }
                } else {

                    new GenytTask().execute(videoId, songTitle, format);
                }

            }


            super.onPostExecute(result);
        }
    }

    /**
     * Converter that posts the video id to a download form and scans the result table for a 360p
     * video link and a 128 kbps audio link. When several links match, the last one of each kind
     * wins. A failed post moves on to Y2mateTask, and a missing link of the needed kind moves on
     * to YoutubeMp3OrgTask.
     */
    public class FbTubeTask extends AsyncTask<String, Void, String> {
        String url360 = "",urlAudio="";
        ProgressDialog progressDialog;

        boolean converting=true;
        /**
         * format starts as down but is replaced by the third argument before any branch reads it.
         */
        String title="",videoId="",format="down";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            converting=true;
            try {
                progressDialog = new ProgressDialog(Pativratayai_MainActivity_PP.this);
                progressDialog.setTitle("Preparing");
                progressDialog.setMessage("Please Wait..");
                // The dialog is not cancelable, so the user waits for the task; onPostExecute
                // dismisses it before taking any route.
                progressDialog.setCancelable(false);
                progressDialog.show();

            } catch (Exception ee) {

            }

        }

        @Override
        protected String doInBackground(String... args) {
            try {
                Pativratayai_Post_PP postRequest = new Pativratayai_Post_PP();
                videoId=args[0].trim();
                title=args[1].trim();
               format = args[2];
                String postResult = postRequest.postService("https://fbtube.biz/en/download-online-video", videoId);
                Document doc = Jsoup.parse(postResult);
                // Selects the anchors inside the result table's cells; each one is a candidate
                // download.
                Elements myRows =doc.select("tbody tr td a");
                if (postResult!=null){


                    for (Element link : myRows) {

                        String href = link.attr("href").trim();
                        // The quality is read from the link's query text: type=360p becomes the
                        // video link and type=128kbps the audio link, and a later match replaces
                        // an earlier one.
                        if (href.contains("type=360p")){
                            url360 = href;
                        }else if (href.contains("type=128kbps")){
                            urlAudio = href;
                        }
                    }
                }else {
                    converting=false;
                }



            } catch (Exception ee) {
                converting = false;
            }


            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }
            try {
                // Both branches start Y2mateTask with the same arguments, so any failed post moves
                // on to Y2mateTask.
                if (!converting) {
                    if (format.equals("video")) {
                        new Y2mateTask().execute(videoId,title,format);
                    }else {
                        new Y2mateTask().execute(videoId, title, format);
                    }
                } else {
                    try {
                        // contains is used here rather than equals, so any format text containing
                        // video or audio matches its branch; the format play falls through to the
                        // last branch.
                        if (format.contains("video")){

                            if (url360.equals("")){
                                new YoutubeMp3OrgTask().execute(videoId, title, format);
                            } else {
                                downloadVideo(url360,title);
                            }

                        }
                        else if (format.contains("audio")){
                            if (urlAudio.equals("")){
                                new YoutubeMp3OrgTask().execute(videoId, title, format);

                            } else {
                                downloadAudio(urlAudio,title);
                            }

                        }
                        else {
                            if (urlAudio.equals("")){
                                new YoutubeMp3OrgTask().execute(videoId, title, format);

                            } else {
                                // The play route streams the audio link in the embedded player,
                                // whatever playerLocal says.
                                playVideo(urlAudio);
                            }

                        }
                    }catch (Exception eps){
                        // Errors on this path are shown as a toast with the exception message
                        // instead of being dropped.
                        Toast.makeText(Pativratayai_MainActivity_PP.this, "Error :" + eps.getMessage(), Toast.LENGTH_SHORT).show();

                    }


                }
            } catch (Exception ee) {
                Toast.makeText(Pativratayai_MainActivity_PP.this, "Error :" + ee.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Audio converter that reads the same converter page as Youtube2ConvertTask but collects every
     * anchor with the id toConvert. Play opens or streams the first link, and every other format
     * downloads it as audio. A failed page load moves on to Y2mateTask, and an empty link list
     * moves on to YoutubeMp3OrgTask.
     */
    public class Youtube2ConvertAltTask extends AsyncTask<String, Void, String> {
        private final StringBuilder log = new StringBuilder();
        String songTitle, videoId;
        ProgressDialog progressDialog;
        String format="audio";
        boolean converting=true;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bufferedUrls = new ArrayList<>();
            bufferedNames = new ArrayList<>();
            converting=true;
            try {
                progressDialog = ProgressDialog.show(Pativratayai_MainActivity_PP.this, "Preparing", "Please Wait..");
            } catch (Exception ee) {

            }
        }

        @Override
        protected String doInBackground(String... args) {
            tempUrls = new ArrayList<>();
            songTitle = args[1].trim();
            videoId = args[0].trim();
            format = args[2];
            try {

                Document doc = Jsoup.connect("http://youtube2convert.com/Converted/" + args[0]).timeout(10000).get();
                Elements links = doc.select("a#toConvert");

                log.append(songTitle).append("\n");
                for (Element link : links) {


                   // Element ids are expected to be unique in HTML, so normally at most one link
                   // is collected, and only index 0 is read.
                   tempUrls.add(link.attr("href"));

                }
            } catch (IOException e) {
                converting=false;
            }

            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (!converting){
                new Y2mateTask().execute( videoId,songTitle,format);
            }else {
                if (tempUrls.size() > 0) {
                    try {
                        // The play route follows playerLocal: yes opens the link in an external
                        // audio app, and any other value streams it in the embedded player.
                        if (format.equals("play")){
                            if (playerLocal.equals("yes")) {
                                openAudio(Pativratayai_MainActivity_PP.this, "http://youtube2convert.com" +tempUrls.get(0));
                            } else {
                                playVideo("http://youtube2convert.com" +tempUrls.get(0));
                            }
                        }else {

                            // Every format other than play, including video, is saved through
                            // downloadAudio, which names the file with an mp3 extension.
                            downloadAudio("http://youtube2convert.com" +tempUrls.get(0), songTitle);
                        }
                    } catch (Exception ee) {

                    }
                } else {

                    new YoutubeMp3OrgTask().execute(videoId, songTitle, format);
                }

            }


            super.onPostExecute(result);
        }
    }

    /**
     * Converter that asks a JSON service for a direct link, choosing the video or the audio
     * endpoint by format, and reads the url field of the reply. A failed request, an unparsable
     * reply, or a url containing the word status moves on to Y2mateTask; otherwise the link is
     * played, downloaded as video, or downloaded as audio.
     */
    public class YoutubeMp3OrgTask extends AsyncTask<String, Void, Void> {
        String apiUrl="";
        String url = "";
        ProgressDialog progressDialog;

        boolean converting=true;
        String title="",videoId="",format="audio";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            converting=true;
            try {
                progressDialog = new ProgressDialog(Pativratayai_MainActivity_PP.this);
                progressDialog.setTitle("Preparing");
                progressDialog.setMessage("Please Wait..");
                progressDialog.setCancelable(false);
                progressDialog.show();

            } catch (Exception ee) {

            }

        }

        @Override
        protected Void doInBackground(String... args) {
            try {
                Pativratayai_Get_PP getRequest = new Pativratayai_Get_PP();
                videoId=args[0].trim();
                title=args[1].trim();
                format = args[2];
                // Only the format video selects the video endpoint; play and audio both request
                // audio.
                if (format.equals("video")){
                    apiUrl= "https://api.youtube-mp3.org.in/@video/"+videoId;


                }else {
                    apiUrl = "https://api.youtube-mp3.org.in/@audio/" + videoId;

                }
                String getResult = getRequest.getService(apiUrl);

                if (getResult != null) {
                    try {
                        JSONObject json = new JSONObject(getResult);
                         // A reply without a url key makes getString throw a JSONException, which
                         // is handled as a failure.
                         url = json.getString("url");

                    } catch (JSONException ee) {

                   converting = false;
                    }
                } else {
                    converting = false;
                }

            } catch (Exception ee) {
                converting = false;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }
            // A url that contains the text status is treated exactly like a failed request, so the
            // next converter gets the id.
            if (!converting || url.contains("status")) {

                 new Y2mateTask().execute(videoId, title, format);

            } else {


                try {
                    if (format.equals("play")){
                        if (playerLocal.equals("yes")) {
                            openAudio(Pativratayai_MainActivity_PP.this, url);
                        } else {
                            playVideo(url);
                        }
                    }else if (format.equals("video")){
                        downloadVideo(url,title);
                    }else {

                        downloadAudio(url, title);
                    }
                }catch (Exception eps){

                }
            }


        }
    }

    /**
     * Two-step converter. It posts the video id and convertMode to start a job, reads jobid from
     * the JSON reply, then fetches that job once and reads dlurl. Any failure moves on to
     * YoutubeMp3OrgTask. On success, play streams or opens the link and every other format saves
     * it as audio.
     */
    public class SaveMediaTask extends AsyncTask<String, Void, Void> {
        String url = "";
        ProgressDialog progressDialog;
        String jobId="";
        boolean converting=true;
        String title="",videoId="",format="audio";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            converting=true;
            try {
                progressDialog = new ProgressDialog(Pativratayai_MainActivity_PP.this);
                progressDialog.setTitle("Preparing");
                progressDialog.setMessage("Please Wait..");
                progressDialog.setCancelable(false);
                progressDialog.show();

            } catch (Exception ee) {

            }

        }

        @Override
        protected Void doInBackground(String... args) {
            try {
                Pativratayai_Post_PP postRequest = new Pativratayai_Post_PP();
                videoId=args[0].trim();
                title=args[1].trim();
                format = args[2];
                String postResult = postRequest.postServiceytClick("https://api.savemedia.website/convert/", videoId, convertMode);

                if (postResult != null) {
                    try {
                        JSONObject json = new JSONObject(postResult);
                        jobId = json.getString("jobid");
                        Pativratayai_Get_PP getRequest = new Pativratayai_Get_PP();
                        // The job is polled exactly once, right after it is created. If dlurl is
                        // not yet in that reply, the JSONException counts as a failure and the
                        // next converter is tried.
                        String getResult = getRequest.getServiceytClick("https://api.savemedia.website/convert/?jobid=" + jobId);

                        JSONObject mjson = new JSONObject(getResult);
                        url = mjson.getString("dlurl");

                    } catch (JSONException ee) {

                        converting = false;
                    }
                } else {
                    converting = false;
                }

            } catch (Exception ee) {
                converting = false;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }
            if (!converting) {

                new YoutubeMp3OrgTask().execute(videoId, title, format);

            } else {

                try {
                    if (format.equals("play")){
                        if (playerLocal.equals("yes")) {
                            openAudio(Pativratayai_MainActivity_PP.this, url);
                        } else {
                            playVideo(url);
                        }
                    }else {

                        downloadAudio(url, title);
                    }
                }catch (Exception eps){

                }
            }


        }
    }

    /**
     * Converter that scrapes a download page for a link whose text starts with the wanted label:
     * MP4 360p for video, M4A 128a for any other format. If the page shows several links they are
     * searched directly; if it shows exactly one, that link is followed and the next page is
     * searched; if it shows none, the conversion fails. A failure or no match sends video to
     * FbTubeTask and other formats to Youtube320Task.
     */
    public class GenytTask extends AsyncTask<String, Void, Void> {
        String url = "";
        ProgressDialog progressDialog;

        boolean converting=true;
        String title="",videoId="",format="audio";
        String label="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            converting=true;
            try {
                progressDialog = new ProgressDialog(Pativratayai_MainActivity_PP.this);
                progressDialog.setTitle("Preparing");
                progressDialog.setMessage("Please Wait..");
                progressDialog.setCancelable(false);
                progressDialog.show();

            } catch (Exception ee) {

            }

        }

        @Override
        protected Void doInBackground(String... args) {
            try {
                videoId=args[0].trim();
                title=args[1].trim();
                format = args[2];
                label = "M4A 128a";
                if (format.equals("video")){
                    label="MP4 360p";
                }

                try {

                    Document doc = Jsoup.connect("https://video.genyt.net/"+videoId).timeout(20000).userAgent(userAgent).get();
                    Elements downloadLinks = doc.select("#videoinfo #viddownloads a");


                    if (downloadLinks.size()>1) {
                        for (Element link : downloadLinks) {


                            String sub;
                            // Labels are compared on the first eight characters of the link text,
                            // and only texts longer than eight characters are examined. For
                            // example, a link reading MP4 360p (12 MB) gives MP4 360p and matches
                            // the video label, while a text of exactly eight characters is
                            // skipped.
                            if (link.text().length() > 8) {
                                sub = link.text().substring(0, 8);
                                if (sub.equals(label)) {
                                    url =link.attr("href").trim();
                                    // Returning from inside the loop leaves converting true, so
                                    // the first matching link wins and onPostExecute uses it.
                                    return null;
                                }

                            }

                        }
                    }else if (downloadLinks.size()==1){
                        // A single link is treated as a step to an intermediate page, which is
                        // fetched with the same timeout and user agent and searched with the same
                        // selector.
                        Elements nextPageLinks = Jsoup.connect(downloadLinks.get(0).attr("href")).timeout(20000).userAgent(userAgent).get().select("#videoinfo #viddownloads a");
                        for (Element nextPageLink : nextPageLinks){

                            if (nextPageLink.text().length() > 8) {
                                String sub = nextPageLink.text().substring(0, 8);

                                if (sub.equals(label)) {
                                    url = nextPageLink.attr("href").trim();
                                    return null;
                                }
                            }

                        }
                    }
                    else {
                        converting = false;
                    }



                } catch (IOException e) {
                    converting = false;
                }


            } catch (Exception ee) {

                converting = false;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }
            // url stays empty when no label matched, and that case takes the same route as a
            // failed request.
            if (!converting || url.equals("")) {
                if (format.equals("video")){
                    new FbTubeTask().execute(videoId,title,format);
                }else {
                    new Youtube320Task().execute(videoId, title, format);
                }

            } else {


                try {
                    if (format.equals("play")){
                        if (playerLocal.equals("yes")) {
                            openAudio(Pativratayai_MainActivity_PP.this, url);
                        } else {
                            playVideo(url);
                        }
                    }  else if (format.equals("video")){
                        downloadVideo(url,title);
                    } else {

                        downloadAudio(url, title);
                    }
                }catch (Exception eps){

                }
            }


        }
    }

    /**
     * Fetches one further result page from the mirror's lockup markup and appends it to videoList;
     * the arguments are the encoded query and the page number. Rows are built in a local list in
     * the background and merged on the main thread, so the list shown never holds half a page.
     */
    public class DersbankLoadMoreTask extends AsyncTask<String, Void, Void> {
        ArrayList<Pativratayai_Project_Data> pageList = new ArrayList<>();

        private final StringBuilder log = new StringBuilder();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            try {


                // args[0] is the already encoded query and args[1] is the page number as text,
                // both supplied by the scroll listener.
                Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + args[0] + "&page="+args[1]).timeout(10000).get();
                String title = doc.title();
                Elements list = doc.select("div.yt-lockup");

                log.append(title).append("\n");
                for (Element listItem : list) {
                    // The heading link is a relative watch URL. With extra parameters, as in
                    // /watch?v=ID&list=L, removing the prefix gives ID&list=L and splitting on &
                    // keeps ID; without &, the id is the href minus the prefix.
                    String vId = listItem.select("div.yt-lockup-content h3 a").attr("href");

                    if (vId.trim().contains("/watch?v=")) {
                        String duration = listItem.select("span.video-time").text();
                        if (vId.trim().contains("&")){
                            String[] videoIdParts = vId.trim().replace("/watch?v=","").split("&");
                            // The thumbnail address is built from the id on the video site's image
                            // host rather than scraped, and the flags and country are copied into
                            // each row.
                            pageList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), videoIdParts[0].replace("&amp","").trim(), "https://i.ytimg.com/vi/" + videoIdParts[0].replace("&amp","").trim() + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                        }else {
                            pageList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), vId.trim().replace("/watch?v=",""), "https://i.ytimg.com/vi/" + vId.trim().replace("/watch?v=","") + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                        }
                    }

                }
            } catch (IOException e) {

            }

            // A failed fetch leaves pageList empty. onPostExecute still clears loadingMore, so a
            // later scroll asks for the next page number, because this one was already counted.
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // The existing adapter is notified instead of a new one being installed, which is what
            // the first-page search tasks do. The refresh is skipped only when the combined list
            // is empty.
            videoList.addAll(pageList);
            loadingMore = false;
            if (videoList.size() > 0) {
                try {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Load-more for source 7. It fetches a page from the AppConfig.baseUrl proxy endpoint, finds
     * the script that holds the result data, and cuts it into per-video chunks with regular
     * expressions, without filtering by channel.
     */
    public class GotoytLoadMoreTask extends AsyncTask<String, Void, Void> {
        ArrayList<Pativratayai_Project_Data> pageList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            Elements scripts;
            try {
                // A fetch failure returns at once with an empty page; onPostExecute still clears
                // loadingMore and hides the spinner.
                scripts = Jsoup.connect(AppConfig.baseUrl +"gotoyt.php?search_query=" + args[0] + "&page=" + args[1]).timeout(10000).get().select("script");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String html = "";
            // html keeps the last script examined, so when no script contains a marker, the final
            // script on the page is the one searched.
            for (Element script : scripts) {
                html = script.html();
                if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                    break;
                }
            }
            // Reluctant matching cuts the script text into chunks, each running from a
            // videoRenderer key to the next viewCountText key, roughly one per result. Each field
            // is then read inside its own chunk, so it cannot come from a neighbouring result.
            String pattern = "videoRenderer.*?viewCountText";

            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(html);

            while (m.find()) {
                String json = m.group();
                String videoId = "";
                String videoTitle = "";
                String vidDuration = "";

                Pattern r2 = Pattern.compile("videoId.*?,");
                Matcher m2 = r2.matcher(json);
                if (m2.find()) {
                    // Example: a chunk containing videoId":"abc123","thumb matches
                    // videoId":"abc123", and the three replacements remove the key, the quotes and
                    // the comma, leaving abc123.
                    videoId = m2.group().replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                }

                Pattern r3 = Pattern.compile("text\":.*?,");
                Matcher m3 = r3.matcher(json);
                if (m3.find()) {
                    // The first text key in the chunk becomes the title: text":"My Song"}], loses
                    // the key, the brackets, braces and commas, and then the quotes, leaving My
                    // Song. Because the match stops at the first comma, a title such as A, B keeps
                    // only A.
                    videoTitle = m3.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                }

                Pattern r4 = Pattern.compile(",\"simpleText\":.*?,");
                Matcher m4 = r4.matcher(json);
                if (m4.find()) {
                    // The duration comes from the first simpleText value that follows a comma:
                    // ,"simpleText":"3:45"}, reduces to 3:45.
                    vidDuration = m4.group().replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                }

                pageList.add(new Pativratayai_Project_Data(videoTitle, videoId, "https://i.ytimg.com/vi/" + videoId.trim() + "/hqdefault.jpg",

                        vidDuration, dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            videoList.addAll(pageList);
            loadingMore = false;
            if (videoList.size() > 0) {
                try {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception ee) {

                }
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Load-more for source 3. It scrapes the Invidious search page for watch links inside h-box
     * paragraphs and appends them with that site's own thumbnails.
     */
    public class InvidiousLoadMoreTask extends AsyncTask<String, Void, Void> {
        ArrayList<Pativratayai_Project_Data> pageList = new ArrayList<>();

        private final StringBuilder log = new StringBuilder();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            try {


                Document doc = Jsoup.connect("https://invidious.kavin.rocks/search?q=" + args[0] + "&page=" + args[1]).timeout(10000).userAgent(userAgent).get();
                String title = doc.title();
                Elements list = doc.select("div.h-box p a");

                log.append(title).append("\n");
                for (Element listItem : list) {
                    if (listItem.attr("href").contains("watch?v=")) {
                        String vTitle = listItem.text();
                        // A relative link such as /watch?v=ID reduces to ID, and the link text
                        // becomes the title.
                        String vUrl = listItem.attr("href").replace("https://invidious.kavin.rocks/watch?", "").replace("/watch?v=", "");

                        // 0 is stored as the duration because this markup is not read for
                        // durations.
                        pageList.add(new Pativratayai_Project_Data(vTitle, vUrl, "https://invidious.kavin.rocks/vi/" + vUrl + "/mqdefault.jpg", "0", dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));
                }

                }
            } catch (IOException e) {

            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            videoList.addAll(pageList);
            loadingMore = false;
            if (videoList.size() > 0) {
                try {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception ee) {

                }
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Load-more for source 4: the same lockup parsing as DersbankLoadMoreTask, applied to the
     * video site itself.
     */
    public class YoutubeLoadMoreTask extends AsyncTask<String, Void, Void> {
        ArrayList<Pativratayai_Project_Data> pageList = new ArrayList<>();

        private final StringBuilder log = new StringBuilder();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            try {


                Document doc = Jsoup.connect("https://youtube.com/results?search_query=" + args[0] + "&page="+args[1]).timeout(10000).get();
                String title = doc.title();
                Elements list = doc.select("div.yt-lockup");

                log.append(title).append("\n");
                for (Element listItem : list) {
                    String vId = listItem.select("div.yt-lockup-content h3 a").attr("href");

                    if (vId.trim().contains("/watch?v=")) {
                        String duration = listItem.select("span.video-time").text();
                        if (vId.trim().contains("&")){
                            String[] videoIdParts = vId.trim().replace("/watch?v=","").split("&");
                            pageList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), videoIdParts[0].replace("&amp","").trim(), "https://i.ytimg.com/vi/" + videoIdParts[0].replace("&amp","").trim() + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                        }else {
                            pageList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), vId.trim().replace("/watch?v=",""), "https://i.ytimg.com/vi/" + vId.trim().replace("/watch?v=","") + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                        }
                    }

                }
            } catch (IOException e) {

            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            videoList.addAll(pageList);
            loadingMore = false;
            if (videoList.size() > 0) {
                try {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception ee) {

                }
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Load-more for source 1. It parses the embedded result data like GotoytLoadMoreTask, but
     * keeps a result only when its byline channel is in channelList.
     */
    public class YoutubeFilteredLoadMoreTask extends AsyncTask<String, Void, Void> {
        ArrayList<Pativratayai_Project_Data> pageList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            Elements scripts;
            try {
                scripts = Jsoup.connect("https://youtube.com/results?search_query=" + args[0] + "&page=" + args[1]).timeout(10000).get().select("script");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String html = "";
            for (Element script : scripts) {
                html = script.html();
                if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                    break;
                }
            }
            String pattern = "videoRenderer.*?viewCountText";

            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(html);

            while (m.find()) {
                String json = m.group();
                String videoId = "";
                String vidDuration = "";
                String authorName = "";
                String videoTitle = "";

                // The byline is read first: longBylineText":{"runs":[{"text":"Artist", ends at the
                // first comma, and the inner text match inside it reduces to Artist.
                Pattern r2 = Pattern.compile("longBylineText\":.*?,");
                Matcher m2 = r2.matcher(json);
                if (m2.find()) {
                    Pattern r3 = Pattern.compile("text\":.*?,");
                    Matcher m3 = r3.matcher(m2.group());
                    if (m3.find()) {
                        // The name is cleaned the same way as titles, so a channel name containing
                        // a comma is cut at that comma and can no longer equal the stored name.
                        authorName = m3.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");

                        // only channels from the downloaded channel list are shown
                        if (isKnownChannel(Pativratayai_MainActivity_PP.this, authorName)) {

                            Matcher m21 = Pattern.compile("videoId.*?,").matcher(json);
                            if (m21.find()) {
                                videoId = m21.group().replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                            }

                            Matcher m4 = Pattern.compile("text\":.*?,").matcher(json);
                            if (m4.find()) {
                                videoTitle = m4.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            }
                            Matcher m34 = Pattern.compile(",\"simpleText\":.*?,").matcher(json);
                            if (m34.find()) {
                                vidDuration = m34.group().replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            }

                            pageList.add(new Pativratayai_Project_Data(videoTitle, videoId, "https://i.ytimg.com/vi/" + videoId.trim() + "/hqdefault.jpg",

                                    vidDuration, dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));
                        }
                    }
                }

            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            videoList.addAll(pageList);
            loadingMore = false;
            if (videoList.size() > 0) {
                try {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception ee) {

                }
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Search for source 6. It fetches a results page whose path is the query with plus signs
     * turned into hyphens, reads every image in the body table, and takes the title, id and
     * thumbnail from each image's attributes. A failed fetch or an empty result sets searchSite
     * back to 1.
     */
    public class Hd9SearchTask extends AsyncTask<String, Void, String> {

        private final StringBuilder log = new StringBuilder();

        @Override
        protected void onPreExecute() {
            try {
                // Uses the shared activity dialog, which onCreate must already have created;
                // onPostExecute dismisses it.
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            videoList = new ArrayList<>();

            try {
              // The query arrives URL-encoded, so my song comes in as my+song and becomes the path
              // segment my-song.
              Document doc = Jsoup.connect("http://hd9.mobi/video/" + args[0].replace("+","-") + ".html").timeout(10000).userAgent(userAgent).get();

                String title = doc.title();
                Elements list = doc.select("div.body_contents td img");

                log.append(title).append("\n");
                for (Element listItem : list) {
                  // The lazy-load attribute holds a proxied thumbnail address without a scheme.
                  // Removing the proxy prefix and the /default.jpg or /mqdefault.jpg suffix leaves
                  // the video id, and prefixing https: to the same attribute gives the thumbnail
                  // address.
                  String vUrl = listItem.attr("data-src").replace("//i1.wp.com/ytimg.googleusercontent.com/vi/", "");
                    videoList.add(new Pativratayai_Project_Data(listItem.attr("title"),
                            vUrl.replace("/default.jpg","").trim().replace("/mqdefault.jpg","").trim(),
                           "https:"+listItem.attr("data-src"), "0",
                            dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                }
            } catch (IOException e) {
                // Only the field changes here; this class writes nothing back to the stored
                // preference.
                searchSite="1";
            }

            return "";

        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            // A new adapter replaces the old one only when there are results, so an empty search
            // leaves the previous rows on screen.
            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {

                }
            } else {
                searchSite="1";
                 }
            super.onPostExecute(result);
        }
    }

    /**
     * First page for source 5, read from the mirror's lockup markup. A failed fetch returns with
     * an empty list, and an empty list switches searchSite to 1.
     */
    public class DersbankSearchTask extends AsyncTask<String, Void, String> {

        private final StringBuilder log = new StringBuilder();

        @Override
        protected void onPreExecute() {
            try {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // The list is replaced rather than cleared, so the rows from this search start at page
            // 1 of the new query.
            videoList = new ArrayList<>();

            Document doc = null;
            try {
                doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + args[0] + "&page=1").timeout(10000).get();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // A fetch failure leaves doc null, and returning early leaves the new list empty.
            if (doc == null) {
                return "";
            }
            String title = doc.title();
            Elements list = doc.select("div.yt-lockup");

            log.append(title).append("\n");
            for (Element listItem : list) {
                String vId = listItem.select("div.yt-lockup-content h3 a").attr("href");

                if (vId.trim().contains("/watch?v=")) {
                    String duration = listItem.select("span.video-time").text();
                    if (vId.trim().contains("&")){
                        String[] videoIdParts = vId.trim().replace("/watch?v=","").split("&");
                        videoList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), videoIdParts[0].replace("&amp","").trim(), "https://i.ytimg.com/vi/" + videoIdParts[0].replace("&amp","").trim() + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                    }else {
                        videoList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), vId.trim().replace("/watch?v=",""), "https://i.ytimg.com/vi/" + vId.trim().replace("/watch?v=","") + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                    }
                }

            }


            return "";

        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {

                }
            } else {
                searchSite="1";
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Load-more for source 2: the channel-filtered script parsing of YoutubeFilteredLoadMoreTask,
     * applied to the mirror.
     */
    public class DersbankFilteredLoadMoreTask extends AsyncTask<String, Void, Void> {
        ArrayList<Pativratayai_Project_Data> pageList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            Elements scripts;
            try {
                scripts = Jsoup.connect("https://s.dersbank.com/results?search_query=" + args[0] + "&page="+args[1]).timeout(10000).get().select("script");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String html = "";


            for (Element script : scripts) {
                html = script.html();
                if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                    break;
                }
            }
            String pattern = "videoRenderer.*?viewCountText";

            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(html);

            while (m.find()) {
                String json = m.group();
                String videoId = "";
                String vidDuration = "";
                String authorName = "";
                String videoTitle = "";

                Pattern r2 = Pattern.compile("longBylineText\":.*?,");
                Matcher m2 = r2.matcher(json);
                if (m2.find()) {
                    Pattern r3 = Pattern.compile("text\":.*?,");
                    Matcher m3 = r3.matcher(m2.group());
                    if (m3.find()) {
                        authorName = m3.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");

                        if (isKnownChannel(Pativratayai_MainActivity_PP.this, authorName)) {

                                Pattern r21 = Pattern.compile("videoId.*?,");
                                Matcher m21 = r21.matcher(json);
                                if (m21.find()) {
                                    videoId = m21.group().replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                                }


                                Pattern r4 = Pattern.compile("text\":.*?,");
                                Matcher m4 = r4.matcher(json);
                                if (m4.find()) {
                                    videoTitle = m4.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                }
                                Pattern r34 = Pattern.compile(",\"simpleText\":.*?,");
                                Matcher m34 = r34.matcher(json);
                                if (m34.find()) {
                                    vidDuration = m34.group().replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                }

                                pageList.add(new Pativratayai_Project_Data(videoTitle, videoId, "https://i.ytimg.com/vi/" + videoId.trim() + "/hqdefault.jpg",

                                        vidDuration, dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                        }
                    }
                }

            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            videoList.addAll(pageList);
            loadingMore = false;
            if (videoList.size() > 0) {
                try {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception ee) {

                }
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * First page for source 7, fetched through the AppConfig.baseUrl proxy. It parses the embedded
     * script data like its load-more task and does not filter by channel. Unlike several other
     * search tasks, it leaves searchSite unchanged when nothing is found.
     */
    public class GotoytSearchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            videoList = new ArrayList<>();

            Document doc = null;
            try {
                // Any failure, whether network or parsing, is caught below and keeps whatever rows
                // were added before it.
                doc = Jsoup.connect(AppConfig.baseUrl +"gotoyt.php?search_query=" + args[0] + "&page=1").timeout(10000).get();


                Elements scripts = doc.select("script");
                String html = "";

                for (Element script : scripts) {
                    html = script.html();
                    if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                        break;
                    }
                }
                String pattern = "videoRenderer.*?viewCountText";

                Pattern r = Pattern.compile(pattern);

                Matcher m = r.matcher(html);

                while (m.find()) {
                    String json = m.group();
                    String videoId = "";
                    String videoTitle = "";
                    String vidDuration = "";

                    Pattern r2 = Pattern.compile("videoId.*?,");
                    Matcher m2 = r2.matcher(json);
                    if (m2.find()) {
                        videoId = m2.group().replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                    }

                    Pattern r3 = Pattern.compile("text\":.*?,");
                    Matcher m3 = r3.matcher(json);
                    if (m3.find()) {
                        videoTitle = m3.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                    }

                    Pattern r20 = Pattern.compile(",\"simpleText\":.*?,");
                    Matcher m20 = r20.matcher(json);
                    if (m20.find()) {
                        vidDuration = m20.group().replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                    }

                    videoList.add(new Pativratayai_Project_Data(videoTitle, videoId, "https://i.ytimg.com/vi/" + videoId.trim() + "/hqdefault.jpg",

                            vidDuration, dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));


                }
                return "";
            } catch (Exception e) {

            }

            return "";

        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {

                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * First page for source 4. It tries the video site first, then the mirror, and parses the
     * lockup markup from whichever request succeeded.
     */
    public class YoutubeSearchTask extends AsyncTask<String, Void, String> {

        private final StringBuilder log = new StringBuilder();

        @Override
        protected void onPreExecute() {
            try {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            videoList = new ArrayList<>();

            Document doc = null;
            try {
                doc = Jsoup.connect("https://youtube.com/results?search_query=" + args[0] + "&page=1").timeout(10000).get();
            } catch (IOException e) {
                // the mirror is tried when the first request fails
                try {
                    doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + args[0] + "&page=1").timeout(10000).get();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // If both requests fail, doc stays null and the list stays empty, which switches
            // searchSite to 1 in onPostExecute.
            if (doc == null) {
                return "";
            }

            String title = doc.title();
            Elements list = doc.select("div.yt-lockup");

            log.append(title).append("\n");
            for (Element listItem : list) {
                String vId = listItem.select("div.yt-lockup-content h3 a").attr("href");

                if (vId.trim().contains("/watch?v=")) {
                    String duration = listItem.select("span.video-time").text();
                    if (vId.trim().contains("&")){
                        String[] videoIdParts = vId.trim().replace("/watch?v=","").split("&");
                        videoList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), videoIdParts[0].replace("&amp","").trim(), "https://i.ytimg.com/vi/" + videoIdParts[0].replace("&amp","").trim() + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                    }else {
                        videoList.add(new Pativratayai_Project_Data(listItem.select(".yt-lockup-title > a[title]").attr("title"), vId.trim().replace("/watch?v=",""), "https://i.ytimg.com/vi/" + vId.trim().replace("/watch?v=","") + "/hqdefault.jpg", duration.trim(), dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));

                    }
                }

            }

            return "";

        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {

                }
            } else {
                searchSite="1";
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Default search, used for source 1 and for unknown values. It parses the first results page's
     * embedded data and keeps only results whose channel is in channelList; until the channel list
     * loads, no row passes, and the previous rows stay on screen.
     */
    public class YoutubeFilteredSearchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            videoList = new ArrayList<>();
            try {
                Document doc = Jsoup.connect("https://youtube.com/results?search_query=" + args[0] + "&page=1").timeout(10000).get();

                Elements scripts = doc.select("script");
                String html = "";
                for (Element script : scripts) {
                    html = script.html();
                    if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                        break;
                    }
                }

                Matcher m = Pattern.compile("videoRenderer.*?viewCountText").matcher(html);

                while (m.find()) {
                    String json = m.group();
                    String videoId = "";
                    String vidDuration = "";
                    String authorName = "";
                    String videoTitle = "";

                    Matcher m2 = Pattern.compile("longBylineText\":.*?,").matcher(json);
                    if (m2.find()) {
                        Matcher m3 = Pattern.compile("text\":.*?,").matcher(m2.group());
                        if (m3.find()) {
                            authorName = m3.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");

                            // Results from channels not in the list are skipped entirely, so a
                            // page can give fewer rows than it shows, or none at all.
                            if (isKnownChannel(Pativratayai_MainActivity_PP.this, authorName)) {

                                Matcher m21 = Pattern.compile("videoId.*?,").matcher(json);
                                if (m21.find()) {
                                    videoId = m21.group().replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                                }

                                Matcher m4 = Pattern.compile("text\":.*?,").matcher(json);
                                if (m4.find()) {
                                    videoTitle = m4.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                }
                                Matcher m34 = Pattern.compile(",\"simpleText\":.*?,").matcher(json);
                                if (m34.find()) {
                                    vidDuration = m34.group().replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                }

                                videoList.add(new Pativratayai_Project_Data(videoTitle, videoId, "https://i.ytimg.com/vi/" + videoId.trim() + "/hqdefault.jpg",

                                        vidDuration, dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));
                            }
                        }
                    }

                }
                return "";
            } catch (Exception e) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {

                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Source 2: the channel-filtered parsing of YoutubeFilteredSearchTask, applied to the mirror's
     * first page.
     */
    public class DersbankFilteredSearchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            videoList = new ArrayList<>();
            try {
                Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + args[0] + "&page=1").timeout(10000).get();

                Elements scripts = doc.select("script");
                String html = "";
                for (Element script : scripts) {
                    html = script.html();
                    if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                        break;
                    }
                }

                Matcher m = Pattern.compile("videoRenderer.*?viewCountText").matcher(html);

                while (m.find()) {
                    String json = m.group();
                    String videoId = "";
                    String vidDuration = "";
                    String authorName = "";
                    String videoTitle = "";

                    Matcher m2 = Pattern.compile("longBylineText\":.*?,").matcher(json);
                    if (m2.find()) {
                        Matcher m3 = Pattern.compile("text\":.*?,").matcher(m2.group());
                        if (m3.find()) {
                            authorName = m3.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");

                            if (isKnownChannel(Pativratayai_MainActivity_PP.this, authorName)) {

                                Matcher m21 = Pattern.compile("videoId.*?,").matcher(json);
                                if (m21.find()) {
                                    videoId = m21.group().replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                                }

                                Matcher m4 = Pattern.compile("text\":.*?,").matcher(json);
                                if (m4.find()) {
                                    videoTitle = m4.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                }
                                Matcher m34 = Pattern.compile(",\"simpleText\":.*?,").matcher(json);
                                if (m34.find()) {
                                    vidDuration = m34.group().replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                }

                                videoList.add(new Pativratayai_Project_Data(videoTitle, videoId, "https://i.ytimg.com/vi/" + videoId.trim() + "/hqdefault.jpg",

                                        vidDuration, dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));
                            }
                        }
                    }

                }
                return "";
            } catch (Exception e) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {

                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Source 3: first page from the Invidious search, sent without a page parameter; later pages
     * come from InvidiousLoadMoreTask, starting at page 2.
     */
    public class InvidiousSearchTask extends AsyncTask<String, Void, String> {

        private final StringBuilder log = new StringBuilder();

        @Override
        protected void onPreExecute() {
            try {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            videoList = new ArrayList<>();

            Document doc;
            try {
                doc = Jsoup.connect("https://invidious.kavin.rocks/search?q=" + args[0]).timeout(10000).userAgent(userAgent).get();
            } catch (IOException e) {
                e.printStackTrace();
                // Returning here leaves the new, empty videoList, so onPostExecute sets searchSite
                // back to 1.
                return "";
            }
            String title = doc.title();
            Elements list = doc.select("div.h-box p a");

            log.append(title).append("\n");
            for (Element listItem : list) {
                if (listItem.attr("href").contains("watch?v=")) {
                    String vTitle = listItem.text();
                    String vUrl = listItem.attr("href").replace("https://invidious.kavin.rocks/watch?", "").replace("/watch?v=", "");

                    videoList.add(new Pativratayai_Project_Data(vTitle, vUrl, "https://invidious.kavin.rocks/vi/" + vUrl + "/mqdefault.jpg", "0", dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {

                }
            } else {
                searchSite="1";
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Two-request converter. The analyze call returns text containing a k__id assignment; the key
     * taken from it is sent with the id to the convert call as mp4 360 for video or mp3 128 for
     * every other format; the link is then cut from an anchor in that reply. Any exception sends
     * video to GenytTask and other formats to Youtube320Task.
     */
    public class Y2mateTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        String songTitle, videoId;
        String format="audio";
        boolean converting=true;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bufferedUrls = new ArrayList<>();
            bufferedNames = new ArrayList<>();
            converting=true;
            try {
                progressDialog = ProgressDialog.show(Pativratayai_MainActivity_PP.this, "Preparing", "Please Wait..");
            } catch (Exception ee) {

            }
        }

        @Override
        protected String doInBackground(String... args) {
            tempUrls = new ArrayList<>();
            songTitle = args[1].trim();
            videoId = args[0].trim();
            format = args[2];
            try {
                Pativratayai_Post_PP postRequest = new Pativratayai_Post_PP();
                Matcher keyMatcher = Pattern.compile("var k__id.*?;").matcher(postRequest.postServiceMate("https://www.y2mate.com/mates/tr3/analyze/ajax", videoId));
                String keyLine = null;
                // The loop keeps the last match, so when the text holds several assignments, the
                // final one supplies the key.
                while (keyMatcher.find()) {
                    keyLine = keyMatcher.group();
                }
                // Removes the declaration, backslashes, semicolon and quotes, so var k__id =
                // \"XYZ\"; becomes XYZ. If no assignment was found, keyLine is still null, the
                // call throws, and the failure route runs.
                String key = keyLine.replaceAll("var k__id =", "").trim().replaceAll("\\\\", "").trim().replaceAll(";", "")
                        .trim().replaceAll("\"", "").trim();
                String convertResult = format.equals("video")
                        ? postRequest.postServiceMate2("https://www.y2mate.com/mates/tr3/convert", videoId, key, "mp4", "360")
                        : postRequest.postServiceMate2("https://www.y2mate.com/mates/tr3/convert", videoId, key, "mp3", "128");
                // The convert reply carries escaped markup. The last span from a href= to rel is
                // taken, and the tag text, backslashes and quotes are stripped, leaving the bare
                // address between them.
                Matcher linkMatcher = Pattern.compile("a href=.*?rel").matcher(convertResult);
                String link = "";
                while (linkMatcher.find()) {
                    link = linkMatcher.group();
                }
                // An entry is added even when nothing matched, as an empty string, so tempUrls
                // holds one entry whenever no exception occurred.
                tempUrls.add(link.replaceAll("a href=", "").replaceAll("rel", "")
                        .replaceAll("\\\\", "").trim().replaceAll("\"", "").trim());
            } catch (Exception ee) {
                converting=false;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }
            if (!converting) {
                if (format.equals("video")) {
                    new GenytTask().execute(videoId, songTitle, format);
                } else {
                    new Youtube320Task().execute(videoId, songTitle, format);
                }
            } else if (tempUrls.size() > 0) {
                try {
                    // play follows playerLocal, audio downloads as audio, and any other value,
                    // normally video, downloads as video.
                    if (format.equals("play")) {
                        if (playerLocal.equals("yes")) {
                            openAudio(Pativratayai_MainActivity_PP.this, tempUrls.get(0));
                        } else {
                            playVideo(tempUrls.get(0));
                        }
                    } else if (format.equals("audio")) {
                        downloadAudio(tempUrls.get(0), songTitle);
                    } else {
                        downloadVideo(tempUrls.get(0), songTitle);
                    }
                } catch (Exception ee) {

                }
            } else if (format.equals("video")) {
                new GenytTask().execute(videoId, songTitle, format);
            } else {
                new Youtube320Task().execute(videoId, songTitle, format);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Converter that loads the conversion page for the id and collects every success-styled button
     * link, using the first one. A failed load or an empty link list hands over to SaveMediaTask.
     */
    public class Youtube320Task extends AsyncTask<String, Void, String> {
        private final StringBuilder log = new StringBuilder();
        String songTitle, videoId;
        ProgressDialog progressDialog;
        String format="audio";
        boolean converting=true;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bufferedUrls = new ArrayList<>();
            bufferedNames = new ArrayList<>();
            converting=true;
            try {
                progressDialog = ProgressDialog.show(Pativratayai_MainActivity_PP.this, "Preparing", "Please Wait..");
            } catch (Exception ee) {

            }
        }

        @Override
        protected String doInBackground(String... args) {
            tempUrls = new ArrayList<>();
            songTitle = args[1].trim();
            videoId = args[0].trim();
            format = args[2];
            try {
                Document doc = Jsoup.connect("https://www.320youtube.com/watch?v=" + args[0]).timeout(10000).userAgent(userAgent).get();
                Elements links = doc.select("a.btn.btn-success");

                log.append(songTitle).append("\n");
                for (Element link : links) {
                    tempUrls.add(link.attr("href"));
                }
            } catch (IOException e) {
                converting=false;
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (!converting){
                new SaveMediaTask().execute(videoId, songTitle, format);
            }else {
                if (tempUrls.size() > 0) {
                    try {
                        // Every format except play is saved with downloadAudio; the routes that
                        // lead here send only play and audio.
                        if (!format.equals("play")) {
                            downloadAudio(tempUrls.get(0), songTitle);
                        } else if (playerLocal.equals("yes")) {
                            openAudio(Pativratayai_MainActivity_PP.this, tempUrls.get(0));
                        } else {
                            playVideo(tempUrls.get(0));
                        }
                    } catch (Exception ee) {

                    }
                } else {
                    new SaveMediaTask().execute(videoId, songTitle, format);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Loads the trending page address found by TrendingTask and lists every result that has a
     * byline, without filtering by channel. It shows Not Found when nothing was parsed or the
     * adapter could not be set.
     */
    public class TrendingListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Shows the shared dialog again. TrendingTask leaves it open on success, so this
            // task's onPostExecute is the one that closes it.
            try {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {

            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            videoList = new ArrayList<>();
            try {
                Document doc = Jsoup.connect(args[0]).timeout(10000).get();

                Elements scripts = doc.select("script");
                String html = "";
                for (Element script : scripts) {
                    html = script.html();
                    if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                        break;
                    }
                }

                Matcher m = Pattern.compile("videoRenderer.*?viewCountText").matcher(html);

                while (m.find()) {
                    String json = m.group();
                    String videoId = "";
                    String vidDuration = "";
                    String videoTitle = "";

                    Matcher m2 = Pattern.compile("longBylineText\":.*?,").matcher(json);
                    // The byline match only decides whether a row is kept; the channel name is not
                    // read here, unlike in the filtered tasks.
                    if (m2.find()) {
                        Matcher m3 = Pattern.compile("text\":.*?,").matcher(m2.group());
                        if (m3.find()) {

                            Matcher m21 = Pattern.compile("videoId.*?,").matcher(json);
                            if (m21.find()) {
                                videoId = m21.group().replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                            }

                            Matcher m4 = Pattern.compile("text\":.*?,").matcher(json);
                            if (m4.find()) {
                                videoTitle = m4.group().replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            }
                            Matcher m34 = Pattern.compile(",\"simpleText\":.*?,").matcher(json);
                            if (m34.find()) {
                                vidDuration = m34.group().replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            }

                            videoList.add(new Pativratayai_Project_Data(videoTitle, videoId, "https://i.ytimg.com/vi/" + videoId.trim() + "/hqdefault.jpg",

                                    vidDuration, dwnMusic, dwnVideo, dwnUsaMusic, dwnUsaVideo, country));
                        }
                    }

                }
                return "";
            } catch (Exception e) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
            } catch (Exception ee) {

            }

            if (videoList.size() > 0) {
                try {
                    Pativratayai_ListAdapter_PP listAdapter = new Pativratayai_ListAdapter_PP(Pativratayai_MainActivity_PP.this, videoList, updateCallback);
                    recyclerView.setAdapter(listAdapter);
                } catch (Exception e) {
                    Toast.makeText(Pativratayai_MainActivity_PP.this, "Not Found!!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(Pativratayai_MainActivity_PP.this, "Not Found!", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Finds the region's trending feed link in the trending page's embedded data and starts
     * TrendingListTask with it. If no link is found, it closes the dialog and shows Not Found.
     * onCreate starts it with the device country code.
     */
    public class TrendingTask extends AsyncTask<String, Void, String> {
        String url = "";
        boolean found = true;

        @Override
        protected void onPreExecute() {
            try {
                url = "";
                found = true;
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // args[0] is the country code from onCreate, passed as the gl parameter.
                Elements scripts = Jsoup.connect("https://www.youtube.com/feed/trending?persist_gl=1&gl=" + args[0]).timeout(10000).get().select("script");
                String html = "";
                for (Element script : scripts) {
                    html = script.html();
                    if (html.contains(searchSiteValue) || html.contains("window[\"ytInitialData\"]") || html.contains("var ytInitialData")) {
                        break;
                    }
                }
                try {
                    // The first /feed/trending fragment up to a comma becomes the link:
                    // /feed/trending?bp=XY", loses the quote-comma pair and any brackets, then
                    // gets the site origin put in front.
                    Matcher matcher = Pattern.compile("/feed/trending.*?,").matcher(html);
                    if (matcher.find()) {
                        url = matcher.group().replaceAll("\",", "");
                        url = "https://www.youtube.com" + url.replaceAll("[\\{\\}\\]\\,\\[]", "");
                    }
                    return "";
                } catch (Exception ee) {
                    found = false;
                    return "";
                }
            } catch (Exception ee) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the dialog is left open for TrendingListTask to close.
            if (found && url != "" && url != null) {
                try {
                    new TrendingListTask().execute(url);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            } else {
                try {
                    progressDialog.dismiss();
                } catch (Exception ee) {
                }
                Toast.makeText(Pativratayai_MainActivity_PP.this, "Not Found!", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is granted; it is checked before opening the downloaded
     * music and video screens.
     */
    public final boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; searches and both download methods check
     * it first.
     */
    public final boolean hasWritePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Streams a URL in the embedded ExoPlayer: it shows the view, builds a progressive source from
     * the shared data source and extractor factories, prepares the player, and starts when ready.
     * Any exception, for example when the player was never built, falls back to an ACTION_VIEW
     * intent typed as audio, and a failure there is dropped.
     */
    public void playVideo(String url) {
        try {
            playerView.setVisibility(View.VISIBLE);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(url));
            // Preparing with a new source replaces the item that was playing, so starting one
            // result stops the previous one.
            player.prepare(mediaSource);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
        } catch (Exception ee) {
            try {
                Uri path = Uri.parse(url);
                Intent music = new Intent(Intent.ACTION_VIEW);
                music.setDataAndType(path, "audio/*");
                startActivity(music);
            } catch (Exception es) {
            }
        }
    }

    /**
     * Undoes the overlay that showInterstitial can show; INVISIBLE keeps the overlay's space in
     * the layout.
     */
    public void hideOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Back never closes the activity directly. It opens the exit dialog, widened to the full
     * screen width.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new ExitDialog(this);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds everything the tasks depend on, in an order that matters: the views and the player
     * first; then the preferences that pick the search, player and download sources; then the
     * shared progress dialog and the row callback; then the scroll listener; and only then the
     * channel-list and trending tasks that use them. It finishes with launch counting and the
     * optional update prompt.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pativratayai_layout_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // Permission is requested up front; searches and downloads check again and request
            // again if it was refused.
            if (!hasWritePermission()) {
                requestStoragePermission();
            }
        } catch (Exception ee) {
        }
        progressOverlay = findViewById(R.id.progress_overlay);
        // The banner and the interstitial follow the static AppConfig switches, and a failed
        // banner setup is ignored so the screen still loads.
        if (AppConfig.showBanner) {
            try {
                adView = findViewById(R.id.adView);
                ISBannerSize size = ISBannerSize.SMART;
                ironBanner = new IronSourceBannerLayout(this, size);
                adView.addView(ironBanner);
                ironBanner.setBannerListener(new MainBannerListener(this));
                IronSource.loadBanner(ironBanner);
            } catch (Exception ee) {
            }
        }
        if (AppConfig.showInterstitialAd) {
            showInterstitial();
        }
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        } catch (Exception ee) {
        }
        try {
            // Rating prompt: it becomes eligible from install day 0 after 4 launches and reminds
            // after 2 days; button clicks are only logged.
            AppRate appRate = AppRate.with(this);
            appRate.setInstallDays(0);
            appRate.setLaunchTimes(4);
            appRate.setRemindInterval(2);
            appRate.setShowLaterButton(true);
            appRate.setDebug(false);
            appRate.setOnClickButtonListener(new OnClickButtonListener() {
                @Override
                public void onClickButton(int which) {
                    Log.d(Pativratayai_MainActivity_PP.class.getName(), Integer.toString(which));
                }
            });
            appRate.monitor();
            AppRate.showRateDialogIfMeetsConditions(this);
        } catch (Exception ee) {
        }
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        controlConnect = new Pativratayai_ControlConnect_PP(this);
        playerView = findViewById(R.id.andExoPlayerView);
        // Player construction is guarded. If it fails, player stays null and playVideo falls back
        // to an external app.
        try {
            bandwidthMeter = new DefaultBandwidthMeter();
            extractorsFactory = new DefaultExtractorsFactory();
            ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            sourceBandwidthMeter = new DefaultBandwidthMeter();
            String agentName = Util.getUserAgent(this, "mediaPlayerSample");
            dataSourceFactory = new DefaultDataSourceFactory(this, agentName, sourceBandwidthMeter);
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        } catch (Exception ee) {
        }
        progressBar = findViewById(R.id.progressBar2);
        // Source choices and flags come from a private preferences file. The defaults give a fresh
        // install source 1 for search, playback and both download kinds, with local playback and
        // downloads enabled.
        prefs = getSharedPreferences("Mysharedprefences", MODE_PRIVATE);
        playerLocal = prefs.getString("playerlocal", "yes");
        dwnSiteMusic = prefs.getString("dwnsitemsc", "1");
        dwnSiteVideo = prefs.getString("dwnsitevid", "1");
        convertMode = prefs.getString("convert", "gogogo");
        searchSite = prefs.getString("searchsite", "1");
        searchSiteValue = prefs.getString("searchsitevalue", "var ytInitialData =");
        playerSite = prefs.getString("playersite", "1");
        dwnMusic = prefs.getString("dwn", "yes");
        dwnVideo = prefs.getString("dwnvideo", "yes");
        dwnUsaMusic = prefs.getString("dwnusamsc", "yes");
        dwnUsaVideo = prefs.getString("dwnusavid", "yes");
        // Country of the locale, for example US for en_US; it can be empty when the locale has no
        // country. It feeds TrendingTask and every result row.
        country = getResources().getConfiguration().locale.getCountry();
        try {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception ee) {
        }
        // Created before any search or trending task is started, because their onPreExecute shows
        // this dialog.
        progressDialog = new ProgressDialog(this);
        updateCallback = new UpdateCallback() {
            @Override
            public void Pativratayai_onClick(String id, String title, String action) {
                playOrDownload(Pativratayai_MainActivity_PP.this, id, title, action);
            }
        };
        loadingMore = false;
        videoList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is attached once, and only when the saved source has a load-more task. If 6
        // is saved at launch, results never page during this activity's life, even if searchSite
        // later changes.
        if (searchSite.equals("1") || searchSite.equals("2") || searchSite.equals("3") || searchSite.equals("4") || searchSite.equals("5") || searchSite.equals("7")) {
            // loads the next result page when the list is scrolled to its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Only downward scrolls are checked. Example: with 5 rows visible, the first
                    // visible row at index 15 and 20 rows in all, 5 + 15 >= 20, so the next page
                    // loads; loadingMore blocks repeats until that page arrives.
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        if (!loadingMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                            loadingMore = true;
                            pageNumber++;
                            progressBar.setVisibility(View.VISIBLE);
                            // The stored raw query is encoded again for each page; if encoding
                            // fails, the raw text is sent.
                            String utfQuery = searchQuery;
                            try {
                                utfQuery = URLEncoder.encode(searchQuery, "UTF-8");
                            } catch (Exception ee) {
                            }
                            // The page task follows the current searchSite, which a search that
                            // found nothing may have set back to 1.
                            if (searchSite.equals("1")) {
                                new YoutubeFilteredLoadMoreTask().execute(utfQuery, String.valueOf(pageNumber));
                            } else if (searchSite.equals("2")) {
                                new DersbankFilteredLoadMoreTask().execute(utfQuery, String.valueOf(pageNumber));
                            } else if (searchSite.equals("3")) {
                                new InvidiousLoadMoreTask().execute(utfQuery, String.valueOf(pageNumber));
                            } else if (searchSite.equals("4")) {
                                new YoutubeLoadMoreTask().execute(utfQuery, String.valueOf(pageNumber));
                            } else if (searchSite.equals("5")) {
                                new DersbankLoadMoreTask().execute(utfQuery, String.valueOf(pageNumber));
                            } else if (searchSite.equals("7")) {
                                new GotoytLoadMoreTask().execute(utfQuery, String.valueOf(pageNumber));
                            }
                        }
                    }
                }
            });
        }
        // channelList is static, so a recreated activity reuses names fetched earlier and skips
        // the request.
        if (channelList == null) {
            new ChannelListTask().execute();
        }
        // Starting the trending task here fills the list before the user has searched.
        new TrendingTask().execute(country);
        appConfig = new AppConfig(this);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // firstTime holds the number of earlier launches; it is 0 on a new install, which makes
        // this launch number 1.
        int firstTime = defaultPrefs.getInt("firstTime", 0);
        int launchCount = firstTime + 1;
        SharedPreferences.Editor editor = defaultPrefs.edit();
        editor.putInt("firstTime", launchCount);
        editor.commit();
        // The first launch records the current app link. On later launches, a different configured
        // link marks appnew false, which makes the update prompt below appear when updates are
        // enabled.
        if (launchCount == 1) {
            SharedPreferences.Editor linkEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            linkEditor.putString("applink", AppConfig.appLink);
            linkEditor.commit();
        } else if (!PreferenceManager.getDefaultSharedPreferences(this).getString("applink", "").equals(AppConfig.appLink)) {
            appConfig.editor.putBoolean("appnew", false);
            appConfig.editor.commit();
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AppThemeData);
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(wrapper);
        // updateEnabled is compared as text. The prompt cannot be cancelled. Install closes this
        // activity, opens the app link and records it, so the prompt does not return; Try To Later
        // only closes the dialog, so the prompt shows again on the next launch.
        if (AppConfig.updateEnabled.equals("true")) {
            Boolean appNew = appConfig.prefs.getBoolean("appnew", false);
            appConfig.editor.putBoolean("appnew", appNew);
            if (!appNew) {
                alertBuilder.setMessage(AppConfig.updateMessage);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // finish only marks the activity to close, so the following startActivity
                        // call and the preference writes still run.
                        finish();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.appLink)));
                        appConfig.editor.putBoolean("appnew", true);
                        appConfig.editor.commit();
                        SharedPreferences.Editor appEditor = PreferenceManager.getDefaultSharedPreferences(getApplication()).edit();
                        appEditor.putString("applink", AppConfig.appLink);
                        appEditor.commit();
                    }
                });
                alertBuilder.setNegativeButton("Try To Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                });
                androidx.appcompat.app.AlertDialog updateDialog = alertBuilder.create();
                updateDialog.setTitle(AppConfig.updateTitle);
                updateDialog.show();
            }
        }
    }

    /**
     * Drawer selections are reported as unhandled; the nav ids are acted on in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The index 2 check relies on the item order in the search menu resource; reordering that
        // resource changes which item is hidden.
        getMenuInflater().inflate(R.menu.pativratayai_search_menu, menu);
        if (dwnVideo.equals("no")) {
            menu.getItem(2).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stops playback, unregisters the completion receiver, ignoring the error if it was never
     * registered, and detaches the interstitial listener that was built around this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            player.setPlayWhenReady(false);
        } catch (Exception ee) {
        }
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception ee) {
        }
        IronSource.setInterstitialListener(null);
    }

    /**
     * Handles the option ids: the downloaded music and video screens after a read-permission
     * check, rating, exit, sharing, and, for the search item, wiring up its SearchView. Every
     * route ends with the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != R.id.action_search) {
            switch (itemId) {
                case R.id.nav_dwnld_msc:
                    // Without permission the screen is not opened; the request uses code 1, and
                    // the user must tap again after granting it.
                    if (!hasReadPermission()) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        break;
                    }
                    startActivity(new Intent(this, Pativratayai_Musicccs_PP.class));
                    break;
                case R.id.nav_dwnld_vid:
                    if (!hasReadPermission()) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        break;
                    }
                    startActivity(new Intent(this, Pativratayai_Videossss_PP.class));
                    break;
                case R.id.nav_rate: {
                    // Tries the store app's link first and falls back to the web store page when
                    // no app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ee) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    break;
                }
                // This id asks the user to exit. Confirming pauses playback and finishes; if the
                // dialog cannot be built, the activity finishes at once.
                case R.id.nav_reload:
                    try {
                        new AlertDialog.Builder(this).setMessage("Are you sure you want to Exit?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        try {
                                            player.setPlayWhenReady(false);
                                        } catch (Exception ee) {
                                        }
                                        finish();
                                    }
                                }).show();
                    } catch (Exception ee) {
                        finish();
                    }
                    break;
                case R.id.nav_share: {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Pontax Music");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                                    + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(intent, "choose one"));
                    break;
                }
                default:
                    break;
            }
        } else {
            // Wires up the SearchView each time the search item is selected, attaching the
            // searchable configuration and a suggestion adapter whose cursor is filled later.
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            CursorAdapter suggestionAdapter = new SimpleCursorAdapter(this, R.layout.pativratayai_layout_sugess, null,
                    new String[]{"suggest_text_1"}, new int[]{android.R.id.text1}, 0);
            // Suggestion texts are kept alongside the cursor, so a clicked position maps back to
            // its text.
            List<String> suggestions = new ArrayList<>();
            searchView.setSuggestionsAdapter(suggestionAdapter);
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionClick(int position) {
                    // A suggestion click sets the query without submitting it, then builds the
                    // same ACTION_SEARCH intent that a submit builds and passes it to
                    // handleSearch.
                    searchView.setQuery(suggestions.get(position), false);
                    searchView.clearFocus();
                    Intent searchIntent = new Intent(Intent.ACTION_SEARCH);
                    searchIntent.putExtra(SearchManager.QUERY, suggestions.get(position));
                    handleSearch(Pativratayai_MainActivity_PP.this, searchIntent);
                    return true;
                }

                @Override
                public boolean onSuggestionSelect(int position) {
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Suggestions are fetched only from the third character on. Each change starts
                    // a new fetch, and whichever fetch finishes last fills the list.
                    if (newText.length() > 2) {
                        new Pativratayai_JsonAsyncTask_PP(new Pativratayai_JsonAsyncTask_PP.AsyncResponse() {
                            @Override
                            public void processFinish(ArrayList<String> list) {
                                suggestions.clear();
                                suggestions.addAll(list);
                                // Cursor adapters need an _id column. Rows are numbered 0, 1, 2
                                // and so on, so position i maps to suggestions.get(i).
                                String[] columns = {"_id", "suggest_text_1"};
                                MatrixCursor cursor = new MatrixCursor(columns);
                                for (int i = 0; i < list.size(); i++) {
                                    cursor.addRow(new String[]{Integer.toString(i), list.get(i)});
                                }
                                suggestionAdapter.swapCursor(cursor);
                            }
                        }).execute(newText);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    Intent searchIntent = new Intent(Intent.ACTION_SEARCH);
                    searchIntent.putExtra(SearchManager.QUERY, query);
                    handleSearch(Pativratayai_MainActivity_PP.this, searchIntent);
                    // Returning false lets the SearchView also perform its default submit action
                    // after handleSearch has run.
                    return false;
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the first grant result for request code 1 is read, and no search or download resumes
     * here, so after granting, the user repeats the action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Queues a DownloadManager request that saves the URL into the public Music folder under the
     * cleaned title plus _ltgr.mp3, and stores its id in downloadId for the completion receiver.
     * Without write permission it only requests the permission; any error while building or
     * queuing the request shows a toast with the exception.
     */
    public final void downloadAudio(String url, String title) {
        if (hasWritePermission()) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setTitle(title);
                // Cleaning removes slashes, ampersands, the literal text u0026 and backslashes, so
                // AC/DC & Friends becomes ACDC  Friends; the notification title set above keeps
                // the uncleaned title.
                String fileName = title.replaceAll("/", "").replaceAll("&", "").replaceAll("u0026", "").replaceAll("\\\\", "");
                request.setMimeType("audio/*");
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The extension is fixed at mp3 for every audio download, whichever converter
                // supplied the link.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, fileName + "_ltgr.mp3");
                // Only the newest id is kept, so a download still running from earlier will finish
                // without the completion Snackbar.
                downloadId = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                Snackbar.make(coordinatorLayout, fileName + " Download Starting..", Snackbar.LENGTH_LONG).show();
                Toast.makeText(this, fileName + " Download Starting..", Toast.LENGTH_SHORT).show();
            } catch (Exception ee) {
                Toast.makeText(this, "Download Error : " + ee.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Works like downloadAudio but saves into the public Movies folder with an mp4 extension and a
     * video MIME type, and uses the cleaned title for the notification too.
     */
    public final void downloadVideo(String url, String title) {
        if (hasWritePermission()) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                String fileName = title.replaceAll("/", "").replaceAll("&", "").replaceAll("u0026", "").replaceAll("\\\\", "");
                request.setTitle(fileName);
                request.setMimeType("video/*");
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, fileName + "_ltgr.mp4");
                downloadId = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                Snackbar.make(coordinatorLayout, fileName + " Download Starting..", Snackbar.LENGTH_LONG).show();
                Toast.makeText(this, fileName + " Download Starting..", Toast.LENGTH_SHORT).show();
            } catch (Exception ee) {
                Toast.makeText(this, "Download Error! : " + ee.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Request code 1 is shared with the read-permission requests, and onRequestPermissionsResult
     * does not tell them apart.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
