package com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_GetSeter_PP;

import android.os.Environment;

import com.ralviMex.getHighBitVideoMusic.R;

/**
 * Lists the videos the app saved in the public Movies folder (downloadVideo names them
 * <title>_ltgr.mp4), the same way the music screen lists songs.
 */
public class Pativratayai_Videossss_PP extends Pativratayai_Musicccs_PP {

    /**
     * This runs after the parent's field initializers and before onCreate, so these values are in
     * place for the first listing.
     */
    public Pativratayai_Videossss_PP() {
        folder = Environment.DIRECTORY_MOVIES;
        suffix = "_ltgr.mp4";
        iconId = R.drawable.pativratayai_video_icon;
    }
}
