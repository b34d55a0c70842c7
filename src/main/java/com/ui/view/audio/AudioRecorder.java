/*
 * Records microphone audio into AAC files under a "bakbak/audio" folder, shared through one lazily
 * created instance. The constructor picks the root folder, preferring external storage when it is
 * mounted and writable, and creates the folders. startRecord, stopRecord and discard all go
 * through releaseRecorder, which stops and frees the MediaRecorder and drops the output file when
 * stopping fails. outputFile is set only while a recording exists and is cleared once it is handed
 * over or deleted.
 */
package com.ui.view.audio;

import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.media.f_2;
import android.support.v4.media.h_2;
import android.text.TextUtils;

import androidx.concurrent.futures.c_2;

import java.io.File;

import app.AppContextHolder;

public final class AudioRecorder {
    /**
     * Set by getInstance on its first call.
     */
    public static AudioRecorder instance = null;
    public MediaRecorder recorder = null;
    public String audioDirectory;
    /**
     * Path of the current recording; null when none exists or after it is handed over or deleted.
     */
    public String outputFile = null;
    /**
     * May be null; only stopRecord calls it.
     */
    public RecordCallback callback;

    public AudioRecorder() {
        StringBuilder builder = new StringBuilder();
        File filesDir = AppContextHolder.context.getFilesDir();
        String rootDirectory = f_2.c(new StringBuilder(),
                filesDir == null ? h_2.f("/data/data/").append(AppContextHolder.context.getPackageName()).append("/files").toString()
                : filesDir.getAbsolutePath(), "/bakbak/");
        // Prefer external storage when it is mounted and writable
        try {
            String externalStorageState = Environment.getExternalStorageState();
            if (!TextUtils.isEmpty(externalStorageState) && "mounted".equals(externalStorageState)) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && externalStorageDirectory.exists()
                        && externalStorageDirectory.canWrite()) {
                    rootDirectory = externalStorageDirectory.getAbsolutePath() + "/bakbak/";
                }
            }
        } catch (Exception ex) {
            // On failure the root stays the one inside the app's files folder.
            ex.getMessage();
        }
        File rootFile = new File(rootDirectory);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        String audioPath = c_2.d(builder, rootDirectory, "/", "audio");
        File file = new File(audioPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Ends with "/" so startRecord can append a file name directly.
        this.audioDirectory = file.getAbsolutePath() + "/";
    }

    /** The one recorder of the app, made on first use. */
    public static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * Starts recording from the microphone into a new file of the audio directory; an earlier
     * recording not yet taken is discarded. False when the recorder can't start.
     */
    public final boolean startRecord() {
        // Frees any running recorder and deletes an untaken file, so a new start never leaks the
        // previous one.
        discard();
        // For example, the audio directory followed by the current millisecond count and ".aac".
        this.outputFile = this.audioDirectory + System.currentTimeMillis() + ".aac";
        try {
            this.recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start; otherwise it throws IllegalStateException.
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            this.recorder.setOutputFile(this.outputFile);
            this.recorder.prepare();
            this.recorder.start();
            return true;
        } catch (Exception ex) {
            // Frees the partly set up recorder and deletes any file it created.
            discard();
            return false;
        }
    }

    /**
     * Stops the recording and hands over its file (null when none runs or nothing usable was
     * recorded); the callback is told when a file is handed over.
     */
    public final String stopRecord() {
        if (this.recorder == null) {
            return null;
        }
        // Must run before outputFile is read, since a failed stop clears it.
        releaseRecorder();
        String file = this.outputFile;
        this.outputFile = null;
        if (this.callback != null && file != null) {
            this.callback.onEvent();
        }
        return file;
    }

    public final void discard() {
        releaseRecorder();
        if (this.outputFile != null) {
            new File(this.outputFile).delete();
            this.outputFile = null;
        }
    }

    /**
     * Safe to call with no recorder; it always leaves recorder null.
     */
    public final void releaseRecorder() {
        try {
            if (this.recorder != null) {
                this.recorder.setOnErrorListener(null);
                this.recorder.setOnInfoListener(null);
                this.recorder.setPreviewDisplay(null);
                try {
                    // MediaRecorder's stop throws a RuntimeException when no valid audio was
                    // captured, for example when it is stopped right after starting.
                    this.recorder.stop();
                } catch (Exception ex) {
                    // Nothing usable was recorded, so the output file is dropped.
                    if (this.outputFile != null) {
                        new File(this.outputFile).delete();
                        this.outputFile = null;
                    }
                }
                // Still released after a failed stop, so the native recorder is not kept.
                this.recorder.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.recorder = null;
        }
    }

    public interface RecordCallback {
        void onEvent();
    }
}
