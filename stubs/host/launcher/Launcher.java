// The host's part of starting the app: Robolectric stands in for the device. Starts the activity that
// the manifest names as MAIN/LAUNCHER, lets the API's answer arrive on the main thread and prints
// the categories that the dashboard shows. Run through Maven (see README.md):
//   mvn -q test -Dtest=Launcher -Dvideostatus.url=http://127.0.0.1:<port>/
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gardetec.DashBoardActivity;
import com.gardetec.model.CategoryEntity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final Duration FRAME = Duration.ofMillis(20);

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        DashBoardActivity dashboard = (DashBoardActivity) launch(Class.forName(launch.getComponent().getClassName()), launch).get();
        for (CategoryEntity.HDVIDEOBean category : dashboard.adapter.mPlaylist) {
            System.out.println(category.getCategory_name());
        }
    }

    /** Starts an activity as the device would and waits for the answer of the request it sends. */
    public static ActivityController<? extends Activity> launch(Class<?> activity, Intent intent) throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<? extends Activity> started = Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup();
        awaitAnswer();
        return started;
    }

    /** Idles the main thread until the loading dialog of the last request closes (10 s at most). */
    public static void awaitAnswer() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> dialog == null || !dialog.isShowing());
    }

    /** Runs the main thread's tasks and frames until done holds (10 s at most), then one frame more. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }
}
