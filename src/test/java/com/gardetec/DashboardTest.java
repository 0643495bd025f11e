package com.gardetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.Utility.Admob;
import com.gardetec.model.CategoryEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

public class DashboardTest extends AppTestBase {

    static List<String> names(List<CategoryEntity.HDVIDEOBean> categories) {
        List<String> names = new ArrayList<>();
        for (CategoryEntity.HDVIDEOBean category : categories) {
            names.add(category.getCategory_name());
        }
        return names;
    }

    @Test
    public void showsTheCategoriesOfMaster27InTheGrid() throws Exception {
        DashBoardActivity dashboard = dashboard();
        assertEquals(Arrays.asList("Ramadan", "Diwali"), names(dashboard.adapter.mPlaylist));
        RecyclerView grid = dashboard.findViewById(R.id.my_recycler_view);
        assertEquals("Diwali", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((LinearLayout) dashboard.findViewById(R.id.layoutAds)).getChildCount());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(dashboard).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withoutNetworkToastsAndSendsNoRequest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dashboard();
        assertEquals(app.getString(R.string.msg_pleasecheck_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverFailureToastsTheErrorAndDismissesTheDialog() throws Exception {
        server.stop(0);
        dashboard();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tapOnACellOpensThatCategory() throws Exception {
        DashBoardActivity dashboard = dashboard();
        tap(dashboard.findViewById(R.id.my_recycler_view), 1);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CategoryVideoList.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("cateId"));
        assertEquals("27", next.getStringExtra("masterCat"));
        assertEquals("Diwali", next.getStringExtra("Name"));
    }

    @Test
    public void filterMatchesPartOfTheNameInAnyCaseAndEmptyShowsAll() throws Exception {
        DashBoardActivity dashboard = dashboard();
        dashboard.adapter.getFilter().filter("DIW");
        Launcher.await(() -> dashboard.adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("Diwali"), names(dashboard.adapter.mPlaylist));
        dashboard.adapter.getFilter().filter("");
        Launcher.await(() -> dashboard.adapter.getItemCount() == 2);
        assertEquals(Arrays.asList("Ramadan", "Diwali"), names(dashboard.adapter.mPlaylist));
    }

    @Test
    public void admobBannerCallHidesTheLayout() throws Exception {
        DashBoardActivity dashboard = dashboard();
        LinearLayout ads = dashboard.findViewById(R.id.layoutAds);
        Admob.admobBannerCall(dashboard, ads);
        assertEquals(View.GONE, ads.getVisibility());
    }
}
