/*
 * Bridges okdownload task events to a DownloadCallback. Task start is ignored. At task end the
 * callback receives the file's full path only when the task completed and a callback exists;
 * errors, cancellations and other end causes produce no call at all.
 */
package im.reply;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;

import listener.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;

public final class DownloadCompletionListener extends DownloadListener {
    public final DownloadCallback listener;
    public final String dirName;
    public final String fileName;

    public DownloadCompletionListener(DownloadCallback callback, String dirName, String fileName) {
        listener = callback;
        this.dirName = dirName;
        this.fileName = fileName;
    }

    @Override
    public final void onTaskStart(@NonNull DownloadTask task) {

    }

    @Override
    public final void onTaskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
            @Nullable Exception realCause) {
        if (cause == EndCause.COMPLETED && listener != null) {
            // The path is plain concatenation, so dirName must end with a separator: "cache/" plus
            // "voice.amr" gives "cache/voice.amr".
            listener.onCompleted(dirName + fileName);
        }
    }
}
