/*
 * Shows a scrolling list of remote items, each with a Glide-loaded thumbnail, a title, an id, an
 * optional extra text, and play, music and video buttons. Flags on each item decide which music
 * and video buttons are visible, and extra US-only flags are checked when the item's locale is
 * "US". When ads are enabled, a button click first counts toward a counter in AppConfig, which
 * starts an IronSource interstitial once it passes the limit. The click then hands the row's id,
 * title and an action word to the ItemClickListener.
 */
package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Adapters_PP;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.ads.shared.update.ItemClickListener;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import app.ads.dialog.AppConfig;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP.Pativratayai_Project_Data;
import com.ralviMex.getHighBitVideoMusic.R;

import java.util.List;

public class Pativratayai_ListAdapter_PP extends RecyclerView.Adapter<Pativratayai_ListAdapter_PP.myViewHolder>
{

    private Activity Pativratayai_context;
    private List<Pativratayai_Project_Data> Pativratayai_arrayList;
    /**
     * Receives every button click from every row; it is public, so the owner can replace it.
     */
    public ItemClickListener Pativratayai_clickInterface;
    private LayoutInflater Pativratayai_layoutInflater;

    public Pativratayai_ListAdapter_PP(Activity context, List<Pativratayai_Project_Data> arrayList, ItemClickListener clickListener)
    {
        this.Pativratayai_context = context;
        this.Pativratayai_arrayList = arrayList;
        this.Pativratayai_clickInterface = clickListener;
        this.Pativratayai_layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is inflated with no parent, so it is not attached here; RecyclerView adds the
        // holder's view itself.
        return new myViewHolder(LayoutInflater.from(Pativratayai_context).inflate(R.layout.pativratayai_layout_item, null));
    }

    public void Pativratayai_LoadAdsFull()
    {
        // The ad is only requested here; it is shown from onInterstitialAdReady, so nothing
        // appears if loading fails.
        IronSource.loadInterstitial();
        IronSource.setInterstitialListener(new InterstitialListener()
        {
            //Invoked when the interstitial ad failed to load.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {

            }
            //Invoked when the interstitial ad was loaded successfully.
            @Override
            public void onInterstitialAdReady() {
                // Showing the ad resets the shared counter, so the next interstitial again needs
                // the counter to pass adLimit.
                IronSource.showInterstitial();
                AppConfig.adCounter = 0;
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }

            //Invoked when the ad is closed and the user goes back to the application screen.
            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            //Invoked when the ad is opened.
            @Override
            public void onInterstitialAdOpened() {
            }
        });
    }

    public void Pativratayai_ShowAdsFull()
    {
        // The check happens before the increment. Starting from 0 with adLimit 3, the first four
        // clicks read 0, 1, 2 and 3, and the fifth click, reading 4, starts a load. Until an ad
        // becomes ready and resets the counter, every later click starts another load.
        if (AppConfig.adCounter > AppConfig.adLimit)
        {
            Pativratayai_LoadAdsFull();
        }
        // Every click that reaches this method is counted, including clicks that start a load.
        AppConfig.adCounter++;
    }


    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // Row content comes from the item at this position, but the click handlers below read the
        // id and title back from the holder's text views.
        final Pativratayai_Project_Data m = Pativratayai_arrayList.get(position);
        holder.Pativratayai_txtTitle.setText(m.getV_title());
        holder.Pativratayai_txtvID.setText(m.getV_id());

        // The value "0" hides the extra text with GONE, so it takes no space in the row; any other
        // value is shown as it is.
        if(m.getV_drc().equals("0"))
        {
            holder.Pativratayai_txtDrc.setVisibility(View.GONE);
        }
        else
        {
            holder.Pativratayai_txtDrc.setVisibility(View.VISIBLE);
            holder.Pativratayai_txtDrc.setText(m.getV_drc());
        }

        holder.Pativratayai_txtTitle.setText(m.getV_title());
        holder.Pativratayai_txtvID.setText(m.getV_id());
        // Glide loads the thumbnail from the item's image value into the holder's image view.
        Glide.with(Pativratayai_context).load(m.getV_img()).into(holder.img);

        // A recycled holder may come with the buttons an earlier row hid, so they are shown first.
        holder.Pativratayai_btnMusic.setVisibility(View.VISIBLE);
        holder.Pativratayai_btnVideo.setVisibility(View.VISIBLE);
        // The general music flag takes priority: "no" hides both buttons, using INVISIBLE so they
        // keep their space in the row. Otherwise, a "no" video flag hides only the video button.
        if (m.getV_music().equals("no"))
        {
            holder.Pativratayai_btnMusic.setVisibility(View.INVISIBLE);
            holder.Pativratayai_btnVideo.setVisibility(View.INVISIBLE);
        }
        else
        {
            if (m.getV_video().equals("no"))
            {
                holder.Pativratayai_btnVideo.setVisibility(View.INVISIBLE);
            }
            else
            {
                // The US-only flags are read only when neither general flag is "no". For example,
                // a "US" item whose musicUSA is "no" hides both buttons, and one whose videoUSA is
                // "no" hides only the video button.
                if(m.getV_locale().equals("US"))
                {
                    if (m.getV_musicUSA().equals("no"))
                    {
                        holder.Pativratayai_btnMusic.setVisibility(View.INVISIBLE);
                        holder.Pativratayai_btnVideo.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        if (m.getV_videoUSA().equals("no"))
                        {
                            holder.Pativratayai_btnVideo.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }

        // Ads are counted before the click is handed on, and the listener runs whether or not an
        // ad load starts.
        holder.Pativratayai_btnPlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(AppConfig.adsEnabled)
                {
                    Pativratayai_ShowAdsFull();
                }
                // The action word tells the listener which button was pressed; the music and video
                // handlers pass "music" and "video".
                Pativratayai_clickInterface.Pativratayai_onClick(holder.Pativratayai_txtvID.getText().toString(), holder.Pativratayai_txtTitle.getText().toString(), "play");
            }
        });

        holder.Pativratayai_btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(AppConfig.adsEnabled)
                {
                    Pativratayai_ShowAdsFull();
                }
                Pativratayai_clickInterface.Pativratayai_onClick(holder.Pativratayai_txtvID.getText().toString(), holder.Pativratayai_txtTitle.getText().toString(), "music");
            }
        });

        holder.Pativratayai_btnVideo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(AppConfig.adsEnabled)
                {
                    Pativratayai_ShowAdsFull();
                }
                Pativratayai_clickInterface.Pativratayai_onClick(holder.Pativratayai_txtvID.getText().toString(), holder.Pativratayai_txtTitle.getText().toString(), "video");
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return Pativratayai_arrayList.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Every position reports the same id, 0.
        return 0;
    }

    /**
     * The holder looks up the row's views once when it is created, so binding only sets their
     * contents and listeners.
     */
    public class myViewHolder extends RecyclerView.ViewHolder
    {
        public TextView Pativratayai_txtDrc, Pativratayai_txtTitle, Pativratayai_txtvID;
        public ImageView img;
        public RelativeLayout rlt;
        public Button Pativratayai_btnPlay, Pativratayai_btnMusic, Pativratayai_btnVideo;

        public myViewHolder(View itemView)
        {
            super(itemView);
            Pativratayai_txtDrc = itemView.findViewById(R.id.textViewDrc);
            Pativratayai_txtTitle = itemView.findViewById(R.id.txtviewTitle);
            Pativratayai_txtvID = itemView.findViewById(R.id.textViewVID);
            img = itemView.findViewById(R.id.imgviewItem);
            rlt = itemView.findViewById(R.id.rltitem);
            Pativratayai_btnPlay = itemView.findViewById(R.id.buttonPlay);
            Pativratayai_btnMusic = itemView.findViewById(R.id.buttonMusic);
            Pativratayai_btnVideo = itemView.findViewById(R.id.buttonVideo);
        }
    }
}
