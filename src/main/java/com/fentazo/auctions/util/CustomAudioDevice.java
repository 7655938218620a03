/*
 * Playback-only audio device for OpenTok video. Every capture method reports success without doing
 * any work. The renderer follows the order init, start, stop, destroy. initRenderer builds the
 * AudioTrack, and startRenderer plays it and starts a thread that pulls 10 ms chunks of 16-bit
 * mono PCM from the audio bus into the track. stopRenderer ends that thread and stops the track,
 * and destroyRenderer also releases it. startRenderer fails if initRenderer has not built a track.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.opentok.android.BaseAudioDevice;

import java.nio.ByteBuffer;

/**
 * The audio device of the live-sale video: it plays the room's sound through the media stream and
 * speaker. Bidders in the room only watch, so nothing is captured.
 */
public class CustomAudioDevice extends BaseAudioDevice {

    private static final String TAG = "CustomAudioDevice";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 1;
    /**
     * 44100 / 100 = 441 frames, which is 10 ms of audio per read.
     */
    private static final int FRAMES_PER_BUFFER = SAMPLE_RATE / 100;

    private final AudioManager audioManager;
    /**
     * The capture settings are still reported to the SDK even though nothing is ever recorded.
     */
    private final AudioSettings captureSettings = new AudioSettings(SAMPLE_RATE, CHANNELS);
    private final AudioSettings renderSettings = new AudioSettings(SAMPLE_RATE, CHANNELS);
    private AudioTrack audioTrack;
    private Thread renderThread;
    /**
     * The field is volatile so the render loop sees the false written by stopRenderer from another
     * thread.
     */
    private volatile boolean rendering;

    public CustomAudioDevice(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean initCapturer() {
        // Returning true lets the session go ahead without a microphone.
        return true;
    }

    @Override
    public boolean startCapturer() {
        return true;
    }

    @Override
    public boolean stopCapturer() {
        return true;
    }

    @Override
    public boolean destroyCapturer() {
        return true;
    }

    @Override
    public boolean initRenderer() {
        // The buffer is the platform minimum, or 441 frames × 2 bytes × 2 = 1764 bytes if that is
        // larger. That is two 10 ms mono reads. Math.max also wins over a negative error code.
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build())
                    .setBufferSizeInBytes(Math.max(minSize, FRAMES_PER_BUFFER * 2 * 2))
                    .build();
        } catch (RuntimeException e) {
            // On failure audioTrack is not assigned, so a later startRenderer returns false.
            LogUtil.LOGE(TAG, e, "Cannot create the audio track");
            return false;
        }
        return true;
    }

    @Override
    public boolean startRenderer() {
        if (audioTrack == null) {
            return false;
        }
        if (audioManager != null) {
            // Routes the sound to the loudspeaker rather than the earpiece.
            audioManager.setSpeakerphoneOn(true);
        }
        audioTrack.play();
        // The flag is set before the thread starts so the loop does not exit at once.
        rendering = true;
        renderThread = new Thread(this::render, TAG);
        renderThread.start();
        return true;
    }

    private void render() {
        // Holds 441 frames × 2 bytes × 1 channel = 882 bytes. The bytes are copied out into an
        // array for AudioTrack.write.
        ByteBuffer buffer = ByteBuffer.allocateDirect(FRAMES_PER_BUFFER * 2 * CHANNELS);
        byte[] bytes = new byte[buffer.capacity()];
        while (rendering) {
            buffer.clear();
            int frames = getAudioBus().readRenderData(buffer, FRAMES_PER_BUFFER);
            // Frames are converted to bytes; for example, a full read of 441 frames gives 882
            // bytes.
            int length = frames * 2 * CHANNELS;
            // When there is no data, the loop sleeps one chunk's length instead of spinning. An
            // interrupt from stopRenderer ends the thread.
            if (length <= 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            // Reads from the start of the buffer, wherever readRenderData left its position.
            buffer.position(0);
            buffer.get(bytes, 0, length);
            // This blocking write paces the loop to the playback rate.
            audioTrack.write(bytes, 0, length);
        }
    }

    @Override
    public boolean stopRenderer() {
        // Clearing the flag and interrupting wakes a sleeping loop. Joining then waits for the
        // loop to finish before the track is stopped under it.
        rendering = false;
        if (renderThread != null) {
            renderThread.interrupt();
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt status, which was lost when InterruptedException
                // was caught.
                Thread.currentThread().interrupt();
            }
            renderThread = null;
        }
        // audioTrack is null when initRenderer failed or destroyRenderer has already run.
        if (audioTrack != null) {
            audioTrack.stop();
        }
        return true;
    }

    @Override
    public boolean destroyRenderer() {
        // The thread is stopped first so it cannot write to a released track. Nulling the field
        // afterwards means a second call finds nothing to release.
        stopRenderer();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        return true;
    }

    @Override
    public int getEstimatedCaptureDelay() {
        // The device reports no delay estimate for either direction.
        return 0;
    }

    @Override
    public int getEstimatedRenderDelay() {
        return 0;
    }

    @Override
    public AudioSettings getCaptureSettings() {
        return captureSettings;
    }

    @Override
    public AudioSettings getRenderSettings() {
        return renderSettings;
    }

    /**
     * Pause and resume leave the renderer untouched, so playback carries on.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
