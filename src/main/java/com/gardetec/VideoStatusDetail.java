/*
 * Plays one video from a list passed in as JSON through the intent, and shows the rest of the list
 * in a horizontal strip; tapping an item in the strip switches the player to it. Scrolling near
 * the end of the strip asks the server for the next page of the same category and appends it,
 * guided by the shared loading, previousTotal, pageNumber and totalItems fields. The download and
 * share buttons hand the current video's URL to the system DownloadManager, asking for storage
 * permission first on newer versions, and the share path passes the finished file to a helper. A
 * banner and an interstitial ad are loaded at start, and the interstitial is shown on back if it
 * is ready. The player is paused in onPause and stopped and released on back and on destroy.
 */
package com.gardetec;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayz4sci.androidfactory.DownloadProgressView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardetec.Utility.CommanClass;
import com.gardetec.Utility.RecyclerTouchListener;
import com.gardetec.adapter.VideoAdapterForDetail;
import com.gardetec.callback.ApiClient;
import com.gardetec.callback.ApiInterface;
import com.gardetec.model.SubCategoryList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.VideoView;

public class VideoStatusDetail extends AppCompatActivity {
    VideoAdapterForDetail mAlbumAdapter;
    VideoView mVideoView;
    RecyclerView mRecyclerView;
    /**
     * The one list that both the player and the strip index by position; readIntentExtras replaces
     * it with the parsed list before the adapter is built, and each fetched page is appended to
     * it.
     */
    List<SubCategoryList.HDVIDEOBean> mVideoItems = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Scroll metrics, refreshed on every onScrolled call and read only by the paging check.
     */
    int totalItemCount, visibleItemCount, firstVisibleItem;
    InterstitialAd mInterstitialAd;
    DownloadProgressView downloadProgressView;
    AdView adView;
    ProgressDialog pd;
    private LinearLayout adslayout, layoutFullScreen;
    private FloatingActionButton videoDownload, shareApp, rateApplication;
    private DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue, handed to the progress view so it can follow that
     * one download.
     */
    private long downloadId;
    /**
     * Reset at the start of each downloadVideo call and set on the first success callback, so the
     * share flow for one download starts at most once even if success is reported again.
     */
    private boolean isOnceTime;

    private String videoListJson;
    /**
     * Position of the video loaded in the player; download and share act on this item, and a tap
     * in the strip updates it.
     */
    private int videoIndex;

    /**
     * Starts at 1 but is overwritten from the intent, so paging continues from the page the caller
     * had already loaded.
     */
    private int pageNumber = 1;
    /**
     * Item count seen when the last load ended; a larger count later means a page has arrived.
     */
    private int previousTotal = 0;
    /**
     * True while a page request may be outstanding; it starts true so the first scroll records the
     * initial count before any request is made.
     */
    private boolean loading = true;
    /**
     * A page is requested when the last item is within this many positions of the first visible
     * one.
     */
    private int visibleThreshold = 5;
    /**
     * Server-reported total number of videos in the category; paging stops once the adapter holds
     * this many.
     */
    private int totalItems;
    /**
     * The two request codes tell onRequestPermissionsResult which button asked, so a grant resumes
     * either a plain download or a share.
     */
    private int REQUEST_CODE = 100;
    private int SHARE_REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_activity);
        readIntentExtras();
        // readIntentExtras must run first: it fills mVideoItems and videoIndex from the extras,
        // and initialization reads mVideoItems.get(videoIndex) right away.
        initialization();
        setListeners();
        initVideo();
        setAdvertisements();
    }

    private void setAdvertisements() {
        adMobInterstitialAd();
    }

    private void setListeners() {
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(VideoStatusDetail.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                for (int i = 0; i < mVideoItems.size(); i++) {
                    mVideoItems.get(i).setPlaying(false);
                }

                System.gc();
                mVideoView.getPlayer().stop();
                mVideoView.getPlayer().release();
                mVideoView.getVideoInfo().setTitle(mVideoItems.get(position).getVideo_title());
                // Spaces in the URL are encoded for the player, as they are for the download.
                mVideoView.setVideoPath(mVideoItems.get(position).getVideo_url().replace(" ", "%20")).getPlayer().start();
                mVideoItems.get(position).setPlaying(true);
                mAlbumAdapter.notifyDataSetChanged();
                videoIndex = position;
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked case: 20 items, 4 attached children, first visible item 12 gives 20 - 4 =
                // 16, which is at most 12 + 5 = 17, so a page is requested.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                // On the first scroll the count of, for example, 20 exceeds previousTotal of 0, so
                // loading clears and previousTotal becomes 20.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    loading = true;

                    // Stops paging once the adapter holds the server's total; pageNumber is raised
                    // before the request and steps back if the call brings no videos.
                    if (totalItems != mAlbumAdapter.getItemCount()) {
                        if (totalItems > mAlbumAdapter.getItemCount()) {
                            pageNumber++;
                            // The category id comes from the first item in the list and the master
                            // category from the "masterCat" extra, so every loaded page belongs to
                            // the same category.
                            getVideoListCategoryWise(getIntent().getExtras().getString("masterCat"), mVideoItems.get(0).getCat_id(), pageNumber);
                        }
                    }
                }
            }
        });

        videoDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From Android Q on, the write permission is checked and requested if missing,
                // with the download continuing in onRequestPermissionsResult; on older versions
                // the download starts straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadVideo(false);
                    } else {
                        ActivityCompat.requestPermissions(VideoStatusDetail.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
                    }
                } else {
                    downloadVideo(false);
                }
            }
        });


        shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same permission gate as the download button, but it uses the share request code
                // and passes true, so the file is shared once it exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadVideo(true);
                    } else {
                        ActivityCompat.requestPermissions(VideoStatusDetail.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, SHARE_REQUEST_CODE);
                    }
                } else {
                    downloadVideo(true);
                }
            }
        });


        rateApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanClass.rateApplication(VideoStatusDetail.this);
            }
        });
    }

    private void initialization() {
        mRecyclerView = findViewById(R.id.my_recycler_view);
        layoutFullScreen = findViewById(R.id.layoutFullScreen);

        videoDownload = findViewById(R.id.videoDownload);
        shareApp = findViewById(R.id.shareApp);
        rateApplication = findViewById(R.id.rateApplication);

        mVideoView = findViewById(R.id.giraffeplayer_video_view);


        // Playback starts here, on the item at videoIndex with spaces encoded, so mVideoItems must
        // already be filled.
        mVideoView.setVideoPath(mVideoItems.get(videoIndex).getVideo_url().replace(" ", "%20")).getPlayer().start();

        // player setting

        mVideoView.getVideoInfo()
                .setBgColor(Color.BLACK)
                .getRetryInterval();

        mVideoView.getVideoInfo().setPortraitWhenFullScreen(true);
        mVideoView.getPlayer().setDisplayModel(0);
        mVideoView.getVideoInfo().addOption(Option.create(4, "infbuf", 1L));
        mVideoView.getVideoInfo().addOption(Option.create(1, "multiple_requests", 1L));


        mVideoView.getVideoInfo()
                .setFullScreenAnimation(true)
                .setShowTopBar(true);
        mVideoView.getVideoInfo().setTitle(mVideoItems.get(videoIndex).getVideo_title());




        downloadProgressView = findViewById(R.id.downloadProgressView);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        adslayout = findViewById(R.id.adslayout);

        // The adapter wraps the same list instance that paging appends to, so notifyDataSetChanged
        // after addAll is enough to show new items.
        mAlbumAdapter = new VideoAdapterForDetail(VideoStatusDetail.this, mVideoItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAlbumAdapter);
    }

    /**
     * Reads the JSON list under "Object", plus "index", "pagenumber" and "totalItems"; any
     * exception is printed and ignored, which leaves the list as it was before.
     */
    private void readIntentExtras() {
        try {
            videoListJson = getIntent().getExtras().getString("Object");
            videoIndex = getIntent().getExtras().getInt("index");
            pageNumber = getIntent().getExtras().getInt("pagenumber");
            totalItems = getIntent().getExtras().getInt("totalItems");
            Gson gson = new Gson();
            // The TypeToken carries the generic element type that Gson needs to build a List of
            // HDVIDEOBean rather than untyped maps.
            java.lang.reflect.Type listType = new TypeToken<List<SubCategoryList.HDVIDEOBean>>() {
            }.getType();
            mVideoItems = gson.fromJson(videoListJson, listType);
            // Marks the starting item as playing so the adapter can show it as the current video.
            mVideoItems.get(videoIndex).setPlaying(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog and queues the request asynchronously; Retrofit on Android delivers
     * both callbacks on the main thread, so they can touch views and fields directly. The
     * pageNumber parameter shadows the field, which is why the callbacks write the field through
     * VideoStatusDetail.this.
     */
    private void getVideoListCategoryWise(String mastercatid, String cateid, int pageNumber) {
        pd = CommanClass.getLoading(this);
        pd.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SubCategoryList> call = apiInterface.getCategoryWiseList(mastercatid, cateid, pageNumber);
        call.enqueue(new Callback<SubCategoryList>() {
            @Override
            public void onResponse(Call<SubCategoryList> call, Response<SubCategoryList> response) {
                try {
                    if (pd != null)
                        pd.dismiss();
                    if (response.body() != null && response.body().getHD_VIDEO() != null) {
                        // The server sends its total as a string; a value that does not parse
                        // throws inside the try, so no items are added from that response.
                        totalItems = Integer.parseInt(response.body().getTotal_Video());
                        mVideoItems.addAll(response.body().getHD_VIDEO());
                        mAlbumAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // previousTotal was set to the item count when loading last ended, so an unchanged
                // size means this page added nothing.
                if (mVideoItems.size() == previousTotal) {
                    // No videos arrived: the same page is asked again on the next scroll.
                    loading = false;
                    VideoStatusDetail.this.pageNumber = pageNumber - 1;
                }
            }

            @Override
            public void onFailure(Call<SubCategoryList> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (pd != null)
                    pd.dismiss();
                // On failure the flags are reset in the same way, so the next scroll near the end
                // retries the same page.
                loading = false;
                VideoStatusDetail.this.pageNumber = pageNumber - 1;
            }
        });
    }

    private void initVideo() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape the layoutFullScreen container is hidden, leaving the player alone on
        // screen; in portrait it is shown again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutFullScreen.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutFullScreen.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a playing player, so leaving the screen stops playback without releasing the
        // player.
        if (mVideoView.getPlayer().isPlaying()) {
            mVideoView.getPlayer().pause();
        }
    }

    private void downloadVideo(boolean shareIntent) {

        isOnceTime = false;
        // The file name is the last path segment of the URL: for example, ".../clips/cat.mp4"
        // gives "cat.mp4".
        String videoname = mVideoItems.get(videoIndex).getVideo_url().substring(mVideoItems.get(videoIndex).getVideo_url().lastIndexOf('/') + 1);
        String name = videoname.substring(0, videoname.lastIndexOf('.'));

        File file = new File(CommanClass.getRootDirPath(getApplicationContext()), videoname);
        // If a file of that name is already in the helper's root directory, nothing is queued; the
        // user is told, and in share mode the file is shared at once.
        if (file.exists()) {
            Toast.makeText(getApplicationContext(), "Your video is downloaded complete.", Toast.LENGTH_LONG).show();
            if (shareIntent) {
                CommanClass.shareVideoWhatsApp(file, VideoStatusDetail.this);
            }
        } else {
            System.gc();
            Uri downloadUri = Uri.parse(mVideoItems.get(videoIndex).getVideo_url().replace(" ", "%20"));
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle(videoname);
            request.setDescription("Your Video is Downloading please wait till the download complete");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is saved under the app's own external files directory, in the Music folder
            // and then a subfolder named by the lblfoldername string, under the same name as the
            // file in the URL.
            request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_MUSIC + "/" + getResources().getString(R.string.lblfoldername), videoname);

            request.allowScanningByMediaScanner();
            downloadId = downloadManager.enqueue(request);
            // The progress view follows this download id; only success has any effect, and its
            // work is posted to the UI thread because it shows Toasts and starts the share.
            downloadProgressView.show(downloadId, new DownloadProgressView.DownloadStatusListener() {
                @Override
                public void downloadSuccessful() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // In share mode the file is looked up again and shared only if it
                            // exists; otherwise the success message names the folder.
                            if (shareIntent && !isOnceTime) {
                                isOnceTime = true;
                                File file = new File(CommanClass.getRootDirPath(getApplicationContext()), videoname);
                                if (file.exists()) {
                                    CommanClass.shareVideoWhatsApp(file, VideoStatusDetail.this);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Your Download is complete. Now you can see in your " + getResources().getString(R.string.lblfoldername) + " folder.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                @Override
                public void downloadCancelled() {

                }

                @Override
                public void downloadFailed(int i) {

                }
            });
        }
    }


    /**
     * Builds a banner-sized ad view in code and adds it to adslayout; the interstitial only loads
     * here and is shown later, in onBackPressed, if it has finished loading.
     */
    private void adMobInterstitialAd() {
        AdView mAdView = new AdView(VideoStatusDetail.this);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.bannerId));
        mAdView.loadAd(adRequest);
        adslayout.addView(mAdView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.facebookIndastrial));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialAdRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant continues with the flow of the button that
        // asked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The request code decides the mode: the share code resumes a share and any other code
            // resumes a plain download.
            downloadVideo(requestCode == SHARE_REQUEST_CODE);
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released before leaving the screen, and an interstitial that is ready is
        // shown as the activity finishes through super.onBackPressed.
        mVideoView.getPlayer().stop();
        mVideoView.getPlayer().release();
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that may still be showing, because a dialog left open after
        // its activity is destroyed leaks its window; the player is then stopped and released.
        if (pd != null)
            pd.dismiss();
        mVideoView.getPlayer().stop();
        mVideoView.getPlayer().release();
    }
}
