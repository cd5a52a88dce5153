// Stand-in for the phone: the part that the README's start command runs. It starts the stand-in
// download server, has Robolectric (the host, in the phone's place) start the launcher activity that
// the manifest names, lets it run its flow the way a new user goes through it (database download,
// page-archive download, "devam et"), and at each screen prints the texts shown and saves a
// screenshot under target/start-<n>-<screen>.png.
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.evsaza.hayrat.mkuran.DownloadPagesItems;
import com.evsaza.hayrat.mkuran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    static final long LIMIT_MS = 60000;
    private int screen = 0;

    @Test
    public void start() throws Exception {
        int port = DownloadServer.start();
        System.out.println("stand-in download server on 127.0.0.1:" + port);
        // The phone's media service knows how long a sound is; here every sound lasts 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        ActivityInfo info = found.get(0).activityInfo;
        launcher.setClassName(info.packageName, info.name);
        final Activity splash = launch(launcher);
        show(splash, "splash");

        boolean ready = waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pagesScreen(splash) != null || shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        if (!ready) {
            show(splash, "timeout");
            return;
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            show(splash, "download-pages");
            final View page = pagesScreen(splash).getView();
            Spinner spinner = (Spinner) page.findViewById(R.id.spinner);
            spinner.setSelection(1);
            idle();
            page.findViewById(R.id.button6).performClick();
            idle();
            show(splash, "confirm");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            boolean done = waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.findViewById(R.id.button7).getVisibility() == View.VISIBLE;
                }
            });
            show(splash, done ? "downloaded" : "timeout");
            if (!done) {
                return;
            }
            page.findViewById(R.id.button7).performClick();
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next != null) {
            try {
                Activity main = launch(next);
                settle(main);
                show(main, main.getClass().getSimpleName());
            } catch (Throwable t) {
                System.out.println("starting " + next.getComponent() + " failed: " + t);
                t.printStackTrace(System.out);
            }
        }
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("starting " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static DownloadPagesItems pagesScreen(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Object f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.indir);
        return f instanceof DownloadPagesItems && ((DownloadPagesItems) f).getView() != null ? (DownloadPagesItems) f : null;
    }

    /** Runs the main looper and lets background threads work, until the condition holds or the limit passes. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + LIMIT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Gives a new screen three seconds to load what it loads in the background, drawing its frames
     * meanwhile as the phone's display would (views such as the page image load on their first draw).
     */
    public static void settle(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 30; i++) {
            idle();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            Thread.sleep(100);
        }
    }

    /** Prints the texts of the screen and of a shown dialog, and saves the screen as a PNG. */
    void show(Activity activity, String name) throws Exception {
        screen++;
        System.out.println("== screen " + screen + ": " + name + " (" + activity.getClass().getSimpleName() + ")");
        View decor = activity.getWindow().getDecorView();
        texts(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
                if (alert.getTitle() != null) {
                    System.out.println("    " + alert.getTitle());
                }
            }
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + screen + "-" + name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("  screenshot " + png.getPath());
    }

    static void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
