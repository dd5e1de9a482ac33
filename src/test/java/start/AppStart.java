/*
 * Runs the app once under Robolectric. The local PlatformServer starts first on port 8090, and
 * LiteImService gets its onCreate. Then the manifest's launcher activity is built through resume,
 * and the main looper is drained. Finally the visible view tree is printed depth first and the
 * server is stopped.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetro.im.service.LiteImService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platformserver.PlatformServer;

/**
 * The app's start (README): the stand-in platform server on 127.0.0.1:8090, then the manifest's
 * launcher activity, printing the ids and texts of the views on screen. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PlatformServer server = PlatformServer.start(8090);
        Application app = RuntimeEnvironment.getApplication();
        // Only onCreate runs here; the service is neither started nor bound.
        Robolectric.buildService(LiteImService.class).create();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line would then fail.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the work posted to the main looper during setup, so views filled in by that work
        // are printed too.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View v, String indent) {
        // A GONE or INVISIBLE view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        // A view with neither an id nor text is not printed, but its children still are, two
        // spaces deeper per level. A TextView with id title, text Hi and hint Name prints as
        // TextView #title "Hi" (Name), and an empty non-null hint still prints as ().
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : "") + (hint != null ? " (" + hint + ")" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
