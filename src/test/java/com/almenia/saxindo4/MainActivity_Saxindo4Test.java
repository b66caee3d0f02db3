/*
 * Drives MainActivity_Saxindo4 under Robolectric and checks what a user sees: the title and video
 * for each of eight tracks, the Play All cycle, looping of a picked track, the share and store
 * intents, the exit dialog, the share button's color timer, banner lifecycle calls and dp
 * conversion. Each test starts its own activity from the controller field. The player is faked by
 * calling the video view's prepared and completion listeners with a new MediaPlayer. Tests advance
 * time by idling the main looper.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {
    /**
     * TITLES and VIDEOS are parallel and indexed by track minus one, so track 3 pairs "Electric
     * guitar" with R.raw.gitarlistrik1.
     */
    private static final String[] TITLES = {"Saxophone", "Violin 1", "Electric guitar",
            "Beat instrumental", "Acoustic guitar", "Piano", "Trumpet", "Flute"};
    private static final int[] VIDEOS = {R.raw.saksofon, R.raw.violin1, R.raw.gitarlistrik1,
            R.raw.instrumental, R.raw.gitarakustik1, R.raw.piano1, R.raw.trumpet, R.raw.seruling};

    /**
     * Tests that later pause, stop or destroy depend on start() having used this same controller.
     */
    private final ActivityController<MainActivity_Saxindo4> controller =
            Robolectric.buildActivity(MainActivity_Saxindo4.class);

    private MainActivity_Saxindo4 start() {
        // setup() runs create, start, postCreate, resume and visible, so track one is already set
        // when this returns.
        return controller.setup().get();
    }

    /** Checks that track (1..8) is the one set on the video view and named by the title. */
    private static void assertTrack(MainActivity_Saxindo4 activity, int track) {
        // For track 1 the title is "Title : Dark horse - Saxophone", and the URI ends in the raw
        // resource's integer ID, not its name.
        assertEquals("Title : Dark horse - " + TITLES[track - 1],
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("android.resource://com.almenia.saxindo4/" + VIDEOS[track - 1],
                shadowOf(videoView(activity)).getVideoURIString());
    }

    private static VideoView videoView(MainActivity_Saxindo4 activity) {
        return activity.findViewById(R.id.video_view1);
    }

    /** Lets the video view's player get ready, as the platform does after setVideoURI. */
    private static MediaPlayer prepare(MainActivity_Saxindo4 activity) {
        MediaPlayer mp = new MediaPlayer();
        // This throws NullPointerException if the activity set no OnPreparedListener; the returned
        // player shows what the listener did to it, such as setting looping.
        shadowOf(videoView(activity)).getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    /** Presses and releases the back key, as a user does. */
    private static AlertDialog pressBack(MainActivity_Saxindo4 activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // This is the newest dialog recorded, so it may be left over from an earlier press if this
        // press shows none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share DARK HORSE", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.musicapp",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void launchShowsTitleListBannersAndStartsTrackOne() {
        MainActivity_Saxindo4 activity = start();
        assertTrack(activity, 1);
        ListView list = activity.findViewById(R.id.listView1);
        // Play All sits at position 0 and the tracks at 1..8, so a list position equals the track
        // number.
        assertEquals(9, list.getCount());
        assertEquals("Play All", list.getItemAtPosition(0));
        assertEquals(0, list.getCheckedItemPosition());
        for (int id : new int[]{R.id.ad_view, R.id.ad_view2, R.id.ad_view3}) {
            assertTrue(activity.findViewById(id) instanceof AdView);
        }
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        prepare(activity);
        assertTrue(videoView(activity).isPlaying());
    }

    @Test
    public void playAllStartsTheNextTrackWhenOneFinishesAndWrapsToTheFirst() {
        MainActivity_Saxindo4 activity = start();
        for (int track = 1; track <= 8; track++) {
            assertTrack(activity, track);
            MediaPlayer mp = prepare(activity);
            // Play All must not loop, because a looping player never reports completion.
            assertFalse(mp.isLooping());
            shadowOf(mp).invokeCompletionListener();
        }
        // After track 8 the ninth state is track 1 again.
        assertTrack(activity, 1);
    }

    @Test
    public void pickingATrackLoopsItAndGoesOnAfterTheInterstitial() {
        MainActivity_Saxindo4 activity = start();
        ListView list = activity.findViewById(R.id.listView1);
        shadowOf(list).performItemClick(3);
        assertTrack(activity, 3);
        assertEquals(3, list.getCheckedItemPosition());
        MediaPlayer mp = prepare(activity);
        assertTrue(mp.isLooping());
        assertTrue(videoView(activity).isPlaying());
        // The InterstitialAd stub counts a shown ad as closed at once, so nothing waits on an ad
        // before these checks.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pickingPlayAllRestartsTheCycleAtTrackOne() {
        MainActivity_Saxindo4 activity = start();
        ListView list = activity.findViewById(R.id.listView1);
        shadowOf(list).performItemClick(5);
        // Picking track 5 first shows that choosing Play All leaves loop mode and restarts at
        // track 1 instead of going on from 5.
        shadowOf(list).performItemClick(0);
        assertTrack(activity, 1);
        assertEquals(0, list.getCheckedItemPosition());
        shadowOf(prepare(activity)).invokeCompletionListener();
        assertTrack(activity, 2);
    }

    @Test
    public void shareButtonOpensTheShareChooser() {
        MainActivity_Saxindo4 activity = start();
        activity.findViewById(R.id.tv_share).performClick();
        // getNextStartedActivity takes the oldest unread start, which here is the chooser from the
        // click.
        assertShareChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherAppsButtonOpensTheStoreSearch() {
        MainActivity_Saxindo4 activity = start();
        View share = activity.findViewById(R.id.tv_share);
        // The store button is found as the second child of the share button's parent, so this
        // depends on that layout order.
        View otherApps = ((ViewGroup) share.getParent()).getChildAt(1);
        // Without an app for market: links, the tap does nothing and the app keeps running.
        shadowOf(activity.getApplication()).checkActivities(true);
        otherApps.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With checking off, the same click is recorded even though nothing resolves it.
        shadowOf(activity.getApplication()).checkActivities(false);
        otherApps.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=exampledev", intent.getDataString());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsShareOrExit() {
        MainActivity_Saxindo4 activity = start();
        AlertDialog dialog = pressBack(activity);
        assertTrue(dialog.isShowing());
        assertEquals("DARK HORSE", shadowOf(dialog).getTitle().toString());
        assertFalse(activity.isFinishing());
        // cancel() stands for dismissing the dialog without a button.
        dialog.cancel();
        assertFalse(activity.isFinishing());

        dialog = pressBack(activity);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A button click posts the dismissal through the dialog's handler, so the looper must run
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertShareChooser(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        dialog = pressBack(activity);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonChangesColorEveryTwoSeconds() {
        View share = start().findViewById(R.id.tv_share);
        // This assumes a ColorDrawable background, so a ClassCastException here means the
        // background type changed.
        int color = ((ColorDrawable) share.getBackground()).getColor();
        int changes = 0;
        // Sampled every 100 ms for six seconds, the color changes three times.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int next = ((ColorDrawable) share.getBackground()).getColor();
            if (next != color) {
                changes++;
            }
            color = next;
        }
        assertEquals(3, changes);
        // Once the activity is destroyed, the color stays.
        controller.pause().stop().destroy();
        // Had destroy not stopped the repeating post, these six seconds would change the color
        // three more times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(color, ((ColorDrawable) share.getBackground()).getColor());
    }

    /** Records which banners are paused, resumed and destroyed. */
    @Implements(AdView.class)
    public static class ShadowAdView extends ShadowView {
        /**
         * This is static, so it outlives shadow instances, and each test must clear it.
         */
        static final List<String> calls = new ArrayList<>();
        @RealObject
        private AdView adView;

        private void record(String call) {
            // This records entries such as "pause ad_view2"; a banner with no ID would make
            // getResourceEntryName throw.
            calls.add(call + " " + adView.getResources().getResourceEntryName(adView.getId()));
        }

        @Implementation
        protected void pause() {
            record("pause");
        }

        @Implementation
        protected void resume() {
            record("resume");
        }

        @Implementation
        protected void destroy() {
            record("destroy");
        }
    }

    @Test
    @Config(shadows = ShadowAdView.class)
    public void bannersFollowTheActivityLifecycle() {
        start();
        // Clearing after setup drops the calls made during launch.
        ShadowAdView.calls.clear();
        // Each of pause, resume, pause and destroy records one entry per banner in layout order,
        // while stop records nothing.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("pause ad_view", "pause ad_view2", "pause ad_view3",
                "resume ad_view", "resume ad_view2", "resume ad_view3",
                "pause ad_view", "pause ad_view2", "pause ad_view3",
                "destroy ad_view", "destroy ad_view2", "destroy ad_view3"), ShadowAdView.calls);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void getPixelsFromDPsTruncatesToWholePixels() {
        // hdpi density is 1.5, so 15 dp is 22.5 px, which must be cut to 22 rather than rounded to
        // 23.
        assertEquals(22, MainActivity_Saxindo4.getPixelsFromDPs(start(), 15));
    }
}
