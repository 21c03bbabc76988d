/*
 * Covers searching from the toolbar SearchView: each search site number filling the list, the
 * channel filter fed by StandInServer.channels, input that must not reach a results request,
 * suggestions from three characters, and paging on scroll. Helpers open the search item as a user
 * would, submit a query, let background work settle, and read titles straight from videoList.
 * StandInServer.requests is cleared before a step, so that it then holds only that step's traffic.
 */
package com.ralviMex.getHighBitVideoMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP.Pativratayai_Project_Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

public class SearchTest extends AppTest {

    /** Taps the search item in the toolbar, as a user does, and returns its SearchView. */
    static SearchView openSearch(Activity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // The SearchView is the item's action view, fetched after the item has been acted on, so
        // the tap path runs first.
        return (SearchView) item.getActionView();
    }

    static void search(Activity main, String query) {
        // Passing true submits the query as the keyboard's search key does; settle then lets the
        // load finish before callers read the list.
        openSearch(main).setQuery(query, true);
        AppStart.settle();
    }

    static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        // Reads the activity's data list rather than views, so rows not laid out still count.
        for (Pativratayai_Project_Data result : ((Pativratayai_MainActivity_PP) main).videoList) {
            titles.add(result.getV_title());
        }
        return titles;
    }

    @Test
    public void eachSearchSiteFillsTheListForTheQuery() {
        for (String site : new String[]{"1", "2", "3", "4", "5", "6", "7"}) {
            Activity main = launch("searchsite", site);
            search(main, "love song");
            // Sites 1 and 2 keep the channels of the channel list, which has every other result.
            int expected = site.equals("1") || site.equals("2") ? 4 : 8;
            assertEquals("site " + site, expected, list(main).getAdapter().getItemCount());
            assertEquals("site " + site, "love song - Track 1", titles(main).get(0));
            // clean() on the server drops the &, leaving "café  rain". With only the odd tracks 1,
            // 3, 5 and 7 kept, index 1 is Track 3; with all eight, it is Track 2.
            search(main, "café & rain");
            // The stand-in leaves the & out of the titles that it writes; some sites' text joins the two spaces.
            assertEquals("site " + site, "café rain - Track " + (expected == 4 ? 3 : 2), titles(main).get(1).replace("  ", " "));
        }
    }

    @Test
    public void channelFilterKeepsOnlyListedChannels() {
        // StandInServer.results gives Music Channel to tracks whose number % 4 == 1, that is 1 and
        // 5 of the first page, hence 2 rows with Track 5 second.
        StandInServer.channels.remove("Top Hits");
        Activity main = launch("searchsite", "1");
        search(main, "jazz");
        assertEquals(2, list(main).getAdapter().getItemCount());
        assertEquals("jazz - Track 5", titles(main).get(1));
    }

    @Test
    public void harmlessMistakesAreCaught() {
        Pativratayai_MainActivity_PP main = main("searchsite", "4");
        // The trending row count before the bad searches; neither may replace it.
        int trending = list(main).getAdapter().getItemCount();
        search(main, "");
        search(main, "my youtube song");
        assertTrue(AppStart.visibleTexts(main).toString(), AppStart.visibleTexts(main).contains("Not found!"));
        assertEquals(trending, list(main).getAdapter().getItemCount());
        // With write permission denied, a search must request it and send no /results request;
        // requests is cleared first, so only this search's traffic is checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer.requests.clear();
        search(main, "song");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(StandInServer.requests.toString().contains("/results"));
    }

    @Test
    public void typingThreeCharactersShowsSuggestionsThatSearchWhenTapped() {
        Activity main = launch("searchsite", "4");
        SearchView searchView = openSearch(main);
        StandInServer.requests.clear();
        // Two characters must send nothing, so requests stays empty.
        searchView.setQuery("lo", false);
        AppStart.settle();
        assertTrue(StandInServer.requests.toString(), StandInServer.requests.isEmpty());
        searchView.setQuery("lov", false);
        AppStart.settle();
        Cursor suggestions = searchView.getSuggestionsAdapter().getCursor();
        // The server's suggestion answer always holds three entries: the typed text plus song,
        // remix and live.
        assertEquals(3, suggestions.getCount());
        assertEquals("lov song", ((android.widget.TextView) searchView.getSuggestionsAdapter().getView(0, null, list(main))).getText().toString());
        AutoCompleteTextView text = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Position 1 is the second suggestion, "lov remix"; clicking it fills the query and runs
        // the search.
        text.getOnItemClickListener().onItemClick(null, null, 1, 1);
        AppStart.settle();
        assertEquals("lov remix", searchView.getQuery().toString());
        assertEquals("lov remix - Track 1", titles(main).get(0));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPages() throws InterruptedException {
        Activity main = launch("searchsite", "4");
        search(main, "love song");
        // The pool behind AsyncTask; its active count and queue show whether the page load is
        // still running.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int page = 2; page <= 3; page++) {
            list(main).scrollBy(0, 100000);
            // While the next page loads in the background, the list that the shown rows read stays as it is.
            for (int quiet = 0; quiet < 3; quiet = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() ? 0 : quiet + 1) {
                Thread.sleep(50);
            }
            // Before settle, the data still holds only the earlier pages: 8 rows when page 2
            // loads, 16 when page 3 does. After settle the adapter shows 16, then 24.
            assertEquals(8 * (page - 1), titles(main).size());
            AppStart.settle();
            assertEquals(8 * page, list(main).getAdapter().getItemCount());
            assertTrue(StandInServer.requests.toString(), StandInServer.requests.toString().contains("page=" + page));
        }
        // Position 23 is the 24th row, the last of three 8-row pages, so Track 1 has scrolled out
        // of view.
        list(main).scrollToPosition(23);
        AppStart.settle();
        assertTrue(AppStart.visibleTexts(main).contains("love song - Track 24"));
        assertFalse(AppStart.visibleTexts(main).contains("love song - Track 1"));
        // A new search starts again from its own second page.
        search(main, "jazz");
        list(main).scrollBy(0, 100000);
        AppStart.settle();
        // A new query asks for page 2 again, so index 8 is page 2's first, number (2 - 1) * 8 + 1
        // = 9.
        assertEquals("jazz - Track 9", titles(main).get(8));
    }
}
