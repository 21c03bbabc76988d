/*
 * Backs a list of saved media files. Each row shows a title cut from the stored name, a music or
 * video icon, and two buttons: one asks before deleting the file, and the other shows its path in
 * a dialog. Rows come from the list of path entries given to the constructor, in list order. After
 * a delete succeeds, the adapter calls the ListUpdater so the owner can rebuild the list; the
 * adapter never removes the entry from its own list.
 */
package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Adapters_PP;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.update.ListUpdater;

import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP.Pativratayai_Project_Datapath;
import com.ralviMex.getHighBitVideoMusic.R;

import java.io.File;
import java.util.ArrayList;

public class Pativratayai_Adapter_PP extends BaseAdapter
{
    private LayoutInflater Pativratayai_mInflater;
    /**
     * This holds the caller's list itself, not a copy made here; getCount and getView read it on
     * each call, so changes the owner makes to it show on the next redraw.
     */
    private ArrayList<Pativratayai_Project_Datapath> Pativratayai_modelArrayList;
    /**
     * Told to refresh only after a file is deleted successfully; it is public, so the owner can
     * replace it after construction.
     */
    public ListUpdater Pativratayai_listUpdater;

    public Pativratayai_Adapter_PP(Activity activity,
                                   ArrayList<Pativratayai_Project_Datapath> modelArrayList, ListUpdater listUpdate) {
        // The inflater is obtained once here and reused by every getView call.
        this.Pativratayai_mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.Pativratayai_modelArrayList = modelArrayList;
        this.Pativratayai_listUpdater = listUpdate;
    }

    public int getCount() {
        return Pativratayai_modelArrayList.size();
    }

    public Object getItem(int position) {
        return Pativratayai_modelArrayList.get(position);
    }

    /**
     * The id is the position itself, so an entry's id shifts when entries before it are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is not reused, so each row's
        // listeners are set afresh for its own entry.
        convertView = Pativratayai_mInflater.inflate(R.layout.pativratayai_layout_main_listrow, null);

        TextView Pativratayai_txtTitle = convertView.findViewById(R.id.list_row_textview_title);
        ImageView Pativratayai_img = convertView.findViewById(R.id.list_row_imageview);
        ImageView Pativratayai_imgDelete = convertView.findViewById(R.id.list_row_delete);
        ImageView Pativratayai_imgShowFile = convertView.findViewById(R.id.list_row_showfile);
        // The inflated row's context is captured so the dialogs and toasts in the click handlers
        // can use it after getView returns.
        final Context Pativratayai_context = convertView.getContext();

        final Pativratayai_Project_Datapath datapath = Pativratayai_modelArrayList.get(position);

        // The entry's own image is set first, but both branches below overwrite it with the music
        // or video icon.
        Pativratayai_img.setImageResource(datapath.getImageId());

        // Removing "_ltgr" first makes the test read the name without that tag; for example,
        // "song_ltgr.mp3" becomes "song.mp3", which contains ".mp3", so the music branch is taken.
        // Any title without ".mp3" falls to the video branch, whatever its ending.
        if(datapath.getTitle().replaceAll("_ltgr", "").contains(".mp3"))
        {
            // replaceAll treats its pattern as a regex, so the dot matches any character.
            // "song_ltgr.mp3" shows as "song", while a title where "_ltgr" is not directly before
            // "mp3", such as "song.mp3", keeps its full text.
            Pativratayai_txtTitle.setText(datapath.getTitle().replaceAll("_ltgr.mp3", ""));
            Pativratayai_img.setImageResource(R.drawable.pativratayai_music_icon);
            Pativratayai_imgDelete.setImageResource(R.drawable.pativratayai_delete_icon);
            Pativratayai_imgShowFile.setImageResource(R.drawable.pativratayai_show_icon);

            Pativratayai_imgDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    // Deletion only happens after the user confirms; the no button has no listener
                    // and only closes the dialog.
                    AlertDialog.Builder Pativratayai_dialog = new AlertDialog.Builder(Pativratayai_context);
                    Pativratayai_dialog
                            .setTitle("DELETED FILE")
                            .setMessage(new StringBuilder("Are you sure you want to deleted ").append(datapath.getTitle().replaceAll("_ltgr.mp3", "")).append(" ?").toString())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    try
                                    {
                                        // The file is located by its stored path, not by the title
                                        // shown in the row.
                                        File fileDelete = new File(datapath.getFilePath());
                                        // A missing file ends here silently, with no toast and no
                                        // list refresh, so its row stays until the list is rebuilt
                                        // some other way.
                                        if (!fileDelete.exists()) {
                                            return;
                                        } else {
                                            if (fileDelete.delete()) {
                                                Toast.makeText(Pativratayai_context, "Deleted!\n" + datapath.getTitle().replaceAll("_ltgr.mp3", ""), Toast.LENGTH_SHORT).show();
                                                // Only a successful delete triggers the refresh;
                                                // until the owner rebuilds it, the entry is still in
                                                // this adapter's list.
                                                Pativratayai_listUpdater.updateMyList();
                                            } else {
                                                // File.delete returned false, for example because
                                                // permission was refused or the path is a non-empty
                                                // folder; the list is left unchanged.
                                                Toast.makeText(Pativratayai_context, "Not Deleted!\n" + datapath.getTitle().replaceAll("_ltgr.mp3", ""), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception d)
                                    {
                                        // Any exception thrown while checking or deleting, such as
                                        // a SecurityException, ends here as an error toast and
                                        // does not leave the click handler.
                                        Toast.makeText(Pativratayai_context, new StringBuilder("Error! Not Deleted!\n").append(datapath.getTitle().replaceAll("_ltgr.mp3", "")).toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });
        }
        else
        {
            // The trimming matches the music branch but uses the .mp4 suffix; for example,
            // "clip_ltgr.mp4" shows as "clip".
            Pativratayai_txtTitle.setText(datapath.getTitle().replaceAll("_ltgr.mp4", ""));
            Pativratayai_img.setImageResource(R.drawable.pativratayai_video_icon);
            Pativratayai_imgDelete.setImageResource(R.drawable.pativratayai_delete_icon);
            Pativratayai_imgShowFile.setImageResource(R.drawable.pativratayai_show_icon);

            // This mirrors the music branch's confirm-then-delete flow and differs only in the
            // suffix trimmed from the dialog and toast texts.
            Pativratayai_imgDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder Pativratayai_dialog = new AlertDialog.Builder(Pativratayai_context);
                    Pativratayai_dialog
                            .setTitle("DELETED FILE")
                            .setMessage(new StringBuilder("Are you sure you want to deleted ").append(datapath.getTitle().replaceAll("_ltgr.mp4", "")).append(" ?").toString())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    try
                                    {
                                        File fileDelete = new File(datapath.getFilePath());
                                        if (!fileDelete.exists())
                                        {
                                            return;
                                        } else
                                        {
                                            if (fileDelete.delete())
                                            {
                                                Toast.makeText(Pativratayai_context, "Deleted!\n" + datapath.getTitle().replaceAll("_ltgr.mp4", ""), Toast.LENGTH_SHORT).show();
                                                Pativratayai_listUpdater.updateMyList();
                                            } else {
                                                Toast.makeText(Pativratayai_context, "Not Deleted!\n" + datapath.getTitle().replaceAll("_ltgr.mp4", ""), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception d)
                                    {
                                        Toast.makeText(Pativratayai_context, new StringBuilder("Error! Not Deleted!\n").append(datapath.getTitle().replaceAll("_ltgr.mp4", "")).toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });
        }

        // Set for every row, music or video. The dialog shows the stored path, and its single
        // button only closes it.
        Pativratayai_imgShowFile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    AlertDialog.Builder Pativratayai_dialog1 = new AlertDialog.Builder(Pativratayai_context);
                    Pativratayai_dialog1
                            .setTitle("FILE LOCATION")
                            .setMessage(datapath.getFilePath())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton(android.R.string.yes, null)
                            .show();
                }
                catch (ActivityNotFoundException anfe)
                {

                }
            }
        });
        return convertView;
    }
}
