package com.melnovio.tool.service;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.melnovio.tool.R;

/**
 * Plays the music (res/raw/music), turns the cover animator while playing and runs a countdown
 * that ticks once a second and tells its CountDownTimerListener.
 */
public class MusicService extends Service {

    public MediaPlayer mediaPlayer;
    public ObjectAnimator animator;
    /**
     * "" before the first play, then "play" or "pause".
     */
    public String playState = "";
    public int isReturnTo = 0;

    private final IBinder binder = new Binder();
    private CountDownTimerListener listener;
    private long totalTime;
    private long countingTime;
    /**
     * 0 idle, 1 running, 2 paused.
     */
    private int timerStatus = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            countingTime -= 1000;
            if (countingTime <= 0) {
                // Finished: back to idle with the full time.
                timerStatus = 0;
                countingTime = totalTime;
            } else {
                handler.postDelayed(tick, 1000);
            }
            listener.onChange();
        }
    };

    public MusicService() {
    }

    public MusicService(Context context, CountDownTimerListener listener, long totalTime) {
        this.listener = listener;
        this.totalTime = totalTime;
        this.countingTime = totalTime;
        mediaPlayer = MediaPlayer.create(context, R.raw.music);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void playOrPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = "pause";
        } else {
            mediaPlayer.start();
            playState = "play";
        }
        updateAnimator();
    }

    /**
     * Turns the animator (10 s a turn, linear, endless) while the music plays, pauses it otherwise.
     */
    public void updateAnimator() {
        if (mediaPlayer.isPlaying()) {
            if (animator.isPaused()) {
                animator.resume();
            } else if (!animator.isStarted()) {
                animator.setDuration(10000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
        } else {
            animator.pause();
        }
    }

    /**
     * From idle starts counting down from the total; from paused goes on.
     */
    public void startCountDown() {
        if (timerStatus == 0) {
            countingTime = totalTime;
        }
        timerStatus = 1;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void pauseCountDown() {
        handler.removeCallbacks(tick);
        timerStatus = 2;
    }

    public long getCountingTime() {
        return countingTime;
    }

    public int getTimerStatus() {
        return timerStatus;
    }
}
