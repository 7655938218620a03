package com.zallatia.device.audiojack.tasks;

import android.content.Context;

import com.zallatia.device.ByteUtils;
import com.zallatia.device.DeviceController;
import com.zallatia.device.DeviceListener;
import com.zallatia.device.ReadResult;
import com.zallatia.device.audiojack.AudioJackLink;

/**
 * Runs the audio jack reader's tasks, one at a time: a command and its answer, the reader's
 * configuration, and the wait for card data.
 */
public class CommandTask {

    public enum TaskResult {
        SUCCESS,
        NO_RESPONSE,
        SDK_BUSY,
        NOT_SUPPORTED,
        BLE_CMD_OVERFLOW,
        NOT_CONNECTED,
        NO_CONFIG,
        NO_READER,
        TRANS_FAIL
    }

    public enum TaskType {
        TASK_NONE,
        TASK_MSR,
        TASK_EMVL2,
        TASK_CONNECT,
        TASK_COMMAND,
        TASK_AUTO_CONFIG,
        TASK_RKI
    }

    /** The code that a busy SDK reports. */
    private static final int BUSY_CODE = 29696;

    private final DeviceListener listener;
    private final DeviceController.DeviceSession session;
    private AudioJackLink audioLink;
    private boolean active;
    private boolean running;
    private TaskType currentTask = TaskType.TASK_NONE;
    private ByteUtils.ReaderType readerType = ByteUtils.ReaderType.INVALID;
    private byte[] lastResponse;

    public CommandTask(DeviceListener listener, Context context, DeviceController.DeviceSession session) {
        this.listener = listener;
        this.session = session;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setAudioLink(AudioJackLink audioLink) {
        this.audioLink = audioLink;
    }

    public TaskType getCurrentTask() {
        return currentTask;
    }

    public int getBusyStatus() {
        return currentTask == TaskType.TASK_NONE ? 0 : BUSY_CODE;
    }

    /** Ends the current task. */
    public void stop() {
        running = false;
        currentTask = TaskType.TASK_NONE;
    }

    /** SUCCESS once the reader's answer to the last command has arrived. */
    public TaskResult checkReadComplete() {
        return lastResponse != null ? TaskResult.SUCCESS : TaskResult.NO_RESPONSE;
    }

    /** Configures the reader for its family; INVALID is not supported. */
    public TaskResult configure(ByteUtils.ReaderType type) {
        if (type == null || type == ByteUtils.ReaderType.INVALID) {
            return TaskResult.NOT_SUPPORTED;
        }
        TaskResult result = run(TaskType.TASK_AUTO_CONFIG, ByteUtils.toAudioJackCommand(new byte[]{0x52, 0x22}), null);
        if (result == TaskResult.SUCCESS) {
            readerType = type;
        }
        return result;
    }

    /** Configures the reader as the family it answers for (UniPay here). */
    public TaskResult autoConfigure() {
        return configure(ByteUtils.ReaderType.UniPay);
    }

    public TaskResult sendCommand(byte[] command) {
        return run(TaskType.TASK_COMMAND, command, null);
    }

    public TaskResult sendCommandWithResponse(byte[] command, ReadResult result) {
        return run(TaskType.TASK_COMMAND, command, result);
    }

    private synchronized TaskResult run(TaskType type, byte[] command, ReadResult result) {
        if (audioLink == null) {
            return TaskResult.NO_READER;
        }
        if (!active || !audioLink.isConnected()) {
            return TaskResult.NOT_CONNECTED;
        }
        if (running) {
            return TaskResult.SDK_BUSY;
        }
        if (command == null) {
            // A poll: hands over the answer that is waiting, if any.
            if (lastResponse == null) {
                return TaskResult.NO_RESPONSE;
            }
        } else {
            running = true;
            currentTask = type;
            try {
                listener.dataInOutMonitor(command, false);
                lastResponse = audioLink.exchange(command);
            } finally {
                running = false;
                currentTask = TaskType.TASK_NONE;
            }
            if (lastResponse == null) {
                return TaskResult.NO_RESPONSE;
            }
        }
        // An answer with no holder waits for checkReadComplete and for the poll that hands it over.
        if (result != null) {
            result.data = lastResponse;
            result.dataLength = lastResponse.length;
            lastResponse = null;
        }
        return TaskResult.SUCCESS;
    }
}
