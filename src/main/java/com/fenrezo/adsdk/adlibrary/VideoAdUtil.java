/*
 * Shows a rounded video ad over an activity's content and plays the entries of SAdSDK.videoInfos
 * in turn, streaming each one through a local caching proxy. showVideoAd adds the video view and a
 * bar below it, and videoCache builds the proxy and the first player. After that the player
 * listeners drive everything: preparedListener starts playback, infoListener reveals the views
 * once frames render, and completionListener logs the finish and hands the next entry to
 * playVideo. The click handlers, the listeners and the getters all share videoIndex, so a tap
 * opens the entry at the current index. The started flag gates pause and resume, and hideVideoView
 * and reShowVideoView toggle it.
 */
package com.fenrezo.adsdk.adlibrary;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.danikula.videocache.HttpProxyCacheServer;
import com.fenrezo.adsdk.adlibrary.widget.VideoSurfaceView;

import java.io.IOException;

public class VideoAdUtil {

    private View contentLayout;

    private VideoSurfaceView videoView;

    /**
     * Position in SAdSDK.videoInfos of the entry being played and opened on tap; it wraps back to
     * 0 after the last entry.
     */
    private int videoIndex = 0;

    private HttpProxyCacheServer proxy;

    private Activity activity;

    private MediaPlayer mediaPlayer;

    private ViewGroup viewGroup;

    private View play;

    /**
     * Set when a player is prepared or the views are re-shown, and cleared by hideVideoView;
     * pauseVideo and resumVideo do nothing while it is false.
     */
    private boolean started;

    private int width;
    private int height;
    private int left;
    private int top;
    private int right;
    private int bottom;


    /**
     * Returns the single instance that Holder creates when the JVM first loads Holder, which this
     * call triggers.
     */
    public static VideoAdUtil getInstance() {
        return VideoAdUtil.Holder.instance;
    }

    /**
     * The position arguments are stored even when the method returns early because
     * SAdSDK.videoInfos is null or empty; in that case no view is added.
     */
    public void showVideoAd(final Activity activity, int width, int height, int left, int top, int right, int bottom) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if ((SAdSDK.videoInfos == null) || (SAdSDK.videoInfos.size() == 0)) {
            return;
        } else {
            this.activity = activity;
            viewGroup = activity.findViewById(android.R.id.content);
            contentLayout = View.inflate(activity, R.layout.sadsdk_video_layout, null);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

            contentLayout.setLayoutParams(layoutParams);
            contentLayout.bringToFront();
            viewGroup.addView(contentLayout);
            // The margins are set after addView because only then do the layout params belong to
            // the content parent's own type, which the cast to MarginLayoutParams relies on.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            marginLayoutParams.topMargin = top;
            marginLayoutParams.leftMargin = left;
            marginLayoutParams.rightMargin = right;
            marginLayoutParams.bottomMargin = bottom;
            contentLayout.setLayoutParams(marginLayoutParams);

            videoView = contentLayout.findViewById(R.id.sadsdk_video_view);
            videoView.setCornerRadius(30.0f);

            // Tapping the video opens the url of the entry at videoIndex and logs the tap with
            // type 1; with no url it only shows a toast.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(SAdSDK.videoInfos.get(videoIndex).getUrl())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SAdSDK.videoInfos.get(videoIndex).getUrl())));
                        SAdSDK.postVideoLog(activity, SAdSDK.videoInfos.get(videoIndex).getAd_id(), 1, SAdSDK.videoInfos.get(videoIndex).getAppkey());
                    } else {
                        Toast.makeText(activity, "该游戏未找到", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // videoCache reads activity and videoView, so it must run after both are set above.
            videoCache();
            play = View.inflate(activity, R.layout.sadsdk_video_play_layout, null);
            // The bar is as wide as the video and 100 px tall; a top margin of top + height puts
            // it right below the video, so top 200 and height 400 give 600.
            ViewGroup.LayoutParams playLayoutParams = new ViewGroup.LayoutParams(width, 100);
            play.setLayoutParams(playLayoutParams);
            viewGroup.addView(play);
            ViewGroup.MarginLayoutParams playMarginLayoutParams = (ViewGroup.MarginLayoutParams) play.getLayoutParams();
            playMarginLayoutParams.topMargin = top + height;
            playMarginLayoutParams.leftMargin = left;
            playMarginLayoutParams.rightMargin = right;
            playMarginLayoutParams.bottomMargin = bottom;
            play.setLayoutParams(playMarginLayoutParams);
            // Same action as tapping the video itself.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(SAdSDK.videoInfos.get(videoIndex).getUrl())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SAdSDK.videoInfos.get(videoIndex).getUrl())));
                        SAdSDK.postVideoLog(activity, SAdSDK.videoInfos.get(videoIndex).getAd_id(), 1, SAdSDK.videoInfos.get(videoIndex).getAppkey());
                    } else {
                        Toast.makeText(activity, "该游戏未找到", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

    /**
     * Builds the caching proxy (at most 1 GiB and 5 files) and a player for the entry at
     * videoIndex, the one the clicks open. Nothing here calls prepare; playback begins in
     * preparedListener.
     */
    private void videoCache() {
        proxy = new HttpProxyCacheServer.Builder(activity)
                .maxCacheSize(1024 * 1024 * 1024) // 1 Gb for cache
                .maxCacheFilesCount(5)
                .build();
        // The returned url points at the local cache server, which fetches and stores the remote
        // video while serving it.
        String proxyUrl = proxy.getProxyUrl(SAdSDK.videoInfos.get(videoIndex).getVideo());
        Log.e("media　播放地址-->",videoIndex + "-->" + proxyUrl);


        // An IOException is only logged, and the listener and view setup after setDataSource is
        // then skipped.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(proxyUrl);
            mediaPlayer.setOnCompletionListener(completionListener);

            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            videoView.setMediaPlayer(mediaPlayer);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("media的日志-->", "Exception");
        }
    }


    /**
     * 创建mp
     *
     * @param url
     */
    public void playVideo(String url) {
        // Returns without change when the url is empty or when showVideoAd has not yet built the
        // proxy and the view.
        if (TextUtils.isEmpty(url) || proxy == null || videoView == null) {
            return;
        } else {
            String proxyUrl = proxy.getProxyUrl(url);
            Log.e("media　播放地址-->",videoIndex + "-->" + proxyUrl);
            try {
                // Resets the player the view currently holds, which stops the finished video
                // before a fresh player replaces it.
                videoView.mMediaPlayer.reset();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(proxyUrl);
                mediaPlayer.setOnCompletionListener(completionListener);

                mediaPlayer.setOnErrorListener(errorListener);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnInfoListener(infoListener);
                videoView.setMediaPlayer(mediaPlayer);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the finished ad with type 2, then moves to the next entry with wraparound: with 3
     * entries, index 2 becomes 0. If SAdSDK.videoInfos is null, nothing is logged and the index
     * does not advance.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("media的日志-->", "completion");
            if (SAdSDK.videoInfos == null) {
                return;
            } else {
                SAdSDK.postVideoLog(activity, SAdSDK.videoInfos.get(videoIndex).getAd_id(), 2, SAdSDK.videoInfos.get(videoIndex).getAppkey());

                videoIndex++;
                if (videoIndex >= SAdSDK.videoInfos.size()) {
                    videoIndex = 0;
                }
                // The next entry's video url must not be empty, or playVideo returns and the cycle
                // stops here.
                playVideo(SAdSDK.videoInfos.get(videoIndex).getVideo());

            }
        }
    };


    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.e("media的日志-->", "onInfo");
            // Returns true for every info event; the three views become visible only when the
            // first video frame renders.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                contentLayout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                play.setVisibility(View.VISIBLE);

            }
            return true;
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e("media的日志-->", "onError");
            return false;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.e("media的日志-->", "onPrepared");
            // On the first prepare, and on any prepare after hideVideoView, the views stay hidden
            // until infoListener sees rendering begin.
            if (!started) {
                contentLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
            }
            started = true;
            mediaPlayer.start();
            // The ratio is width over height in float math, so a 1280 by 720 video gives about
            // 1.78.
            videoView.setVideoAspectRatio((float) mediaPlayer.getVideoWidth() / (mediaPlayer.getVideoHeight()));
        }
    };

    /**
     * Acts on the player the view holds, and only while started is set.
     */
    public void pauseVideo() {
        if (videoView != null) {
            if (started) {
                videoView.mMediaPlayer.pause();
            }
        }
    }

    public void resumVideo() {
        if (videoView != null) {
            if (started) {
                videoView.mMediaPlayer.start();

            }
        }
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    /**
     * The index is passed straight to videoInfos.get, so it must lie within the list's range.
     */
    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public void hideVideoView() {
        if (viewGroup != null && contentLayout != null && play != null) {
            // pauseVideo runs before started is cleared, because with started false it would do
            // nothing.
            pauseVideo();
            contentLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            started = false;
        }
    }

    public void destryVideo() {
        // mediaPlayer is used without a null check, so a player must exist; afterwards the field
        // stays null until playVideo or showVideoAd sets a new one.
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public void reShowVideoView() {
        if (viewGroup != null && contentLayout != null && play != null) {
            // started is set first so that resumVideo actually restarts the player.
            started = true;
            resumVideo();
            contentLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
        }
    }

    public static class Holder {
        public static VideoAdUtil instance = new VideoAdUtil();
    }
}
