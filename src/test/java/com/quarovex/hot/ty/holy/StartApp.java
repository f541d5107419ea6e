package com.quarovex.hot.ty.holy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarovex.hot.ty.holy.activity.splash.SplashActivity;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the stub server, points the app's API base setting at it,
 * launches the manifest's launcher activity and walks the screens a new
 * user meets by tapping their buttons, printing each screen's visible text and saving a screenshot
 * of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    /**
     * Numbers the screenshots so file names sort in the order the screens were seen.
     */
    private int shot = 0;

    @Test
    public void walk() throws Exception
    {
        System.out.println("stub server: " + StubNet.start().baseUrl());
        // Set before launch so the news screen reads from the stub server.
        AppConfig.news_url = StubNet.server.baseUrl() + "news.xml";
        Intent launch = App.getInstance().getPackageManager()
                .getLaunchIntentForPackage(App.getInstance().getPackageName());
        // Built with the launch intent, as a start from the launcher would be.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash waits on the address lookup, so idle until it has finished.
        StubNet.idleUntil(splash::isFinishing);
        Activity activity = follow(splash);
        // Two taps of next walk both welcome pages; the third tap leaves the start page for main.
        activity = tap(activity, R.id.welcome_next);
        activity = tap(activity, R.id.welcome_next);
        activity = tap(activity, R.id.main_layout_button_start);
        // Main's search tab: tap the first hot term and show its results, then open My music
        com.quarovex.hot.ty.holy.activity.main.SearchFragment search =
                (com.quarovex.hot.ty.holy.activity.main.SearchFragment) ((MainActivity) activity).tabs.get(0).getFragment();
        search.hotList.getChildAt(0).performClick();
        // Results arrive asynchronously; wait until the adapter holds at least one.
        StubNet.idleUntil(() -> search.searchAdapter.getData().size() > 0);
        follow(activity);
        tap(activity, R.id.main_my_music);
    }

    private Activity tap(Activity activity, int buttonId) throws Exception
    {
        activity.findViewById(buttonId).performClick();
        // One second of looper time lets delayed posts and animations after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return follow(activity);
    }

    /** Opens the activity the current one started, if any, and shows the screen now on top. */
    private Activity follow(Activity activity) throws Exception
    {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null)
        {
            // Built with the started intent so its extras reach the new activity.
            activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out root, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // lets scrolling views reach where they are going
        // Cleared after the first pass so only the second, settled drawing is saved.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + text);
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the counter, so the third screen becomes 03-StartActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private void collectText(View view, StringBuilder text)
    {
        // Skips hidden and off-screen views, so only visible text is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append("\n   ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectText(((ViewGroup) view).getChildAt(i), text);
    }
}
