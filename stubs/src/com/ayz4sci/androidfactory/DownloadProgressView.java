// Stand-in for the DownloadProgressView library (not served here): follows one download through
// DownloadManager's records, shows its progress and reports its end to the listener.
package com.ayz4sci.androidfactory;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class DownloadProgressView extends LinearLayout {
    private static final long POLL_MILLIS = 500;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void show(final long downloadId, final DownloadStatusListener listener) {
        final DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                    if (!cursor.moveToFirst()) {
                        setVisibility(GONE);
                        listener.downloadCancelled();
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        setVisibility(GONE);
                        listener.downloadSuccessful();
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        setVisibility(GONE);
                        listener.downloadFailed(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
                    } else {
                        long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        progressBar.setProgress(total > 0 ? (int) (100 * done / total) : 0);
                        handler.postDelayed(this, POLL_MILLIS);
                    }
                }
            }
        });
    }

    public interface DownloadStatusListener {
        void downloadSuccessful();

        void downloadCancelled();

        void downloadFailed(int reason);
    }
}
