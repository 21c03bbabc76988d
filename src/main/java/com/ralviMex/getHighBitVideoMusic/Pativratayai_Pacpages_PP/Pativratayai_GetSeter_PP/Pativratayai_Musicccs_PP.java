/*
 * Builds the saved-files screen by scanning one public storage folder, keeping only the names that
 * end in the suffix, and binding them to the list through a new adapter on every scan. The folder,
 * suffix and icon fields are read again on each scan, so a subclass that sets them in its
 * constructor changes what this same code lists.
 */
package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_GetSeter_PP;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.update.ListUpdater;

import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Adapters_PP.Pativratayai_Adapter_PP;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP.Pativratayai_Project_Datapath;
import com.ralviMex.getHighBitVideoMusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the songs the app saved in the public Music folder (downloadAudio names them
 * <title>_ltgr.mp3). A delete in a row refreshes the list through updateMyList.
 */
public class Pativratayai_Musicccs_PP extends AppCompatActivity implements ListUpdater {
    public String folder = Environment.DIRECTORY_MUSIC;
    public String suffix = "_ltgr.mp3";
    public int iconId = R.drawable.pativratayai_music_icon;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pativratayai_layout_saved);
        listView = findViewById(R.id.listViewSaved);
        updateMyList();
    }

    @Override
    public void updateMyList() {
        ArrayList<Pativratayai_Project_Datapath> savedFiles = new ArrayList<>();
        // listFiles returns null when the folder is absent or unreadable, and that case yields an
        // empty list rather than an error.
        File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles();
        if (files != null) {
            // Files compare by path, so rows come in name order: a_ltgr.mp3 before b_ltgr.mp3.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(suffix)) {
                    savedFiles.add(new Pativratayai_Project_Datapath(file.getName(), file.getAbsolutePath(), iconId));
                }
            }
        }
        // Each scan replaces the whole adapter instead of changing the old adapter's data.
        listView.setAdapter(new Pativratayai_Adapter_PP(this, savedFiles, this));
    }
}
