/*
 * A null recorder field marks the idle state, and the record button toggles on it. startRecording
 * creates and starts a MediaRecorder writing into a new file. stopRecording stops and releases it,
 * then swaps the record button for accept/discard. Accept returns that file's name and path;
 * discard deletes the file and goes back to idle. The tick runnable, posted on the handler,
 * refreshes the elapsed-time label each second while recording.
 */
package pro.xp.com.soundrecorderlib.recorder.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import pro.xp.com.soundrecorderlib.R;
import pro.xp.com.soundrecorderlib.base.BaseHandler;
import pro.xp.com.soundrecorderlib.seleteaudio.model.AudioBean;

/**
 * Records one message from the microphone and returns it as "answer_audio_select", a list of one
 * AudioBean, with RESULT_OK.
 */
public class SoundRecorder extends Activity implements View.OnClickListener {
    /**
     * Runs the one-second tick. Its callbacks are removed on stop and in onDestroy, so the tick
     * never outlives the recording or the screen.
     */
    private final BaseHandler handler = new BaseHandler();
    /**
     * Non-null only between a successful start and its stop or release; onClick and onDestroy rely
     * on this to tell whether a recording is running.
     */
    private MediaRecorder recorder;
    private String name;
    /**
     * Set by each start attempt. Accept, discard and the error paths all act on the latest file.
     */
    private File file;
    private long startTime;
    private TextView stateMessage, timerView, recordButton;
    private View exitButtons;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since start; e.g. 75 s passes 1 and 15 to the timer format.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timerView.setText(getString(R.string.timer_format, seconds / 60, seconds % 60));
            // Reposts itself, so it repeats until removeCallbacks.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        stateMessage = findViewById(R.id.stateMessage1);
        timerView = findViewById(R.id.timerView);
        recordButton = findViewById(R.id.btn_record_center_tv);
        exitButtons = findViewById(R.id.exitButtons);
        recordButton.setOnClickListener(this);
        findViewById(R.id.acceptButton).setOnClickListener(this);
        findViewById(R.id.discardButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record_center_tv:
                // A null recorder means idle, so one button both starts and stops.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
                break;
            case R.id.acceptButton:
                ArrayList<AudioBean> list = new ArrayList<>();
                // Accept is visible only after a stop that succeeded, so name and file belong to
                // the finished recording.
                list.add(new AudioBean(name, file.getPath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("answer_audio_select", list));
                finish();
                break;
            case R.id.discardButton:
                // Deletes the recorded file and shows the record prompt again; the activity stays
                // open.
                showIdle(R.string.record_your_message);
                break;
        }
    }

    private void startRecording() {
        // Without the permission the user is asked, and taps record again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The permission result is not handled here, and return leaves the screen idle.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // audio_ plus the current time in milliseconds names the recording, stored as name.m4a in
        // the app's private files directory.
        name = "audio_" + System.currentTimeMillis();
        file = new File(getFilesDir(), name + ".m4a");
        recorder = new MediaRecorder();
        try {
            // Calls follow the order MediaRecorder requires: source, format, encoder, output file,
            // prepare, start. Another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Releases the partly set-up recorder and deletes the file, so the screen is idle
            // again with an error message.
            releaseRecorder();
            showIdle(R.string.error_app_internal);
            return;
        }
        // Timing starts only after start() succeeds. The first tick runs at once and shows 0
        // seconds.
        startTime = SystemClock.elapsedRealtime();
        handler.post(tick);
        stateMessage.setText(R.string.recording);
        recordButton.setText(R.string.btn_record_complete);
    }

    private void stopRecording() {
        // The tick stops first, so the label keeps the last elapsed time whether or not stop
        // succeeds.
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to write.
            releaseRecorder();
            showIdle(R.string.error_app_internal);
            return;
        }
        // Released only after a successful stop, which completes the file. The field is null again
        // afterwards.
        releaseRecorder();
        stateMessage.setText(R.string.message_recorded);
        recordButton.setVisibility(View.GONE);
        exitButtons.setVisibility(View.VISIBLE);
    }

    private void releaseRecorder() {
        // Nulling the field is what puts onClick and onDestroy back in the idle case.
        recorder.release();
        recorder = null;
    }

    /**
     * Back to the start: the record button shown, the accept/discard buttons hidden.
     */
    private void showIdle(int message) {
        // Deletes the latest attempt's file; File.delete returns false if the file is not there.
        file.delete();
        stateMessage.setText(message);
        recordButton.setText(R.string.btn_record);
        recordButton.setVisibility(View.VISIBLE);
        exitButtons.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick. If the screen closes mid-recording, it releases the recorder and deletes
        // the partial file, and no result is set for it.
        handler.removeCallbacks(tick);
        if (recorder != null) {
            releaseRecorder();
            file.delete();
        }
    }
}
