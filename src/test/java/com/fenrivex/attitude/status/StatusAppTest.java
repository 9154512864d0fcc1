/*
 * Robolectric tests that walk the app screen by screen: the launcher splash, the offline retry
 * dialog, the start button, the status list, the detail pager with its copy, share and messaging
 * buttons, the options menu and the ad hooks. Most tests check where a tap leads by reading the
 * next started-activity intent that the application shadow recorded. Screens share state through
 * the "MyPref" preferences and the static MainActivity.dtitle list. Because of that list, a detail
 * screen needs MainActivity built before it.
 */
package com.fenrivex.attitude.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusAppTest {

    /**
     * The application the activities run in; its shadow records every started activity, and its
     * preferences are the ones the activities read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.fenrivex.attitude.status";

    /** Runs the main looper until the splash's 2 s wait has ended and it finished. */
    private void waitForSplash(Activity splash) throws InterruptedException {
        // The loop stops after at most 60 rounds of 100 ms, about 6 s, so a splash that never
        // finishes cannot hang the test; idling after each sleep runs whatever the main looper has
        // queued.
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent next() {
        // Removes and returns the oldest recorded start, or null when none is left, so each call
        // consumes one intent and later asserts see only newer starts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherSplashStoresHalfWidthAndOpensStartScreen() throws Exception {
        // The launcher activity is looked up from the package manager, not named, so the test also
        // checks that the launcher opens the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof scrn_mainfirst);
        // Integer half of the display width in pixels; for example a 320 px wide display gives
        // 160, expected under both preference keys.
        int half = splash.getWindowManager().getDefaultDisplay().getWidth() / 2;
        assertEquals(half, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("Size_Imagew", -1));
        assertEquals(half, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("Size_Imagewexit", -1));

        waitForSplash(splash);
        assertTrue(splash.isFinishing());
        assertEquals(Start_Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void offlineDialogStaysUntilNetworkIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the splash treats itself as offline; the former network info is
        // kept in online so it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(scrn_mainfirst.class).setup().get();
        Dialog dd = ShadowDialog.getLatestDialog();
        assertEquals("Your Connection are loss And Tap to Retry ",
                ((TextView) dd.findViewById(R.id.retrytext)).getText().toString());
        // The retry dialog has to survive a back press.
        dd.onBackPressed();
        assertTrue(dd.isShowing());

        // Retrying while still offline must change nothing: after 2.5 s and an idle, the dialog
        // still shows, the splash is not finishing and no activity was started.
        dd.findViewById(R.id.btnret).performClick();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dd.isShowing());
        assertFalse(splash.isFinishing());
        assertNull(next());

        // Once the network is back, a single retry closes the dialog at once, and the splash then
        // goes on to the start screen as on a normal launch.
        shadowOf(cm).setActiveNetworkInfo(online);
        dd.findViewById(R.id.btnret).performClick();
        assertFalse(dd.isShowing());
        waitForSplash(splash);
        assertEquals(Start_Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void startButtonTakesStoredSizeAndOpensList() {
        // commit writes synchronously, so the 150 is stored before Start_Activity reads it in
        // onCreate and uses it for both the width and the height.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("Size_Imagew", 150).commit();
        Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // Read as a TextView, which Button extends, since only the layout params and text are
        // checked.
        TextView button = start.findViewById(R.id.start);
        assertEquals(150, button.getLayoutParams().width);
        assertEquals(150, button.getLayoutParams().height);
        assertEquals("Start", button.getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Opens the list and taps item i, then opens the detail screen with the intent that the tap sent. */
    private ststus_detail_Activity openDetail(int i) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sets a bare ListView as its content view, so the list is the first child of
        // the android.R.id.content frame.
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(i), i, i);
        // Starts the detail screen from the exact intent the tap recorded, carrying the tapped
        // index as "storyno".
        return Robolectric.buildActivity(ststus_detail_Activity.class, next()).setup().get();
    }

    @Test
    public void listShowsStatusesAndTapOpensDetailAtThatIndex() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One status_item per entry of the statuses array; onCreate clears dtitle first, so
        // building MainActivity again does not duplicate entries.
        assertEquals(app.getResources().getStringArray(R.array.statuses).length, MainActivity.dtitle.size());
        assertEquals("<b>Attitude</b> is my style, not my problem.", MainActivity.dtitle.get(0).getStatus());
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The stored text keeps its HTML tags, while the row shows the rendered text without them.
        assertEquals("Attitude is my style, not my problem.", ((TextView) list.getChildAt(0)).getText().toString());

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intt = next();
        assertEquals(ststus_detail_Activity.class.getName(), intt.getComponent().getClassName());
        assertEquals(2, intt.getIntExtra("storyno", -1));
    }

    @Test
    public void prevAndNextStepPagesWithToastsAtTheEnds() {
        ststus_detail_Activity detail = openDetail(1);
        ViewPager pager = detail.findViewById(R.id.pgr);
        // The pager opens at the storyno sent by the tap, here 1.
        assertEquals(1, pager.getCurrentItem());
        // Each page is its status rendered from HTML by the pager's adapter.
        assertEquals("I am not rude, I am just real.",
                ((TextView) pager.getAdapter().instantiateItem(new FrameLayout(app), 1)).getText().toString());

        // lefti steps back one page; a second tap at page 0 stays there and shows the start toast
        // instead.
        detail.findViewById(R.id.lefti).performClick();
        assertEquals(0, pager.getCurrentItem());
        detail.findViewById(R.id.lefti).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("You reach start of the content...", ShadowToast.getTextOfLatestToast());

        // Starting from page 0, last taps of nexti reach the last page. For example, with 10
        // statuses, last is 9: nine taps go from 0 to 9, and the tenth stays at 9 and shows the
        // end toast.
        int last = MainActivity.dtitle.size() - 1;
        for (int i = 0; i < last; i++) {
            detail.findViewById(R.id.nexti).performClick();
        }
        assertEquals(last, pager.getCurrentItem());
        // storyno tracks the pager's current page.
        assertEquals(last, detail.storyno);
        detail.findViewById(R.id.nexti).performClick();
        assertEquals(last, pager.getCurrentItem());
        assertEquals("You reach end of the content...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareAndWhatsappSendTheCurrentStatus() {
        ststus_detail_Activity detail = openDetail(0);
        String status = "Attitude is my style, not my problem.";

        // Copy puts the rendered text, without tags, on the clipboard and confirms it with a
        // toast.
        detail.findViewById(R.id.cpy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(status, clipboard.getText().toString());
        assertEquals("Text Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        // Share is wrapped in a chooser titled "Share..." around an ACTION_SEND that carries the
        // same plain status.
        detail.findViewById(R.id.stsser).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(status, shared.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, starting an intent that nothing resolves throws, so the
        // button must catch that, show the not-installed toast and record no start.
        shadowOf(app).checkActivities(true);
        detail.findViewById(R.id.wps).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Registers a handler for plain-text ACTION_SEND bound to the messaging package, so the
        // next tap resolves and is recorded; the text sent is the status, a newline and the store
        // link.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp");
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Send";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, whatsapp);
        detail.findViewById(R.id.wps).performClick();
        Intent sent = next();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(status + "\n" + STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuSharesAndRatesTheStoreLinkAndUpCloses() {
        ststus_detail_Activity detail = openDetail(0);
        // Calling onCreateOptionsMenu on a RoboMenu inflates the items so their titles can be
        // read.
        RoboMenu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
        assertEquals("Rate", menu.findItem(R.id.rate).getTitle().toString());

        // clickMenuItem goes through onOptionsItemSelected: share sends the store link after a
        // fixed greeting, and rate opens the same link with ACTION_VIEW.
        shadowOf(detail).clickMenuItem(R.id.share);
        Intent shared = next();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Hey check out my app at: " + STORE, shared.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detail).clickMenuItem(R.id.rate);
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());

        assertFalse(detail.isFinishing());
        // The home (up) item finishes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void adsRunWithoutAnAdLoaded() throws Exception {
        // MainActivity is built only to fill the static dtitle list that the detail pager reads.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Built without an intent, so no storyno extra is given.
        ststus_detail_Activity detail = Robolectric.buildActivity(ststus_detail_Activity.class).setup().get();
        ViewPager pager = detail.findViewById(R.id.pgr);
        // Without the storyno extra the pager starts at the first status.
        assertEquals(0, pager.getCurrentItem());
        LinearLayout nr = detail.findViewById(R.id.nr);
        // The banner ad view is added as the first child of the nr layout.
        assertTrue(nr.getChildAt(0) instanceof AdView);

        // Each call moves to a new index, so every one is a real page change, six in all.
        for (int i = 1; i <= 6; i++) {
            pager.setCurrentItem(i);
        }
        // From the fifth change on, inter2 is tried; with no ad loaded none shows and the count stays.
        assertEquals(4, detail.adpager);
        assertFalse(detail.isFinishing());

        // Closing the page-change interstitial leaves the user on the statuses. The SDK keeps each
        // listener beside its api proxy when it can't load its dex; call the one set on inter2.
        Field field = ststus_detail_Activity.class.getDeclaredField("inter2");
        field.setAccessible(true);
        InterstitialAd inter2 = (InterstitialAd) field.get(detail);
        Field api = InterstitialAd.class.getDeclaredField("mInterstitialAdApi");
        api.setAccessible(true);
        // The map is a static field, so get(null) reads it without an instance.
        Field listeners = Class.forName("com.facebook.ads.internal.dynamicloading.DynamicLoaderFallback")
                .getDeclaredField("sApiProxyToAdListenersMap");
        listeners.setAccessible(true);
        ((InterstitialAdListener) ((Map<?, ?>) listeners.get(null)).get(api.get(inter2)))
                .onInterstitialDismissed(inter2);
        // Dismissing must not finish the detail screen.
        assertFalse(detail.isFinishing());

        // A back press, by contrast, does finish it.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
