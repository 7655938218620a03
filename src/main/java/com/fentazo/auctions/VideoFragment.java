/*
 * Joins a live OpenTok session described by parcelable metadata, subscribes to the stream it
 * receives, shows that stream in a container and reports connection state to a hosting
 * LiveSalesActivity. Audio stats from the active subscriber drive stall detection. After three
 * stats callbacks with no packet growth, and outside a ten-second cooldown, it nudges audio
 * routing and subscribes a hidden audio-only backup, which is swapped in once it connects;
 * otherwise it rebuilds the subscriber. Three rebuilds inside thirty seconds disconnect the
 * session, and onDisconnected builds a fresh one. Delayed work runs on mHandler, which
 * onCreateView creates before the session exists.
 */
package com.fentazo.auctions;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.VideoMetaData;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CustomAudioDevice;
import com.fentazo.auctions.util.LogUtil;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

/**
 * Session callbacks and subscriber callbacks share the names onConnected, onDisconnected and
 * onError, so each has a Session overload and a SubscriberKit overload below; both the active and
 * the backup subscriber report through the SubscriberKit ones.
 */
public class VideoFragment extends BaseFragment implements
        Session.SessionListener,
        SubscriberKit.SubscriberListener,
        View.OnClickListener {

    private static final String TAG = "com.fentazo.auctions.VideoFragment";

    /**
     * Bundle key for the metadata; onCreateView throws if the arguments are missing.
     */
    public static final String ARG_VIDEO_META_DATA = VideoFragment.class.getName() + ".videoMetaData";

    /**
     * Millisecond delays for work posted to mHandler.
     */
    private static final int AUDIO_FOCUS_RELEASE_DELAY_MS = 800;
    private static final int PENDING_SWAP_DELAY_MS = 600;
    private static final int RECOVERY_DELAY_MS = 1200;
    private static final int RELOAD_INTERFACE_DELAY_MS = 500;
    private static final int RESET_AUDIO_DEVICE_DELAY_MS = 300;
    private static final int SPEAKER_RESTORE_DELAY_MS = 400;

    private boolean mIsSessionConnected = false;
    private boolean mIsSessionConnecting = false;
    private boolean isOnlyAudioStream = false;

    // Audio stall detection
    private long mLastAudioPacketsReceived = 0;
    /**
     * Consecutive stats callbacks whose cumulative packet count did not rise; it is reset on
     * growth, when a recovery fires, and whenever a new subscriber becomes active.
     */
    private int mNoPacketIncrementCount = 0;
    private static final int NO_PACKET_THRESHOLD = 3;
    /**
     * At most one recovery per ten seconds; because mLastAudioRecoveryTime starts at 0, the first
     * stall always passes the check since now minus 0 is far above the cooldown.
     */
    private static final long AUDIO_RECOVERY_COOLDOWN_MS = 10000L;
    private long mLastAudioRecoveryTime = 0L;

    // Aggressive recovery / reconnect logic
    private static final int AGGRESSIVE_RECOVERY_THRESHOLD = 3;
    /**
     * The window opens at the first rebuild. Rebuilds at 0 s, 10 s and 20 s bring the count to 3
     * and force a reconnect; rebuilds at 0 s, 10 s and 45 s reset the count to 1 on the third,
     * because 45 s is past the 30 s window.
     */
    private static final long AGGRESSIVE_RECOVERY_WINDOW_MS = 30000L;
    private int mAggressiveRecoveryCount = 0;
    private long mFirstAggressiveRecoveryTime = 0L;
    /**
     * Set only when recovery disconnects the session. onDisconnected consumes it to build a new
     * session; while it is set, subscriber rebuilds are skipped and a normally connected
     * subscriber does not reload the interface.
     */
    private boolean mIsReconnecting = false;
    /**
     * True from the moment the delayed fallback step is scheduled until it runs, so a second stall
     * inside that 1200 ms cannot schedule another.
     */
    private boolean mPendingRecoveryInProgress = false;

    /**
     * Pending subscriber for stalled-audio recovery.
     * This subscriber is created and subscribed behind the scenes.
     * Once its onConnected() event fires, it is swapped into mSubscriber after a short delay.
     */
    private Subscriber mPendingSubscriber;

    private Session mSession;
    private Subscriber mSubscriber;
    private Handler mHandler;

    // UI
    private RelativeLayout mVideoContainer;
    private LinearLayout mErrorContainer;
    private TextView statusText;

    /**
     * Supplies token, api_key and session_id for building and connecting the session.
     */
    private VideoMetaData mVideoMetaData;

    /**
     * Use this instead of the constructor; onCreateView rejects a fragment created without these
     * arguments.
     */
    public static VideoFragment newInstance(VideoMetaData videoMetaData) {
        VideoFragment fragment = new VideoFragment();

        Bundle args = new Bundle();
        args.putParcelable(VideoFragment.ARG_VIDEO_META_DATA, videoMetaData);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With video off the backup carries audio only. It shares this fragment's subscriber listener,
     * so its connect event leads to the swap in onConnected and its error leads to the drop in
     * onError. The stats listener ignores it until it becomes mSubscriber.
     */
    private void createPendingAudioOnlySubscriber(Stream stream, SubscriberKit.AudioStatsListener audioStatsListener) {
        // Reuse existing pending subscriber if already created
        if (mPendingSubscriber != null) {
            return;
        }

        try {
            mPendingSubscriber = new Subscriber.Builder(requireContext(), stream).build();

            mPendingSubscriber.setSubscribeToVideo(false);
            mPendingSubscriber.setSubscriberListener(this);
            mPendingSubscriber.setAudioStatsListener(audioStatsListener);

            if (mSession != null) {
                mSession.subscribe(mPendingSubscriber);
                LogUtil.LOGD(TAG, "Subscribed pending audio-only subscriber");
            }

        } catch (Exception e) {
            LogUtil.LOGD(TAG, "Failed to create pending audio-only subscriber: " + e.getMessage());
            // Cleared so a later stall can try to build a backup again.
            mPendingSubscriber = null;
        }
    }

    /**
     * Posted to mHandler so the teardown and rebuild run on the handler's thread. The new
     * subscriber keeps video at the builder default, and its view is not attached here; it appears
     * when its onConnected triggers reloadInterface.
     */
    private void recreateSubscriberForRecovery(Stream stream, SubscriberKit.AudioStatsListener audioStatsListener) {
        mHandler.post(() -> {
            try {
                if (mIsReconnecting) {
                    return;
                }

                // Clean up existing subscriber view
                mVideoContainer.removeAllViews();

                // Unsubscribe existing subscriber from session
                if (mSession != null && mSubscriber != null) {
                    mSession.unsubscribe(mSubscriber);
                }

                // Build a new subscriber using the same stream
                Subscriber newSubscriber = new Subscriber.Builder(requireContext(), stream).build();

                newSubscriber.setSubscriberListener(this);
                newSubscriber.setAudioStatsListener(audioStatsListener);

                // New subscribers report cumulative counts from zero, so the baseline must drop as
                // well. If the old subscriber had reached 5000 and the baseline stayed there,
                // every callback from the new one would count as a stall.
                mLastAudioPacketsReceived = 0;
                mNoPacketIncrementCount = 0;
                mSubscriber = newSubscriber;

                if (mSession != null) {
                    mSession.subscribe(newSubscriber);
                }

                LogUtil.LOGD(TAG, "Recreated subscriber for stalled-audio recovery");

                // Aggressive recovery tracking - if we keep recreating subscribers quickly, force a full reconnect
                long now = System.currentTimeMillis();

                // A first rebuild, or one more than 30 s after the window opened, starts a new
                // window with a count of 1.
                if (mFirstAggressiveRecoveryTime == 0 || (now - mFirstAggressiveRecoveryTime) > AGGRESSIVE_RECOVERY_WINDOW_MS) {
                    mFirstAggressiveRecoveryTime = now;
                    mAggressiveRecoveryCount = 1;
                } else {
                    mAggressiveRecoveryCount++;
                }

                if (mAggressiveRecoveryCount >= AGGRESSIVE_RECOVERY_THRESHOLD) {
                    LogUtil.LOGD(TAG, "Too many recoveries - reconnecting session");

                    // Reset trackers
                    mAggressiveRecoveryCount = 0;
                    mFirstAggressiveRecoveryTime = 0L;

                    // Disconnect session, and reconnect in onDisconnected()
                    if (mSession != null) {
                        mIsReconnecting = true;
                        mSession.disconnect();
                    }
                }
            } catch (Exception recreateError) {
                LogUtil.LOGD(TAG, "Failed to recreate subscriber: " + recreateError.getMessage());
            }
        });
    }

    /**
     * Takes transient voice-communication focus with a no-op change listener, then abandons the
     * same request 800 ms later. The AudioManager and the request are captured by the delayed
     * lambda so that exactly this request is released.
     */
    private void requestTransientAudioFocus() {
        AudioManager am = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        if (am == null) return;

        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        AudioFocusRequest focusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(attrs)
                        .setAcceptsDelayedFocusGain(false)
                        .setOnAudioFocusChangeListener(focusChange -> {})
                        .build();

        am.requestAudioFocus(focusRequest);

        // Release the transient focus after a short delay
        mHandler.postDelayed(() -> {
            try { am.abandonAudioFocusRequest(focusRequest); } catch (Exception ignored) {}
        }, AUDIO_FOCUS_RELEASE_DELAY_MS);
    }

    /**
     * Clears the global audio device before installing a fresh CustomAudioDevice; any failure is
     * only logged.
     */
    private void resetCustomAudioDevice() {
        try {
            LogUtil.LOGD(TAG, "Reinitializing CustomAudioDevice due to routing reset");
            AudioDeviceManager.setAudioDevice(null);
            AudioDeviceManager.setAudioDevice(new CustomAudioDevice(requireContext()));
        } catch (Exception e) {
            LogUtil.LOGD(TAG, "resetCustomAudioDevice failed: " + e.getMessage());
        }
    }

    /**
     * Checks only the HEADSET profile. A missing adapter or any exception is treated as not
     * connected.
     */
    private boolean isBtHfpConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) return false;
            int state = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            return state == BluetoothProfile.STATE_CONNECTED;
        } catch (Exception e) {
            LogUtil.LOGD(TAG, "isBtHfpConnected error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Disable Bluetooth SCO (if active) and force speakerphone output.
     * - Stop SCO only if it's actually on.
     * - Skip everything while an HFP headset is connected.
     * - Otherwise briefly toggle the speakerphone and restore its previous state.
     */
    private void tryDisableScoAndForceSpeaker() {
        AudioManager audioManager = (AudioManager)
                requireContext().getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) return;

        // If HFP headset connected, don't attempt to stop SCO.
        if (isBtHfpConnected()) {
            LogUtil.LOGD(TAG, "HFP headset connected - skipping SCO stop");
            return;
        }

        try {
            if (audioManager.isBluetoothScoOn()) {
                LogUtil.LOGD(TAG, "Stopping Bluetooth SCO and enabling speakerphone");

                // Each step is wrapped so one failure does not skip the others
                try { audioManager.stopBluetoothSco(); } catch (Exception ignored) {}
                try { audioManager.setBluetoothScoOn(false); } catch (Exception ignored) {}
                try { audioManager.setSpeakerphoneOn(true); } catch (Exception ignored) {}

                // After SCO is stopped, audio focus is briefly taken, and the audio device is
                // rebuilt 300 ms later so that it starts on the new route.
                requestTransientAudioFocus();

                // Reinitialize the audio device shortly after SCO is stopped
                mHandler.postDelayed(this::resetCustomAudioDevice, RESET_AUDIO_DEVICE_DELAY_MS);
            } else {
                // With SCO off, the speaker state is flipped and then put back after 400 ms. For
                // example, speaker on turns off for 400 ms and then turns on again.
                boolean speakerOn = audioManager.isSpeakerphoneOn();
                audioManager.setSpeakerphoneOn(!speakerOn);
                mHandler.postDelayed(() -> {
                    try { audioManager.setSpeakerphoneOn(speakerOn); } catch (Exception ignored) {}
                }, SPEAKER_RESTORE_DELAY_MS);
            }
        } catch (Exception e) {
            LogUtil.LOGD(TAG, "tryDisableScoAndForceSpeaker: " + e.getMessage());
        }
    }

    /**
     * Needs a non-null mSubscriber. Clearing the container first leaves the subscriber's view as
     * its only child, and hiding the status text reveals the container.
     */
    private void attachSubscriberView() {
        mVideoContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        mVideoContainer.addView(mSubscriber.getView(), params);
        showProgressBar(false);
    }

    /**
     * Static entry point used from the stats and stream-property listeners.
     */
    public static void disableScoAndForceSpeaker(VideoFragment fragment) {
        fragment.tryDisableScoAndForceSpeaker();
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // disconnectSession runs before createSession, so the old session's late onDisconnected is
        // ignored by the identity check there.
        if (id == R.id.btnReconnect) {
            showErrorView(false);

            // Builds a new Session rather than reusing mSession, after ending the old one.
            disconnectSession();
            createSession();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.LOGD(TAG, "Configuration changed → restoring audio routing");
        // Re-applies communication mode, the speaker, transient focus and a fresh audio device
        // after rotation or another configuration change.
        restoreAudioRoutingAfterConfigChange();
    }

    @Override
    public void onConnected(Session session) {
        LogUtil.LOGD(TAG, "Connected to session " + session.getSessionId());
        mIsSessionConnected = true;
        setIsSessionConnected();

        mIsSessionConnecting = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        Bundle args = getArguments();
        // Runs before the metadata is read; it only forwards the initial false flag to the
        // activity when the fragment is attached.
        setIsSessionConnected();

        if (args != null) {
            mVideoMetaData = args.getParcelable(ARG_VIDEO_META_DATA);
        } else {
            throw new RuntimeException("You cannot create VideoFragment without Video meta data");
        }

        mVideoContainer = v.findViewById(R.id.videoContainer);
        mErrorContainer = v.findViewById(R.id.errorContainer);
        statusText = v.findViewById(R.id.statusText);

        Button btnReconnect = v.findViewById(R.id.btnReconnect);
        btnReconnect.setOnClickListener(this);

        // Must exist before createSession, because session and subscriber callbacks post delayed
        // work to it.
        mHandler = new Handler();

        // An audio device that is already installed is kept; one is installed only when none is
        // set.
        if (AudioDeviceManager.getAudioDevice() == null) {
            AudioDeviceManager.setAudioDevice(new CustomAudioDevice(requireContext()));
        }

        createSession();

        showProgressBar(true);

        // Return the View for the fragment
        return v;
    }

    @Override
    public void onDestroy() {
        disconnectSession();
        super.onDestroy();
    }

    @Override
    public void onDisconnected(Session session) {
        LogUtil.LOGD(TAG, "Disconnected from session " + session.getSessionId());
        // A session ended by the reconnect button reports after its replacement exists.
        if (session != mSession) {
            return;
        }
        mIsSessionConnected = false;
        setIsSessionConnected();

        mIsSessionConnecting = false;

        // Only a recovery-triggered disconnect rebuilds the session; lifecycle and button
        // disconnects leave the flag false.
        if (mIsReconnecting) {
            mIsReconnecting = false;

            try {
                createSession();
            } catch (Exception e) {
                LogUtil.LOGD(TAG, "Reconnect failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        LogUtil.LOGD(TAG, opentokError.getMessage());
        // Clears the guard so the Retry button or the next onResume can connect again.
        mIsSessionConnecting = false;

        showErrorView(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSession != null) {
            mSession.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSession != null) {
            mSession.onResume();
        }

        // After onStop, mSession still holds the disconnected session, so connectSession
        // reconnects that same object with the token.
        if (!mIsSessionConnected) {
            connectSession();
        }

        // Reattaches the existing subscriber view 500 ms later; with no subscriber, the status
        // text stays visible.
        reloadInterface();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Paired with the reconnect in onResume, so the session stays connected only while the
        // fragment is started.
        disconnectSession();
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        try {
            if (mSession != null)
                mSession.unsubscribe(mSubscriber);
        } catch (Exception e) {}

        showProgressBar(true);

        LogUtil.LOGD(TAG, "Stream dropped from session" + session.getSessionId());

        final FragmentActivity activity = requireActivity();

        if (activity instanceof LiveSalesActivity liveSalesActivity) {
            liveSalesActivity.hideVideo();
            liveSalesActivity.setVideoToggleIcon(false);
            liveSalesActivity.setVideoStatusVisible(false);
        }
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {

        // Reset stall-detection state for the new stream
        mNoPacketIncrementCount = 0;
        mLastAudioPacketsReceived = 0;
        mLastAudioRecoveryTime = 0L;
        mPendingRecoveryInProgress = false;

        // Reset aggressive recovery tracker
        mAggressiveRecoveryCount = 0;
        mFirstAggressiveRecoveryTime = 0L;

        // If there's a stale pending subscriber, kill it
        if (mPendingSubscriber != null) {
            try {
                if (mSession != null) {
                    mSession.unsubscribe(mPendingSubscriber);
                }
            } catch (Exception ignored) {}
            mPendingSubscriber = null;
        }

        // A new subscriber is built with video on by default; stream properties decide below which
        // feed the activity shows.
        mSubscriber = new Subscriber.Builder(requireContext(), stream).build();
        mSubscriber.setSubscriberListener(this);

        // Holder array so the listener can hand itself to recovery subscribers
        SubscriberKit.AudioStatsListener[] audioStatsListener = new SubscriberKit.AudioStatsListener[1];
        // Each callback compares the cumulative count with the last one seen. With counts 100,
        // 100, 100, 100, the first raises the baseline from 0 to 100, and the next three push the
        // stall count to 1, 2 and 3, which starts recovery if the cooldown allows.
        audioStatsListener[0] = (kit, audioStats) -> {
            // Stats from a backup subscriber or a replaced one are ignored, so only the active
            // subscriber drives detection.
            if (kit != mSubscriber) {
                return;
            }

            long packetsReceived = audioStats.audioPacketsReceived;
            LogUtil.LOGD(TAG, "AudioStats: packetsReceived=" + packetsReceived + " packetsLost=" + audioStats.audioPacketsLost + " bytesReceived=" + audioStats.audioBytesReceived);

            if (packetsReceived > mLastAudioPacketsReceived) {
                mNoPacketIncrementCount = 0;
                mLastAudioPacketsReceived = packetsReceived;
                return;
            }

            // No progress in this stats window
            mNoPacketIncrementCount++;

            LogUtil.LOGD(TAG, "No new audio packets. count=" + mNoPacketIncrementCount + "/" + NO_PACKET_THRESHOLD);

            if (mNoPacketIncrementCount >= NO_PACKET_THRESHOLD) {
                long now = System.currentTimeMillis();
                if (now - mLastAudioRecoveryTime > AUDIO_RECOVERY_COOLDOWN_MS) {
                    mLastAudioRecoveryTime = now;
                    mNoPacketIncrementCount = 0;

                    LogUtil.LOGD(TAG, "Audio packets stalled — attempting recovery");

                    // Step 1: Disable Bluetooth SCO and force speaker output
                    disableScoAndForceSpeaker(VideoFragment.this);

                    // Steps 2 and 3 are skipped while an earlier fallback is still waiting, but
                    // Step 1 still runs.
                    if (!mPendingRecoveryInProgress) {
                        mPendingRecoveryInProgress = true;

                        // Step 2: Create a backup audio-only pending subscriber
                        createPendingAudioOnlySubscriber(stream, audioStatsListener[0]);

                        // Step 3: After a short delay, fall back to recreating the subscriber
                        mHandler.postDelayed(() -> {
                            mPendingRecoveryInProgress = false;

                            // A pending subscriber is still waiting to connect, leave it alone
                            if (mPendingSubscriber != null) {
                                return;
                            }

                            // Otherwise, recreate a new subscriber as a harder recovery step
                            recreateSubscriberForRecovery(stream, audioStatsListener[0]);
                        }, RECOVERY_DELAY_MS);
                    }
                }
            }
        };

        mSubscriber.setAudioStatsListener(audioStatsListener[0]);

        // Subscribes on mSession, assumed to be the session that delivered this stream.
        mSession.subscribe(mSubscriber);

        LogUtil.LOGD(TAG, "Stream received " + stream.getName());

        if (isAdded()) {
            final FragmentActivity activity = requireActivity();

            if (activity instanceof LiveSalesActivity liveSalesActivity) {

                // Video takes precedence. A stream with neither video nor audio leaves
                // isOnlyAudioStream as it was and changes nothing in the activity.
                if (stream.hasVideo()) {
                    liveSalesActivity.showVideoContainer();
                    liveSalesActivity.showLiveVideoFeed();
                    isOnlyAudioStream = false;
                } else if (stream.hasAudio()) {
                    liveSalesActivity.showLiveAudioFeed();
                    liveSalesActivity.hideContainerOnly();
                    isOnlyAudioStream = true;
                }
            }
        }

        // Set again on each received stream, replacing any earlier properties listener on that
        // session.
        session.setStreamPropertiesListener(new Session.StreamPropertiesListener() {
            @Override
            public void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio) {
                LogUtil.LOGD(getLogTag(), "onStreamHasAudioChanged: " + hasAudio);
                if (!hasAudio)
                    disableScoAndForceSpeaker(VideoFragment.this);
            }
            @Override
            public void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo) {
                // Any change of video, on or off, only hides the activity's container.
                if (isAdded()) {
                    final FragmentActivity activity = requireActivity();
                    if (activity instanceof LiveSalesActivity liveSalesActivity) {
                        liveSalesActivity.hideContainerOnly();
                    }
                }
            }

            @Override
            public void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height) {}
            @Override
            public void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType) {}
        });

    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
        LogUtil.LOGD(TAG, opentokError.getMessage());

        // A failed backup subscriber is dropped so later recovery can run, and the active stream stays shown.
        if (subscriberKit == mPendingSubscriber) {
            try {
                if (mSession != null) {
                    mSession.unsubscribe(mPendingSubscriber);
                }
            } catch (Exception ignored) {}
            mPendingSubscriber = null;
            return;
        }

        // Errors from the active subscriber show the error view.
        showErrorView(true);
    }

    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        // If this is the pending/recovery subscriber, swap it in once it's fully connected.
        if (subscriberKit == mPendingSubscriber) {
            View pendingView = mPendingSubscriber.getView();

            // The backup's view is added invisibly on top of the current view. After 600 ms it
            // becomes visible, the old view is removed and unsubscribed, the counters are reset,
            // the backup becomes mSubscriber with video turned back on, and from then on its stats
            // are the ones evaluated.
            pendingView.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams pendingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideoContainer.addView(pendingView, pendingParams);

            mHandler.postDelayed(() -> {
                pendingView.setVisibility(View.VISIBLE);

                if (mSubscriber != null && mSubscriber.getView() != null) {
                    mVideoContainer.removeView(mSubscriber.getView());
                    try {
                        mSession.unsubscribe(mSubscriber);
                    } catch (Exception ignored) {}
                }

                mLastAudioPacketsReceived = 0;
                mNoPacketIncrementCount = 0;
                mSubscriber = mPendingSubscriber;
                mPendingSubscriber = null;

                try {
                    mSubscriber.setSubscribeToVideo(true);
                } catch (Exception ignored) {}

                showProgressBar(false);

                LogUtil.LOGD(TAG, "Swapped pending subscriber in (audio recovered)");
            }, PENDING_SWAP_DELAY_MS);
        } else {
            // Normal subscriber - only reload if not in the middle of safe recovery logic
            if (!mPendingRecoveryInProgress && !mIsReconnecting) {
                reloadInterface();
            }
            LogUtil.LOGD(TAG, "Subscriber connected normally");
        }
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
        LogUtil.LOGD(TAG, "Disconnected from stream");

        // Shows the status text and hides the video until the interface is reloaded.
        showProgressBar(true);
    }

    /**
     * The connecting flag blocks duplicate connect calls. It is cleared by session onConnected,
     * onDisconnected, onError and disconnectSession, which re-enables this method.
     */
    private void connectSession() {
        if (!mIsSessionConnecting) {
            showProgressBar(true);
            mIsSessionConnecting = true;

            if (mSession != null) {
                mSession.connect(mVideoMetaData.token);
            }
        }
    }

    /**
     * Replaces mSession without disconnecting the previous one, so callers end the old session
     * first. Connection events are suppressed, and connecting starts at once.
     */
    private void createSession() {
        mSession = new Session.Builder(requireContext(), mVideoMetaData.api_key, mVideoMetaData.session_id)
                .connectionEventsSuppressed(true)
                .build();
        mSession.setSessionListener(this);

        connectSession();
    }

    /**
     * mSession is kept rather than cleared, so onResume can reconnect it. Both flags are reset,
     * and the activity refreshes its status text when the fragment is attached.
     */
    private void disconnectSession() {
        if (mSession != null) {
            try {
                mSession.disconnect();
            } catch (Exception ignored) {}

            mIsSessionConnecting = false;
            mIsSessionConnected = false;

            setIsSessionConnected();

            if (isAdded()) {
                final FragmentActivity activity = requireActivity();

                if (activity instanceof LiveSalesActivity liveSalesActivity) {
                    liveSalesActivity.updateVideoStatusText();
                }
            }
        }
    }

    /**
     * The status text shows at once, and the subscriber view is attached after 500 ms. For an
     * audio-only stream, the activity is told to show the audio feed instead of the video status.
     */
    private void reloadInterface() {
        showProgressBar(true);
        mHandler.postDelayed(() -> {
            if (mSubscriber != null) {
                attachSubscriberView();

                if (isAdded()) {
                    final FragmentActivity activity = requireActivity();

                    if (activity instanceof LiveSalesActivity liveSalesActivity) {
                        liveSalesActivity.setVideoToggleIcon(true);
                        if (isOnlyAudioStream) {
                            liveSalesActivity.showLiveAudioFeed();
                        } else {
                            liveSalesActivity.setVideoStatusVisible(true);
                        }
                    }
                }
            }
        }, RELOAD_INTERFACE_DELAY_MS);
    }

    /**
     * Order matters here: mode and speaker are set before focus is taken, and the audio device is
     * rebuilt last so it opens on that route.
     */
    private void restoreAudioRoutingAfterConfigChange() {
        try {
            AudioManager am = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
            if (am == null) return;

            LogUtil.LOGD(TAG, "Restoring audio routing (MODE_IN_COMMUNICATION + speaker ON)");

            // Keep mode in communication
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);

            // Force speaker output
            am.setSpeakerphoneOn(true);

            // Briefly request+release audio focus
            requestTransientAudioFocus();

            // Reinitialise custom audio device
            resetCustomAudioDevice();

        } catch (Exception e) {
            LogUtil.LOGD(TAG, "restoreAudioRoutingAfterConfigChange error: " + e.getMessage());
        }
    }

    /**
     * Mirrors mIsSessionConnected into the activity's video-only state; nothing happens when the
     * fragment is detached.
     */
    private void setIsSessionConnected() {
        if (isAdded()) {
            final FragmentActivity activity = requireActivity();

            if (activity instanceof LiveSalesActivity liveSalesActivity) {
                liveSalesActivity.setVideoOnly(mIsSessionConnected);
            }
        }
    }

    private void showErrorView(boolean show) {
        // Showing the error hides the status text and reveals the video container beneath the
        // error container; hiding it does the opposite.
        showProgressBar(!show);

        mErrorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showProgressBar(boolean show) {
        // The status text acts as the progress indicator, and it and the video container are never
        // visible together.
        statusText.setVisibility(show ? View.VISIBLE : View.GONE);
        mVideoContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
