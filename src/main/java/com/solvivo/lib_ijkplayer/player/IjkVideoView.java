/*
 * Wraps one MediaPlayer at a time for one address. start() creates and prepares the player, the
 * listener callbacks move a play state that each change pushes to the controller, and release() or
 * a new address tears it down. Full screen moves the black container, not this view, so the
 * texture is rebuilt and the surface is handed over again through the texture callbacks. A
 * playback place carries over through the one-shot startPosition or through PositionCache when
 * saving is on. Each start() also makes this the manager's current view and, with auto-rotate,
 * enables the orientation listener.
 */
package com.solvivo.lib_ijkplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvivo.lib_ijkplayer.controller.base.GestureVideoController;
import com.solvivo.lib_ijkplayer.util.PositionCache;
import com.solvivo.lib_ijkplayer.util.ScreenUtils;

import java.util.Collections;

/**
 * The app's video view. It plays its address through android.media.MediaPlayer and tells the
 * controller laid over it each play state (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed, 6 buffering, 7 buffered) and each screen mode (10 normal, 11 full
 * screen). The picture goes to a TextureView once its surface exists; playback does not wait for
 * it. In full screen the player (picture and controller) moves into the activity's content and
 * comes back on leaving.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /**
     * Parent of the TextureView and the controller; it is what moves between this view and the
     * activity's content, so both go to full screen together.
     */
    private final FrameLayout playerContainer;
    /**
     * Made from the TextureView's texture; it is null until the texture is available and again
     * after it is destroyed, so the player can run without a picture for a while.
     */
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private GestureVideoController videoController;
    private PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder().build();
    private String url;
    private String title;
    private int currentPlayState = STATE_IDLE;
    private int bufferPercentage;
    /**
     * Place to seek to on the next prepare; onPrepared reads it once and clears it to 0.
     */
    private long startPosition;
    private boolean isFullScreen;
    private boolean isLocked;
    /**
     * Set only when the orientation listener entered full screen, so turning upright leaves a full
     * screen that turning made but not one the button made.
     */
    private boolean rotatedToFullScreen;
    private OrientationEventListener orientationListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        playerContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A new address releases the player of the old one; start() then opens the new one. */
    public void setUrl(String url) {
        // The same address keeps the player: setUrl(a) twice leaves it playing, while setUrl(b)
        // releases it, so the view is idle and the next start() opens b.
        if (mediaPlayer != null && !TextUtils.equals(this.url, url)) {
            release();
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setVideoController(GestureVideoController controller) {
        if (videoController != null) {
            // The container holds one controller, so the old one comes out before the new one goes
            // in.
            playerContainer.removeView(videoController);
        }
        videoController = controller;
        controller.setMediaPlayer(this);
        playerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A controller set during playback learns the current mode and state at once instead of
        // waiting for the next change.
        controller.setPlayerState(isFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
        controller.setPlayState(currentPlayState);
    }

    /** Opens the address when idle or failed, else plays on from a pause, the start or the end. */
    public void start() {
        // No player means the view was never started or was released; openMedia moves to
        // preparing, and onPrepared starts playback on its own.
        if (mediaPlayer == null) {
            openMedia();
        } else if (currentPlayState == STATE_PREPARED || currentPlayState == STATE_PAUSED
                || currentPlayState == STATE_COMPLETED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
        // Runs on every start, so this becomes the manager's current view; with
        // addToPlayerManager, another view that was current is released.
        VideoPlayerManager.getInstance().setCurrentVideoView(this, playerConfig.addToPlayerManager);
        if (playerConfig.autoRotate) {
            listenToRotation();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            // Saved after the pause, so the stored place is where the picture stopped.
            savePosition();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mediaPlayer != null && currentPlayState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Lets the player go: the view is idle again, and a full screen is left. */
    public void release() {
        if (mediaPlayer != null) {
            // Saved before the release, while the player can still report its place.
            savePosition();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (isFullScreen) {
            // Brings the container back under this view before the view goes idle.
            stopFullScreen();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        bufferPercentage = 0;
        setPlayState(STATE_IDLE);
        VideoPlayerManager.getInstance().removeVideoView(this);
    }

    /** Plays the video again from its start (or its saved place), also after an error. */
    public void retry() {
        // With startPosition 0, onPrepared falls back to PositionCache when saving is on, and
        // otherwise plays from 0.
        reopen(0);
    }

    /** Opens the address again and goes on from where it played. */
    public void refresh() {
        // Read before reopen drops the player: at 42000 ms, the new player seeks to 42000 once
        // prepared. In a state with no playback place this is 0, as with retry.
        reopen(getCurrentPosition());
    }

    public boolean isPlaying() {
        return mediaPlayer != null && currentPlayState != STATE_ERROR && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        // 0 while idle, preparing or failed, when the player has no duration to give.
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (!isInPlaybackState()) {
            return;
        }
        if (playerConfig.accurateSeek) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            // The int overload seeks like SEEK_PREVIOUS_SYNC, to the key frame at or before the
            // position.
            mediaPlayer.seekTo((int) position);
        }
    }

    public int getBufferPercentage() {
        // Last percent from onBufferingUpdate; release resets it to 0.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /** While locked, turning the phone does not change the screen mode. */
    public void setLock(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void startFullScreen() {
        Activity activity = ScreenUtils.getActivity(getContext());
        if (activity == null || isFullScreen) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ScreenUtils.hideSystemUi(getContext());
        // A view has only one parent, so the container leaves this view before it joins the
        // content; this detach destroys the texture, and the new attach makes another.
        removeView(playerContainer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = ScreenUtils.getActivity(getContext());
        if (activity == null || !isFullScreen) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ScreenUtils.showSystemUi(getContext());
        ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isFullScreen = false;
        // Cleared on any exit, by button or by turning, so a later upright turn does nothing until
        // turning enters full screen again.
        rotatedToFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    /** True when the controller took the back key (it was locked or in full screen). */
    public boolean handleBackPressed() {
        return videoController != null && videoController.onBackPressed();
    }

    private void openMedia() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setLooping(playerConfig.looping);
        // Without a surface the prepare still goes ahead; onSurfaceTextureAvailable hands one over
        // when it comes.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        // Preparing is set before the data source, so a failure below goes straight from preparing
        // to error.
        setPlayState(STATE_PREPARING);
        try {
            // A whole file in the video cache is played in place of the network address.
            String cachedPath = VideoPreloader.getCachedPath(getContext(), url);
            mediaPlayer.setDataSource(cachedPath != null ? cachedPath : url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // An address the player cannot open (none, a bad one, a missing file) is an error.
            setPlayState(STATE_ERROR);
        }
        if (playerConfig.enableCache) {
            // The preloader skips an address whose file is already cached or being fetched.
            VideoPreloader.preload(getContext(), Collections.singletonList(url));
        }
    }

    /**
     * Drops the old player directly rather than through release(), so the full screen, the manager
     * entry and the orientation listener stay as they are.
     */
    private void reopen(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        startPosition = position;
        openMedia();
    }

    private boolean isInPlaybackState() {
        // States 2 to 7 with a live player; only then is the player asked for time or duration, or
        // told to seek.
        return mediaPlayer != null && currentPlayState != STATE_ERROR && currentPlayState != STATE_IDLE
                && currentPlayState != STATE_PREPARING;
    }

    private void savePosition() {
        // A completed video is not saved, so the 0 that onCompletion stored stays and the next
        // play begins at the start.
        if (playerConfig.savingProgress && isInPlaybackState() && currentPlayState != STATE_COMPLETED) {
            PositionCache.savePosition(url, mediaPlayer.getCurrentPosition());
        }
    }

    private void setPlayState(int playState) {
        currentPlayState = playState;
        if (videoController != null) {
            videoController.setPlayState(playState);
        }
    }

    private void setPlayerState(int playerState) {
        if (videoController != null) {
            videoController.setPlayerState(playerState);
        }
    }

    private void listenToRotation() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    // On its side while playing, the phone goes full screen; upright again, it
                    // leaves the full screen that turning entered.
                    if (isLocked || degrees == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Example: 90 or 270 degrees while playing goes to full screen, and 10 or 350
                    // afterwards leaves it. Readings from 30 to 60, 120 to 240 and 300 to 330
                    // change nothing, so a tilt near a boundary does not flip the mode.
                    if ((degrees > 60 && degrees < 120 || degrees > 240 && degrees < 300) && !isFullScreen && isPlaying()) {
                        startFullScreen();
                        rotatedToFullScreen = true;
                    } else if ((degrees < 30 || degrees > 330) && rotatedToFullScreen) {
                        stopFullScreen();
                    }
                }
            };
        }
        // The listener is made once and enabled on each start; release disables it.
        orientationListener.enable();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        // Example: a refresh at 42000 gives 42000; a retry with saving on gives the cached place,
        // say 15000; with saving off it gives 0.
        long position = startPosition > 0 || !playerConfig.savingProgress ? startPosition : PositionCache.getPosition(url);
        // Cleared so that a later reopen without a position does not reuse it.
        startPosition = 0;
        if (position > 0) {
            // Comes after the state becomes prepared, since seekTo does nothing before that.
            seekTo(position);
        }
        mp.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playerConfig.savingProgress) {
            // 0 is stored so the next play of this address starts at the beginning.
            PositionCache.savePosition(url, 0);
        }
        setPlayState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlayState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only stored here; the controller reads it through getBufferPercentage.
        bufferPercentage = percent;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            // A player opened before the texture existed gets its picture now.
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The texture goes while the player moves in or out of full screen; a new one follows.
        if (mediaPlayer != null) {
            // Detached from the player first, so the player stops drawing to the surface before it
            // is released.
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
