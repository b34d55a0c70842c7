/*
 * Adapts okdownload's two-callback listener to the app's onTaskStart and onTaskEnd. A subclass
 * implements those two methods and receives every start and end that the base listener gets.
 */
package listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

/**
 * A download's start and end, under the app's names, over okdownload's listener.
 */
public abstract class DownloadListener extends DownloadListener2 {
    public abstract void onTaskStart(@NonNull DownloadTask task);

    public abstract void onTaskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause);

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        onTaskStart(task);
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Passes cause and realCause on unchanged. realCause may be null, so a subclass reads
        // cause to tell a completed download from an error or a cancel.
        onTaskEnd(task, cause, realCause);
    }
}
