package com.gardetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.gardetec.model.SubCategoryList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import launcher.Launcher;

public class CategoryVideoListTest extends AppTestBase {

    static void scrollToEnd(CategoryVideoList category) throws Exception {
        category.mRecyclerView.scrollBy(0, -1);
        category.mRecyclerView.scrollBy(0, 100000);
        Launcher.awaitAnswer();
    }

    @Test
    public void showsPageOneThenEachNextPageUntilTheTotal() throws Exception {
        CategoryVideoList category = category();
        Toolbar toolbar = category.findViewById(R.id.toolbar);
        assertEquals("Ramadan", toolbar.getTitle());
        assertEquals(10, category.mAlbumAdapter.getItemCount());
        scrollToEnd(category);
        assertEquals(20, category.mAlbumAdapter.getItemCount());
        scrollToEnd(category);
        assertEquals(23, category.mAlbumAdapter.getItemCount());
        int requests = ShadowDialog.getShownDialogs().size();
        scrollToEnd(category);
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        assertEquals("V23", category.mVideoItems.get(22).getVideo_title());
    }

    @Test
    public void backArrowAndBackFinish() throws Exception {
        CategoryVideoList category = category();
        Toolbar toolbar = category.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(category.isFinishing());
        CategoryVideoList again = category();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void tapOnAVideoOpensTheDetailWithTheListAndPaging() throws Exception {
        CategoryVideoList category = category();
        tap(category.mRecyclerView, 2);
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(VideoStatusDetail.class.getName(), next.getComponent().getClassName());
        List<SubCategoryList.HDVIDEOBean> videos = new Gson().fromJson(next.getStringExtra("Object"),
                new TypeToken<List<SubCategoryList.HDVIDEOBean>>() {
                }.getType());
        assertEquals(10, videos.size());
        assertEquals("V3", videos.get(2).getVideo_title());
        assertEquals(2, next.getIntExtra("index", -1));
        assertEquals("27", next.getStringExtra("masterCat"));
        assertEquals(1, next.getIntExtra("pagenumber", -1));
        assertEquals(23, next.getIntExtra("totalItems", -1));
    }

    @Test
    public void aPageWhoseTotalDoesNotParseOrThatFailsIsAskedAgainOnTheNextScroll() throws Exception {
        CategoryVideoList category = category();
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", exchange -> {
            byte[] body = "{\"HD_VIDEO\":[{\"video_title\":\"X\"}],\"total_Video\":\"many\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        pointAt(bad);
        scrollToEnd(category);
        bad.stop(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, category.mAlbumAdapter.getItemCount());
        tap(category.mRecyclerView, 9);
        assertEquals(23, shadowOf(category).getNextStartedActivity().getIntExtra("totalItems", -1));
        scrollToEnd(category);
        assertEquals(10, category.mAlbumAdapter.getItemCount());
        pointAt(server);
        scrollToEnd(category);
        assertEquals("V11", category.mVideoItems.get(10).getVideo_title());
    }
}
