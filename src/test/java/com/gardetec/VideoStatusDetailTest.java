package com.gardetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.gardetec.Utility.CommanClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

import launcher.Launcher;

public class VideoStatusDetailTest extends AppTestBase {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static VideoStatusDetail open(int index) throws Exception {
        return (VideoStatusDetail) detail(index).get();
    }

    static VideoView surface(VideoStatusDetail detail) {
        return (VideoView) ((ViewGroup) detail.mVideoView).getChildAt(0);
    }

    static String title(VideoStatusDetail detail) {
        return ((TextView) ((ViewGroup) detail.mVideoView).getChildAt(1)).getText().toString();
    }

    int markOf(VideoStatusDetail detail, int position) {
        View cell = detail.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    /** The file that the first video's download saves, as DownloadManager would write it. */
    File downloaded() throws Exception {
        File file = new File(CommanClass.getRootDirPath(app), "v 1.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void playsTheGivenVideoAndATapSwitchesThePlayerAndTheMark() throws Exception {
        VideoStatusDetail detail = open(0);
        int playing = ContextCompat.getColor(app, R.color.colorAccent);
        assertEquals("http://h/v/v%201.mp4", shadowOf(surface(detail)).getVideoPath());
        assertTrue(surface(detail).isPlaying());
        assertEquals("V1", title(detail));
        assertEquals(playing, markOf(detail, 0));
        tap(detail.mRecyclerView, 2);
        Launcher.await(() -> true);
        assertEquals("http://h/v/v3.mp4", shadowOf(surface(detail)).getVideoPath());
        assertTrue(surface(detail).isPlaying());
        assertEquals("V3", title(detail));
        assertEquals(playing, markOf(detail, 2));
        assertNotEquals(playing, markOf(detail, 0));
    }

    @Test
    public void horizontalScrollingLoadsTheNextPageAndAsksAgainForOneThatFailed() throws Exception {
        VideoStatusDetail detail = open(0);
        server.stop(0);
        detail.mRecyclerView.scrollBy(100000, 0);
        Launcher.awaitAnswer();
        assertEquals(10, detail.mAlbumAdapter.getItemCount());
        startServer();
        detail.mRecyclerView.scrollBy(-1, 0);
        detail.mRecyclerView.scrollBy(100000, 0);
        Launcher.awaitAnswer();
        assertEquals(20, detail.mAlbumAdapter.getItemCount());
        assertEquals("V11", detail.mVideoItems.get(10).getVideo_title());
    }

    @Test
    public void pausePausesAndBackStopsAndReleasesThePlayer() throws Exception {
        ActivityController<? extends android.app.Activity> controller = detail(0);
        VideoStatusDetail detail = (VideoStatusDetail) controller.get();
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(surface(detail)).getCurrentVideoState());
        detail.onBackPressed();
        assertEquals(ShadowVideoView.SUSPEND, shadowOf(surface(detail)).getCurrentVideoState());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void downloadQueuesTheVideoIntoTheFolderAndToastsWhenDone() throws Exception {
        VideoStatusDetail detail = open(0);
        detail.findViewById(R.id.videoDownload).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse("http://h/v/v%201.mp4"), shadowOf(request).getUri());
        assertEquals(new File(CommanClass.getRootDirPath(app), "v 1.mp4").getPath(), shadowOf(request).getDestination().getPath());
        assertEquals(View.VISIBLE, detail.downloadProgressView.getVisibility());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Your Download is complete. Now you can see in your " + app.getString(R.string.lblfoldername) + " folder.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.downloadProgressView.getVisibility());
    }

    @Test
    public void aVideoAlreadyDownloadedOnlyToasts() throws Exception {
        downloaded();
        VideoStatusDetail detail = open(0);
        detail.findViewById(R.id.videoDownload).performClick();
        assertEquals("Your video is downloaded complete.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void shareDownloadsFirstThenSendsTheFileToWhatsAppOnce() throws Exception {
        VideoStatusDetail detail = open(0);
        detail.findViewById(R.id.shareApp).performClick();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        downloaded();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.gardetec.ramadanvideostatus.provider", stream.getAuthority());
        assertEquals("/videos/" + app.getString(R.string.lblfoldername) + "/v 1.mp4", stream.getPath());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void rateOpensThisAppsStorePage() throws Exception {
        VideoStatusDetail detail = open(0);
        detail.findViewById(R.id.rateApplication).performClick();
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.gardetec.ramadanvideostatus"), rate.getData());
    }

    @Test
    public void landscapeHidesTheListAndPortraitShowsIt() throws Exception {
        ActivityController<? extends android.app.Activity> controller = detail(0);
        View layoutFullScreen = controller.get().findViewById(R.id.layoutFullScreen);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(layoutFullScreen, controller.get().findViewById(R.id.layoutFullScreen));
        assertEquals(View.GONE, layoutFullScreen.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, layoutFullScreen.getVisibility());
    }
}
