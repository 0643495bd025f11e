package com.gardetec.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.gardetec.R;

import java.io.File;

/**
 * Helpers shared by the screens: network check, loading dialog, store page, download folder and
 * WhatsApp share.
 */
public class CommanClass {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A new dialog for one request; the caller shows and dismisses it.
     */
    public static ProgressDialog getLoading(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        return pd;
    }

    public static void rateApplication(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * The folder that DownloadManager saves into: Music/lblfoldername in the app's external files
     * dir.
     */
    public static File getRootDirPath(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), context.getString(R.string.lblfoldername));
    }

    public static void shareVideoWhatsApp(File file, Activity activity) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(share);
    }
}
