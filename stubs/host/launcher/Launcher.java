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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        DashBoardActivity dashboard = (DashBoardActivity) launch(Class.forName(launch.getComponent().getClassName()), launch);
        for (CategoryEntity.HDVIDEOBean category : dashboard.adapter.mPlaylist) {
            System.out.println(category.getCategory_name());
        }
    }

    /** Starts an activity as the device would and waits for the answer of the request it sends. */
    public static Activity launch(Class<?> activity, Intent intent) throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity started = Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
        awaitAnswer();
        return started;
    }

    /** Idles the main thread until the loading dialog of the last request closes (10 s at most). */
    public static void awaitAnswer() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && dialog != null && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
