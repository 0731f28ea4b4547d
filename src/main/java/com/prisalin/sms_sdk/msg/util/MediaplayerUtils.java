/*
 * Manages one shared static MediaPlayer that initInstance creates lazily; the other methods start,
 * stop, query or free that same instance. The caller sets a source on the returned player and
 * prepares it before calling startPlay. release clears the field, so the next initInstance builds
 * a new player.
 */
package com.prisalin.sms_sdk.msg.util;

import android.media.MediaPlayer;

public class MediaplayerUtils {

    private static MediaPlayer mediaPlayer;

    public static MediaPlayer initInstance() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    public static void startPlay() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public static void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // Reset after stop returns the player to its idle state, so a new data source can be
            // set for the next play.
            mediaPlayer.reset();
        }
    }

    public static boolean isPlaying() {
        boolean isPlay = false;
        if (mediaPlayer != null) {
            try {
                isPlay = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
        }
        return isPlay;
    }

    /**
     * Must be called after initInstance, because it uses the field without a null check; on
     * completion the player is stopped and reset, as in stopPlay.
     */
    public static void setPlayCompletedListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    mp.stop();
                    mp.reset();
                }
            }
        });
    }

    /**
     * 释放占用的MediaPlayer的资源
     */
    public static void release() {
        // A player that is still playing is not released and stays in the field.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
