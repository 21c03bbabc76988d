package com.ralviMex.getHighBitVideoMusic.Pativratayai_Suggeses_PP;

import android.os.AsyncTask;

import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_PostGet_PP.Pativratayai_Get_PP;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches search suggestions for the typed text from the JSON suggestion service, an array of the
 * query and its list of suggestions, and hands the list to processFinish on the main thread.
 */
public class Pativratayai_JsonAsyncTask_PP extends AsyncTask<String, Void, ArrayList<String>> {

    public interface AsyncResponse {
        void processFinish(ArrayList<String> list);
    }

    public AsyncResponse delegate;

    public Pativratayai_JsonAsyncTask_PP(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected ArrayList<String> doInBackground(String... texts) {
        ArrayList<String> suggestions = new ArrayList<>();
        try {
            // The typed text is URL-encoded, so spaces and symbols cannot break the query.
            String json = new Pativratayai_Get_PP().getService("https://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q="
                    + URLEncoder.encode(texts[0], "UTF-8"));
            if (json != null) {
                // The answer has the shape [query, [suggestion, ...]], so index 1 is the list.
                JSONArray list = new JSONArray(json).getJSONArray(1);
                for (int i = 0; i < list.length(); i++) {
                    suggestions.add(list.getString(i));
                }
            }
        } catch (Exception e) {
            // Any failure, bad JSON included, discards what was gathered. processFinish therefore
            // gets the whole list or an empty one, never null.
            suggestions.clear();
        }
        return suggestions;
    }

    @Override
    protected void onPostExecute(ArrayList<String> suggestions) {
        // This runs on the main thread, so the delegate may touch views.
        delegate.processFinish(suggestions);
    }
}
