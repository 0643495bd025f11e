package com.gardetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import launcher.Launcher;
import videostatus.ApiServer;

/** Runs the app's screens against the stand-in API server, with the tests' own data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, new File(getClass().getResource("/videos.tsv").toURI()).getPath());
        pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static void pointAt(HttpServer server) {
        System.setProperty("videostatus.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static DashBoardActivity dashboard() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class);
        return (DashBoardActivity) Launcher.launch(DashBoardActivity.class, launch).get();
    }

    /** Starts the activity that the given one started last, as the device would. */
    static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Launcher.launch(Class.forName(next.getComponent().getClassName()), next);
    }

    /** The first category's videos, opened from the dashboard. */
    static CategoryVideoList category() throws Exception {
        DashBoardActivity dashboard = dashboard();
        tap(dashboard.findViewById(R.id.my_recycler_view), 0);
        return (CategoryVideoList) follow(dashboard).get();
    }

    /** The detail screen of the video at index, opened from the category screen. */
    static ActivityController<? extends Activity> detail(int index) throws Exception {
        CategoryVideoList category = category();
        tap(category.mRecyclerView, index);
        return follow(category);
    }

    static void tap(RecyclerView list, int position) {
        View cell = list.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
