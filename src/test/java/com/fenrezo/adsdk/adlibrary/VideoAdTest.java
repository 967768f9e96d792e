/*
 * Checks the floating video ad that getFenreZoVideoAd builds from the host's video list, with
 * ShadowMediaPlayer standing for playback. showVideo seeds both sources and the list answer, then
 * waits until the video view is in the activity. The tests then check the overlay layout, the play
 * order with wrap-around, the logs and urls opened by taps, the error toasts, and the VideoAdUtil
 * controls.
 */
package com.fenrezo.adsdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenrezo.adsdk.adlibrary.widget.VideoSurfaceView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

public class VideoAdTest extends SdkTestBase {

    private static final String[] VIDEOS = {"http://cdn.example/v1.mp4", "http://cdn.example/v2.mp4"};

    private VideoSurfaceView showVideo(String urlOfSecond) throws Exception {
        for (String video : VIDEOS) {
            // Each source gets a 1000 ms length, no prepare delay and a rendering-start info at 10
            // ms, the signal the overlay waits for before it shows.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            info.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), info);
        }
        answer("get_ad_video", "{\"data\":[" + video("a1", VIDEOS[0], "market://a1") + "," + video("a2", VIDEOS[1], urlOfSecond) + "]}");
        SAdSDK.getFenreZoVideoAd(activity, 300, 200, 10, 50, 20, 0);
        waitUntil(() -> activity.findViewById(R.id.sadsdk_video_view) != null);
        // One more idle runs work posted after the view appeared, so the player is already playing
        // when the view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.sadsdk_video_view);
    }

    /**
     * id fills both ad_id and appkey, so video("a1", ...) has appkey key-a1, the ad_appkey
     * expected in the logs.
     */
    private static String video(String id, String video, String url) {
        return "{\"ad_id\":\"" + id + "\",\"appkey\":\"key-" + id + "\",\"video\":\"" + video + "\",\"url\":\"" + url + "\"}";
    }

    /**
     * The next request must be a video_ad_log post; its raw form body is returned for substring
     * checks.
     */
    private String log() throws InterruptedException {
        RecordedRequest log = request();
        assertEquals("POST http://stats.adhost.example/lightGame/index.php/statistical/video_ad_log HTTP/1.1", log.getRequestLine());
        return log.getBody().readUtf8();
    }

    @Test
    public void videoListShowsThePlayingOverlayAtTheGivenMargins() throws Exception {
        VideoSurfaceView videoView = showVideo("market://a2");
        // The first request is the GET for the list, with platform, device id and a user-agent in
        // its query.
        RecordedRequest request = request();
        assertTrue(request.getRequestLine(), request.getRequestLine().startsWith(
                "GET http://stats.adhost.example/lightGame/index.php/game/get_ad_video?platform=ac&deviceid=device-1&ua="));
        View overlay = (View) videoView.getParent();
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) overlay.getLayoutParams();
        assertEquals(300, margins.width);
        assertEquals(200, margins.height);
        assertEquals(10, margins.leftMargin);
        assertEquals(50, margins.topMargin);
        assertEquals(20, margins.rightMargin);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View strip = content.getChildAt(content.getChildCount() - 1);
        // The strip is the last child of content and sits just below the overlay: top margin 50
        // plus height 200 gives 250.
        assertEquals(250, ((ViewGroup.MarginLayoutParams) strip.getLayoutParams()).topMargin);

        assertEquals(DataSource.toDataSource(VIDEOS[0]), shadowOf(videoView.mMediaPlayer).getDataSource());
        assertTrue(videoView.mMediaPlayer.isPlaying());
        // Until rendering starts the overlay stays GONE. Idling 20 ms of looper time passes the
        // info scheduled at 10 ms and makes it visible.
        assertEquals(View.GONE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void finishedVideoIsLoggedAndTheNextPlaysWrapping() throws Exception {
        VideoSurfaceView videoView = showVideo("market://a2");
        request();
        MediaPlayer first = videoView.mMediaPlayer;
        // Completing the first video must log type=2 for a1, move the index to 1 and put a new
        // MediaPlayer on the second url.
        shadowOf(first).invokeCompletionListener();
        String form = log();
        assertTrue(form, form.contains("videoid=a1") && form.contains("type=2") && form.contains("ad_appkey=key-a1"));
        assertEquals(1, VideoAdUtil.getInstance().getVideoIndex());
        assertNotSame(first, videoView.mMediaPlayer);
        assertEquals(DataSource.toDataSource(VIDEOS[1]), shadowOf(videoView.mMediaPlayer).getDataSource());

        // With two videos the index wraps: 1 plus 1 comes back to 0, so the first url plays again.
        shadowOf(videoView.mMediaPlayer).invokeCompletionListener();
        assertTrue(log().contains("videoid=a2"));
        assertEquals(0, VideoAdUtil.getInstance().getVideoIndex());
        assertEquals(DataSource.toDataSource(VIDEOS[0]), shadowOf(videoView.mMediaPlayer).getDataSource());
    }

    @Test
    public void tapOnVideoOrStripOpensTheAdUrlOrShowsNotFound() throws Exception {
        VideoSurfaceView videoView = showVideo("");
        request();
        ((View) videoView.getParent()).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("market://a1", ad.getDataString());
        String form = log();
        assertTrue(form, form.contains("videoid=a1") && form.contains("type=1"));

        // Index 1 points at the ad whose url is empty, so a tap on the strip starts nothing and
        // shows the not-found toast.
        VideoAdUtil.getInstance().setVideoIndex(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("该游戏未找到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showingAfterTheIndexMovedPlaysTheAdThatATapOpens() throws Exception {
        // The base class gives VideoAdUtil a fresh instance before each test, so this index is set
        // on the instance showVideo uses. Playback and the tap both follow the index to the second
        // ad.
        VideoAdUtil.getInstance().setVideoIndex(1);
        VideoSurfaceView videoView = showVideo("market://a2");
        assertEquals(DataSource.toDataSource(VIDEOS[1]), shadowOf(videoView.mMediaPlayer).getDataSource());
        ((View) videoView.getParent()).performClick();
        assertEquals("market://a2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void errorOrMissingDataShowsAToast() throws Exception {
        // An error answer puts its error text into the toast. The answer below has no data field
        // and must still fail with the same prefix and add no video view.
        answer("get_ad_video", "{\"error_code\":3,\"error\":\"no videos\"}");
        SAdSDK.getFenreZoVideoAd(activity, 300, 200, 0, 0, 0, 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("浮窗video初始化失败，errorMsg：no videos", ShadowToast.getTextOfLatestToast());

        answer("get_ad_video", "{\"list\":[]}");
        SAdSDK.getFenreZoVideoAd(activity, 300, 200, 0, 0, 0, 0);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("浮窗video初始化失败"));
        assertNull(activity.findViewById(R.id.sadsdk_video_view));
    }

    @Test
    public void videoControlsPauseResumeHideReshowAndDestroyThePlayer() throws Exception {
        VideoSurfaceView videoView = showVideo("market://a2");
        VideoAdUtil video = VideoAdUtil.getInstance();
        MediaPlayer player = videoView.mMediaPlayer;
        View overlay = (View) videoView.getParent();

        // Expected rules: hide pauses and hides, resume does nothing while hidden, reShow resumes
        // and shows, and destroy releases the player into END.
        video.pauseVideo();
        assertFalse(player.isPlaying());
        video.resumVideo();
        assertTrue(player.isPlaying());

        video.hideVideoView();
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, overlay.getVisibility());
        video.resumVideo();
        assertFalse(player.isPlaying());
        video.reShowVideoView();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        video.setVideoIndex(1);
        assertEquals(1, video.getVideoIndex());
        video.destryVideo();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
