/*
 * Drives the example activity through its lifecycle: it waits for the float window and video
 * overlay, clicks through the float window's games, watches the first video finish, then presses
 * the ad and pay buttons. It prints each observation instead of asserting it. Network answers
 * arrive on OkHttp's threads in real time, while idle advances the main looper's clock in matching
 * 50 ms steps. waitFor only fails the run when nothing shows up at all.
 */
package com.fenrezo.adsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrezo.adsdk.adlibrary.R;
import com.fenrezo.adsdk.adlibrary.SAdSDK;
import com.fenrezo.adsdk.adlibrary.VideoAdUtil;
import com.fenrezo.adsdk.adlibrary.widget.VideoSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the example game under Robolectric against the stand-in hosts of stubs/hosts (see README):
 * the JVM's proxy setting points the SDK's requests at them. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void runExampleGame() throws Exception {
        // Plain HTTP requests go through a local proxy. Its port comes from the example.hostsPort
        // property and defaults to 8089.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("example.hostsPort", "8089"));
        // Android Log output, including the SDK's, is sent to standard output.
        ShadowLog.stream = System.out;
        // The device: any video plays for 5 s and renders its first frame after 40 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // MediaInfo takes the duration first (5000 ms) and the preparation delay second (100
            // ms).
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 100);
            info.scheduleInfoAtOffset(40, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class);
        // ANDROID_ID is set before setup() so that the requests made in onCreate, which read it
        // through SystemDevice.getDeviceId, carry this id.
        Settings.Secure.putString(controller.get().getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        ExampleGameActivity game = controller.setup().get();

        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        // More than one window means the float window has been added beside the activity's own. At
        // most 200 rounds of 50 ms are made, about 10 s, before waitFor throws.
        waitFor(() -> windows.getViews().size() > 1 && game.findViewById(R.id.sadsdk_video_view) != null);

        // The float window is the last window added.
        View floatWindow = windows.getViews().get(windows.getViews().size() - 1);
        floatWindow.findViewById(R.id.sadsdk_float_arrow_bg).performClick();
        // 100 ms is two rounds of idle.
        idle(Duration.ofMillis(100));
        System.out.println("float window open: " + (floatWindow.findViewById(R.id.sadsdk_float_ll).getVisibility() == View.VISIBLE)
                + ", host alpha " + game.getWindow().getAttributes().alpha);
        printTexts("float window shows: ", floatWindow.findViewById(R.id.sasdk_float_rv));
        ViewGroup games = floatWindow.findViewById(R.id.sasdk_float_rv);
        // Each click either starts an activity for the game's store or shows a toast, for example
        // for a game with an empty store url.
        for (int i = 0; i < games.getChildCount(); i++) {
            games.getChildAt(i).findViewById(R.id.sadsdk_icon_app_icon).performClick();
            // getNextStartedActivity removes the intent it returns, so each click reports only its
            // own intent.
            Intent started = shadowOf(game).getNextStartedActivity();
            System.out.println("game click " + i + ": " + (started != null ? "opens " + started.getData() : "toast " + ShadowToast.getTextOfLatestToast()));
        }

        idle(Duration.ofMillis(500));
        View video = game.findViewById(R.id.sadsdk_video_view);
        System.out.println("video overlay visible: " + (video.getVisibility() == View.VISIBLE)
                + ", playing: " + ((VideoSurfaceView) video).mMediaPlayer.isPlaying()
                + ", video " + VideoAdUtil.getInstance().getVideoIndex());
        // 5000 ms matches the 5 s duration set above, so the first video has ended when the index
        // is read.
        idle(Duration.ofMillis(5000));
        System.out.println("after the first video ends: video " + VideoAdUtil.getInstance().getVideoIndex());

        game.showAdButton.performClick();
        // The pay click shows the waiting dialog; the idle below lets the order request be
        // answered.
        game.payButton.performClick();
        System.out.println("waiting dialog shown: " + ShadowDialog.getLatestDialog().isShowing());
        idle(Duration.ofMillis(1000));
        System.out.println("waiting dialog after the made order: " + (ShadowDialog.getLatestDialog().isShowing() ? "showing" : "closed"));
        ShadowDialog.getLatestDialog().onBackPressed();
        System.out.println("waiting dialog after back: " + (ShadowDialog.getLatestDialog().isShowing() ? "showing" : "closed"));
        // Pausing, stopping and destroying runs the SDK's matching hooks in ExampleGameActivity.
        controller.pause().stop().destroy();
    }

    private static void printTexts(String label, View root) {
        StringBuilder texts = new StringBuilder(label);
        collect(root, texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Only a TextView's own visibility is checked: a hidden ViewGroup is still walked, and its
        // visible TextViews still print. Buttons are TextViews, so their labels print too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper, as the device would, while the hosts answer on OkHttp's threads. */
    private static void idle(Duration time) throws InterruptedException {
        // Rounds are whole 50 ms steps. For 100 ms, waited takes the values 0 and 50, giving two
        // rounds; for 120 ms it takes 0, 50 and 100, giving three rounds and 150 ms.
        for (long waited = 0; waited < time.toMillis(); waited += 50) {
            // The real sleep gives OkHttp's threads time to answer; idleFor then runs what they
            // posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void waitFor(BooleanSupplier ready) throws InterruptedException {
        for (int i = 0; i < 200 && !ready.getAsBoolean(); i++) {
            idle(Duration.ofMillis(50));
        }
        // The condition is checked once more after the last round, so a condition that turns true
        // in round 200 still passes.
        if (!ready.getAsBoolean()) {
            throw new AssertionError("the stand-in hosts did not answer; is StandInHosts running?");
        }
    }
}
