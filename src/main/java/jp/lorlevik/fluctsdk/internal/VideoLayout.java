/*
 * Builds a RelativeLayout around a VideoView and stacks optional overlays on it: an endcard image
 * covering the video's bounds, a centred play button, and a pair of sound on/off icons in the
 * video's bottom-right corner. initialize must run first, because it creates the VideoView whose
 * id the endcard and icons align to and whose playback the icons control. Touches on the icons
 * switch the VideoView's sound state and swap which icon is shown. Window visibility and detach
 * events are forwarded to the PlayerListener.
 */
package jp.lorlevik.fluctsdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import jp.lorlevik.fluctsdk.R;
import jp.lorlevik.fluctsdk.shared.VideoView;

public class VideoLayout extends RelativeLayout {
    /**
     * Created by createVideoView; null until initialize runs.
     */
    public VideoView videoView;

    @Nullable
    public PlayerListener listener;
    @Nullable
    public ImageView soundOnImageView;
    @Nullable
    public ImageView soundOffImageView;
    @Nullable
    public ImageView videoPlayImageView;
    @Nullable
    public ImageView endcardImageView;
    @Nullable
    public SoundStateListener soundStateListener;

    /**
     * Kept so that createVideoView can hand the same resources to the VideoView it creates.
     */
    public VideoView.VideoResources resources;

    public enum SoundState {
        ON,
        OFF
    }

    public VideoLayout(final Context context) {
        super(context);
    }

    /**
     * Extends the VideoView listener, so one object receives both playback callbacks and this
     * layout's endcard and detach events; the same object is also set on the VideoView.
     */
    public interface PlayerListener extends VideoView.Listener {
        void onEndcardShown();

        void onEndcardVisibilityChanged(int visibility);

        void onDetachedFromWindow();
    }

    public interface SoundStateListener {
        void onSoundStateChanged(SoundState soundState);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initialize(final VideoView.VideoResources resources, final PlayerListener listener) {
        this.resources = resources;
        this.listener = listener;

        createVideoView();
    }

    public final void createVideoView() {
        videoView = new VideoView(getContext());
        videoView.setResource(resources);
        videoView.setListener(listener);
        // The fixed id lets the endcard and the sound icons align to the video through
        // RelativeLayout rules.
        videoView.setId(R.id.fluctsdk_video_view);
        final LayoutParams layoutParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(videoView, layoutParam);
        // init is called only after the resource, listener and layout parameters are in place and
        // the view has been added.
        videoView.init();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addEndcardImage(@Nullable final Bitmap endcardBitmap) {
        // With no bitmap no endcard view is created, so hasEndcard stays false and
        // setEndcardVisibility returns early.
        if (endcardBitmap == null) {
            return;
        }

        final LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Aligning all four edges to the video makes the endcard cover exactly the video's area,
        // and FIT_CENTER letterboxes the bitmap inside that area.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, videoView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, videoView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, videoView.getId());

        endcardImageView = new ImageView(getContext());
        endcardImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endcardImageView.setAdjustViewBounds(true);
        endcardImageView.setImageBitmap(endcardBitmap);
        addView(endcardImageView, layoutParams);
        // It is added hidden; setEndcardVisibility(VISIBLE) later reveals it and hides the video.
        endcardImageView.setVisibility(INVISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addVideoPlayIcon(final Bitmap playBitmap) {
        videoPlayImageView = new ImageView(getContext());
        videoPlayImageView.setVisibility(View.VISIBLE);
        videoPlayImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        videoPlayImageView.setImageBitmap(playBitmap);
        videoPlayImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap starts playback, hides any endcard and hides the button itself, so only
                // setPlayIconVisibility can show the button again.
                videoView.play();
                setEndcardVisibility(INVISIBLE);
                videoPlayImageView.setVisibility(View.INVISIBLE);
            }
        });

        // 42 dp is converted to pixels for the screen density, e.g. 84 px at density 2.0. The
        // square icon is centred in the layout, not aligned to the video.
        final int size = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                42, getResources().getDisplayMetrics());
        final LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(CENTER_VERTICAL);
        videoPlayImageView.setLayoutParams(layoutParams);

        addView(videoPlayImageView);
    }

    @VisibleForTesting
    public void setSoundOnImageView(@Nullable final ImageView imageView) {
        this.soundOnImageView = imageView;
    }

    @VisibleForTesting
    public void setSoundOffImageView(@Nullable final ImageView imageView) {
        this.soundOffImageView = imageView;
    }

    public boolean hasEndcard() {
        return endcardImageView != null;
    }

    /**
     * Returns false both when no endcard was added and when one exists but is INVISIBLE or GONE.
     */
    public boolean getEndcardVisible() {
        if (endcardImageView != null) {
            return endcardImageView.getVisibility() == VISIBLE;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addSoundOnIcon(final Bitmap soundOnBitmap) {
        soundOnImageView = new ImageView(getContext());
        soundOnImageView.setVisibility(View.INVISIBLE);
        soundOnImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        soundOnImageView.setImageBitmap(soundOnBitmap);

        final int soundIconPadding = getSoundIconPaddingDips();
        soundOnImageView.setPadding(soundIconPadding, soundIconPadding, soundIconPadding, soundIconPadding);
        // Every touch event, including ACTION_DOWN and moves, mutes the video and swaps the icons,
        // but the listener hears only ACTION_UP. Returning true consumes the whole gesture.
        soundOnImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                setSoundControlVisibility(SoundState.OFF);
                videoView.setSoundState(VideoView.SoundState.OFF);
                if (null != soundStateListener) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        soundStateListener.onSoundStateChanged(SoundState.OFF);
                    }
                }
                return true;
            }
        });

        soundOnImageView.setLayoutParams(createIconLayoutParams());

        addView(soundOnImageView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addSoundOffIcon(final Bitmap soundOffBitmap) {
        soundOffImageView = new ImageView(getContext());
        // The off icon starts visible and the on icon invisible, the same pair that
        // setSoundControlVisibility(OFF) would produce.
        soundOffImageView.setVisibility(View.VISIBLE);
        soundOffImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        soundOffImageView.setImageBitmap(soundOffBitmap);

        final int soundIconPadding = getSoundIconPaddingDips();
        soundOffImageView.setPadding(soundIconPadding, soundIconPadding, soundIconPadding, soundIconPadding);
        soundOffImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                setSoundControlVisibility(SoundState.ON);
                // Unmuting sets ON_FULL on the VideoView, while the layout's own state and the
                // listener report ON.
                videoView.setSoundState(VideoView.SoundState.ON_FULL);
                if (null != soundStateListener) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        soundStateListener.onSoundStateChanged(SoundState.ON);
                    }
                }
                return true;
            }
        });

        soundOffImageView.setLayoutParams(createIconLayoutParams());

        addView(soundOffImageView);
    }

    /**
     * 12 dp of padding inside the 50 dp icon leaves an image area of about 26 dp, while the touch
     * target stays 50 dp.
     */
    private int getSoundIconPaddingDips() {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12, getResources().getDisplayMetrics());
    }

    /**
     * A square 50 dp box pinned to the video's bottom and right edges, so both sound icons share
     * one spot and only their visibility decides which one is seen.
     */
    public final LayoutParams createIconLayoutParams() {
        final int size = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50, getResources().getDisplayMetrics());
        final LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(ALIGN_BOTTOM, videoView.getId());
        layoutParams.addRule(ALIGN_RIGHT, videoView.getId());
        return layoutParams;
    }

    /**
     * Every window visibility change is reported through onEndcardVisibilityChanged, whether or
     * not an endcard exists, and is reported before the superclass handles it.
     */
    @Override
    public void onWindowVisibilityChanged(final int visibility) {
        if (listener != null) {
            listener.onEndcardVisibilityChanged(visibility);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        // super runs first, so the view is already detached when the listener is told.
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    public void setEndcardVisibility(final int visibility) {
        // Without an endcard the video is never hidden here: a VISIBLE request on such a layout
        // leaves the video showing.
        if (videoView == null || endcardImageView == null) {
            return;
        }

        // Any value other than VISIBLE, such as INVISIBLE or GONE, shows the video and hides the
        // endcard. onEndcardShown fires on every VISIBLE call, even when the endcard is already
        // shown.
        if (visibility == View.VISIBLE) {
            videoView.setVisibility(INVISIBLE);
            endcardImageView.setVisibility(View.VISIBLE);
            if (null != listener) {
                listener.onEndcardShown();
            }
        } else {
            videoView.setVisibility(View.VISIBLE);
            endcardImageView.setVisibility(INVISIBLE);
        }
    }

    public void setSoundControlVisibility(final SoundState soundState) {
        // Both icons must have been added; if only one exists, this call does nothing.
        if (soundOffImageView == null || soundOnImageView == null) {
            return;
        }
        soundOffImageView.setVisibility(soundState == SoundState.ON ? INVISIBLE : View.VISIBLE);
        soundOnImageView.setVisibility(soundState == SoundState.ON ? View.VISIBLE : INVISIBLE);
    }

    /**
     * Requires addSoundOnIcon to have run first. Unlike setSoundControlVisibility, this changes
     * one icon only, so calling it together with setSoundOffIconVisibility can hide both icons.
     */
    public void setSoundOnIconVisibility(final int visibility) {
        soundOnImageView.setVisibility(visibility);
    }

    public void setSoundOffIconVisibility(final int visibility) {
        soundOffImageView.setVisibility(visibility);
    }

    public void setPlayIconVisibility(final int visibility) {
        if (videoPlayImageView == null) {
            return;
        }
        videoPlayImageView.setVisibility(visibility);
    }

    /**
     * play, pause and resetVideo do nothing until initialize has created the VideoView.
     */
    public void play() {
        if (videoView == null) {
            return;
        }
        videoView.play();
    }

    public void pause() {
        if (videoView == null) {
            return;
        }
        videoView.pause();
    }

    public void resetVideo() {
        if (videoView == null) {
            return;
        }
        videoView.resetPosition();
    }

    @Nullable
    public ImageView getEndcardImageView() {
        return endcardImageView;
    }

    /**
     * Passing null stops the ACTION_UP notifications; the icons still switch the sound state.
     */
    public void setSoundStateChangeListener(@Nullable final SoundStateListener soundStateListener) {
        this.soundStateListener = soundStateListener;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    @Nullable
    public ImageView getVideoPlayImageView() {
        return videoPlayImageView;
    }
}
