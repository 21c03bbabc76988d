/*
 * Application subclass that installs MultiDex while the base context is attached, then on creation
 * turns on compat vector resources, sets an empty VM StrictMode policy, and passes two manifest
 * meta-data values, together with the listener and flag set on a builder stored in f2.J, to f2.v.
 */
package com.ralviMex.getHighBitVideoMusic.Pativratayai_MpTubeCutData_PP;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import c.e.f2;

import java.util.Objects;

public class Pativratayai_AppClassData_PP extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it must come after super.attachBaseContext.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        // push notification setup, reading the project number and app id from the manifest meta-data
        f2.g_2 builder = new f2.g_2(this, null);
        builder.b = new AppInitListener();
        builder.d = true;
        // If f2.J is null this throws outside the try below, which stops onCreate.
        Objects.requireNonNull(f2.J);
        f2.J = builder;
        Context initContext = builder.a;
        builder.a = null;
        try {
            Bundle metaData = initContext.getPackageManager().getApplicationInfo(initContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Drops the first four characters. A 10-character value keeps its last 6, and a value
            // of 4 or fewer characters is kept whole.
            if (projectNumber != null && projectNumber.length() > 4) {
                projectNumber = projectNumber.substring(4);
            }
            String appId = metaData.getString("onesignal_app_id");
            f2.g_2 initBuilder = f2.J;
            f2.v(initContext, projectNumber, appId, initBuilder.b, initBuilder.c);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private class AppInitListener implements f2.l {

    }
}
