/*
 * Keeps ad id strings; admobBannerCall loads no ad and only hides the given layout by setting it
 * to GONE.
 */
package com.gardetec.Utility;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class Admob {

    public static String AdmobInitialId = "test";
    public static String interstitial = "test";
    private static String banner = "test";

    public static void admobBannerCall(final Activity activity, LinearLayout mAdView){
        mAdView.setVisibility(View.GONE);
    }

}
