package com.fenrezo.adsdk.adlibrary.widget;

import android.content.Context;
import android.graphics.Outline;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Shows a MediaPlayer on its surface. The player handed over is prepared asynchronously here, and
 * the view's height follows the video's aspect ratio once that ratio is known.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public MediaPlayer mMediaPlayer;

    private float videoAspectRatio;
    private boolean surfaceReady;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        if (surfaceReady) {
            mediaPlayer.setDisplay(getHolder());
        }
        mediaPlayer.prepareAsync();
    }

    /**
     * @param ratio width over height; a ratio that is not a positive number keeps the given size
     */
    public void setVideoAspectRatio(float ratio) {
        if (ratio > 0 && ratio != videoAspectRatio) {
            videoAspectRatio = ratio;
            requestLayout();
        }
    }

    public void setCornerRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoAspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / videoAspectRatio));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
