/*
 * Runs the playback screen. It builds a MusicService instance itself, also binds the service, and
 * reads that instance's MediaPlayer for the seek bar and time labels through a handler loop that
 * reposts itself every 100 ms. The Play button toggles playback and then moves a three-state
 * countdown, kept in step across the service, a circular progress view and a countdown view; ticks
 * reach the label through mHandler. Volume buttons step static left and right levels. onDestroy
 * stops and releases the player, unbinds and ends the process.
 */
package com.melnovio.tool.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.service.CountDownTimerListener;
import com.melnovio.tool.service.MusicService;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.view.CircleTextProgressbar;
import com.melnovio.tool.view.CountDownView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.coverImage)
	ImageView coverImage;

    @Bind(R.id.playingTime)
	TextView playingTime;

    @Bind(R.id.totalTime)
	TextView totalTime;

    /**
     * Progress and max are media positions in milliseconds, so the value a user drags to can be
     * passed straight to seekTo.
     */
    @Bind(R.id.seekBar)
	SeekBar seekBar;

    @Bind(R.id.PlayButton)
    Button PlayButton;

    @Bind(R.id.StopButton)
    Button StopButton;

    @Bind(R.id.tv_time)
    TextView tvTime;

    /**
     * Styled in onCreate and given the countdown total in milliseconds.
     */
    @Bind(R.id.tv_red_skip)
    CircleTextProgressbar mTvSkip;

    @Bind(R.id.countDownView)
    CountDownView countDownView;

	/**
	 * Formats millisecond positions as minutes and seconds only. 3,725,000 ms reads 02:05 because
	 * the hour is dropped. onCreate sets it to UTC, so a zone's offset does not shift them.
	 */
	private SimpleDateFormat timeFormat=new SimpleDateFormat("mm:ss");
    /**
     * Static, so the levels outlive this activity instance. AddVolume and DecreaseVolume write
     * them back, and OpenVolume reapplies them.
     */
    public static float leftVolume = 0.5f, rightVolume = 0.5f;
	private MusicService musicService;
	private Timer timer;
	private TimerTask timerTask;
	private long timer_couting;
	/**
	 * Milliseconds per second, the unit the countdown totals below are built from.
	 */
	private long timer_unit = 1000;

	private long distination_total = timer_unit * 10;
	/**
	 * Countdown length in seconds. countDownView receives this count, while the service and
	 * mTvSkip receive the millisecond total.
	 */
	private int service_distination = 30;

	/**
	 * 1000 × 30 = 30,000 ms.
	 */
	private long service_distination_total = timer_unit * service_distination;


	private int timerStatus = 0;


    /**
     * Request code passed with the storage permission request.
     */
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

		ButterKnife.bind(this);
        initView();
        mTvSkip.setOutLineColor(Color.TRANSPARENT);
        mTvSkip.setInCircleColor(Color.parseColor("#AAC6C6C6"));

        mTvSkip.setProgressColor(Color.DKGRAY);
        mTvSkip.setProgressLineWidth(3);
        // 30,000 ms, the same total given to MusicService in initView.
        mTvSkip.setTime(service_distination_total);

        countDownView.setCountdownTime(service_distination);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Asked once here: onResume also runs when the permission dialog closes.
        verifyStoragePermissions(this);

	}

	public void initView() {
        // Binding completes asynchronously, so an instance is built directly below; it keeps
        // the listener, total and animator, so it stays the one in use after binding.
        bindServiceConnection();

        musicService = new MusicService(this, new MyCountDownLisener(), service_distination_total);
        // Must run after musicService is assigned, because it reads the service's counting time to
        // fill tvTime before any tick arrives.
        initServiceCountDownTimerStatus();

        // onResume calls updateAnimator, which relies on this animator being set first.
        musicService.animator = ObjectAnimator.ofFloat(coverImage, "rotation", 0f, 359f);

		// The seek bar starts from the player's current position and duration, both in
		// milliseconds.
		seekBar.setProgress(musicService.mediaPlayer.getCurrentPosition());

		seekBar.setMax(musicService.mediaPlayer.getDuration());
    }

	/**
	 * 获取倒计时时间
	 */
	private class MyCountDownLisener implements CountDownTimerListener {

		@Override
		public void onChange() {
			// Sends message code 2, which mHandler turns into a tvTime update on the thread the
			// handler was created on.
			mHandler.sendEmptyMessage(2);
		}
	}

	//声明handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only code 2 is handled; other message codes are ignored.
			if (msg.what == 2) {
				tvTime.setText(formateTimer(musicService.getCountingTime()));
			}
		}
	};

		/**
		 * Splits milliseconds into hours, minutes and seconds by repeated division and
		 * subtraction. For 3,725,000 ms, hour = 1 leaves 125,000, min = 2 leaves 5,000, and sec =
		 * 5, giving 01:02:05. Leftover milliseconds are dropped, so 5,999 ms reads 00:00:05.
		 */
		private String formateTimer(long time) {
			int hour = 0;
			int min = 0;
			if (time >= 1 * 60 * 60 * 1000) {
				hour = (int) (time / (1 * 60 * 60 * 1000));
				time -= 1000 * 60 * 60 * hour;
			}
			if (time >= 1 * 60 * 1000) {
				min = (int) (time / (1 * 60 * 1000));
				time -= 1000 * 60 * min;
			}

			int sec = (int) (time / 1000);
            String str = formateNumber(hour) + ":" + formateNumber(min) + ":" + formateNumber(sec);
            L.e("str-----"+str);
            return str;

		}

		/**
		 * Pads to at least two digits: 5 becomes 05. Values of 100 or more keep all their digits.
		 */
		private String formateNumber(int num) {
			return String.format("%02d", num);
		}

	private void initServiceCountDownTimerStatus() {
		musicService.getTimerStatus();

        // Shows the starting countdown before the first onChange tick.
        tvTime.setText(formateTimer(musicService.getCountingTime()));
	}

	/**
	 * Reads the service's status before changing anything and applies the same action to the
	 * service, mTvSkip and countDownView, so all three stay in step. Idle uses mTvSkip.reStart,
	 * while resuming from pause uses mTvSkip.start. Status values other than 0, 1 and 2 do
	 * nothing.
	 */
	public void timeStatus() {
        int status=musicService.getTimerStatus();
		switch (status) {

			case 0://空闲状态（空闲状态开始计时）
				musicService.startCountDown();
				mTvSkip.reStart();
				countDownView.startCountDown();

				break;
			case 1://运行中时点击操作
				musicService.pauseCountDown();
				mTvSkip.stop();
				countDownView.pause();
				break;
			case 2://暂停状态点击操作
				musicService.startCountDown();
				mTvSkip.start();
				countDownView.resume();
				break;

		}
	}

    @OnClick({R.id.home, R.id.PlayButton, R.id.StopButton, R.id.AddButton, R.id.CloseButton, R.id.DecreaseButton})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Opens TabActivity on top of this one without finishing it.
                startActivity(new Intent(this, TabActivity.class));
                break;

            case R.id.PlayButton:
                // Playback is toggled first, so timeStatus reads the timer state after playOrPause
                // has run. The first press finds status 0 and starts the countdown.
                musicService.playOrPause();
                timeStatus();

                break;

            case R.id.StopButton:
                // StopButton reapplies leftVolume and rightVolume. CloseButton mutes without
                // changing them, so StopButton undoes a mute.
                OpenVolume();
                break;

            case R.id.CloseButton:
                CloseVolume();
                break;

            case R.id.AddButton:
                // Passes the current static levels. AddVolume and DecreaseVolume store the results
                // back into them.
                AddVolume(leftVolume, rightVolume);
                break;

            case R.id.DecreaseButton:
                DecreaseVolume(leftVolume, rightVolume);
                break;

        }

    }

    /**
     * Mutes the player without touching leftVolume or rightVolume.
     */
    public void CloseVolume(){
        musicService.mediaPlayer.setVolume(0.0f,0.0f);
    }

    public void OpenVolume(){

        musicService.mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * Raises both channels by 0.1, capped at 1.0. For example, 0.5 becomes 0.6 and 0.95 becomes
     * 1.0. The new levels are written back to the static fields, so the next step starts from
     * them.
     */
    public void AddVolume(float left, float right) {
        float newLeft = left, newRight = right;

        newLeft+=0.10F;
        newRight+=0.10F;

        if (newLeft>=1.0F) newLeft=1.0F;
        if (newRight>=1.0F) newRight=1.0F;

        musicService.mediaPlayer.setVolume(newLeft,newRight);
        MainActivity.leftVolume = newLeft;
        MainActivity.rightVolume = newRight;

        L.e("bb===" + newLeft + " bb===" + newRight);
        L.e("a===" + MainActivity.leftVolume + " b===" + MainActivity.rightVolume);
    }

    /**
     * Lowers both channels by 0.1, floored at 0.0. For example, 0.5 becomes 0.4 and 0.05 becomes
     * 0.0. The results are stored in the static fields.
     */
    public void DecreaseVolume(float left, float right) {
        float newLeft = left, newRight = right;

        newLeft-=0.10F;
        newRight-=0.10F;

        if (newLeft<=0.0F) newLeft=0.0F;
        if (newRight<=0.0F) newRight=0.0F;

        musicService.mediaPlayer.setVolume(newLeft, newRight);
        MainActivity.leftVolume = newLeft;
        MainActivity.rightVolume = newRight;

        L.e("bb===" + newLeft + " bb===" + newRight);
        L.e("a===" + MainActivity.leftVolume + " b===" + MainActivity.rightVolume);
    }


	/**
	 * onServiceConnected ignores the binder, so the activity keeps using the instance built in
	 * initView. onServiceDisconnected clears that reference.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
    };

    /**
     * 绑定到服务
     **/
    private void bindServiceConnection() {
        Intent intent = new Intent();
        intent.setClass(this, MusicService.class); //与要绑定的服务建立intent
        // Starting the service before binding keeps it running after unbindService, until it is
        // stopped.
        startService(intent);
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);//绑定要绑定的服务
    }

    /**
     * 退出方法
     **/
    private void quit() {

        // stop, reset and release run in that order on the same player. The field is then set to
        // null so nothing keeps a released player.
        musicService.mediaPlayer.stop();
        musicService.mediaPlayer.reset();
        musicService.mediaPlayer.release();
        musicService.mediaPlayer = null;
        musicService.animator.end();

        // Ends the 100 ms refresh loop, whose next run reads the player that was just released.
        handler.removeCallbacks(runnable);

        unbindService(serviceConnection);//解绑服务

        try {
            this.finish();
            // Terminates the whole process after the activity is asked to finish.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Opens a MobclickAgent analytics session, which onPause closes.
        MobclickAgent.onResume(this);

		musicService.updateAnimator();

        if (musicService.mediaPlayer.isPlaying() || musicService.playState.equals("stop") || musicService.playState.equals("pause")) {

        }
        // Resyncs the seek bar with the player before the refresh loop resumes.
        seekBar.setProgress(musicService.mediaPlayer.getCurrentPosition());
        seekBar.setMax(musicService.mediaPlayer.getDuration());

        // Starts the refresh loop. Each run reposts itself 100 ms later until quit removes it.
        handler.post(runnable);
        super.onResume();
        Log.e("MA", "handler post runnable");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Sets isReturnTo only when the top running task's activity belongs to another package.
        if (isApplicationBroughtToBackground()) {
            musicService.isReturnTo = 1;
            Log.e("MA", "后台中");
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Sets the same flag on every restart, whether or not the app was in the background.
        musicService.isReturnTo = 1;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public Handler handler = new Handler();

    /**
     * Refreshes the time labels and seek bar from the player, then schedules itself again, about
     * ten runs per second.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (musicService.mediaPlayer.isPlaying()) {
                L.e("----打开----");
            } else if (musicService.playState.equals("stop")) {

            } else if (musicService.playState.equals("pause")) {

            }
            // timeFormat shows minutes and seconds only, so a position of 3,725,000 ms reads
            // 02:05.
            playingTime.setText(timeFormat.format(musicService.mediaPlayer.getCurrentPosition()));

            totalTime.setText(timeFormat.format(musicService.mediaPlayer.getDuration()));

            seekBar.setProgress(musicService.mediaPlayer.getCurrentPosition());

            // Replaces the seek bar's listener on every run. Only the latest one is active.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // The fromUser check keeps the loop's own setProgress calls from seeking the
                    // player back to where it already is.
                    if (fromUser) {

                        musicService.mediaPlayer.seekTo(seekBar.getProgress());
                    }
                }
            });


            // Posting with a delay instead of looping keeps the main thread free between
            // refreshes.
            handler.postDelayed(runnable, 100);
        }
    };


    @Override
    public void onDestroy() {
        // Releases the player and unbinds before the framework tears the activity down.
        quit();
        super.onDestroy();
    }

    /**
     * Checks only the write permission. When it is not granted, requests both read and write under
     * request code 1, and the result arrives asynchronously.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }

    }

    private boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Asks for just one task, the one at the top.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty list counts as not in the background.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(this.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
