/*
 * Fetches the connectivity service once, at construction. isNetworkControl answers from that
 * service rather than from its own argument, and reports true only when an active network exists
 * and is connected.
 */
package com.ralviMex.getHighBitVideoMusic.Pativratayai_Suggeses_PP;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a search goes out.
 */
public class Pativratayai_ControlConnect_PP {
    private ConnectivityManager connectivityManager;

    public Pativratayai_ControlConnect_PP(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkControl(Context context) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
