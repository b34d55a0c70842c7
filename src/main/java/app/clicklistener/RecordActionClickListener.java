/*
 * Routes a tap to one of three actions, chosen by kind: a call history row handler, the super like
 * dialog's close action or a call time check in the call screen. The stored pair is cast to the
 * types that branch reads.
 */
package app.clicklistener;

import android.animation.ValueAnimator;
import android.view.View;

import com.cb.chat.adapter.HistoryRecordAdapter;
import com.cb.chat.dialog.SendSuperLikeDialog;
import com.cb.videocall.activity.CallActivity;
import com.net.httpworker.entity.CallPayInfo;
import com.net.httpworker.response.CallRecord;

public final class RecordActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RecordActionClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HistoryRecordAdapter.onRecordClick((HistoryRecordAdapter) target, (CallRecord) argument, view);
                break;
            case 1:
                SendSuperLikeDialog.onCloseClick((ValueAnimator) target, (SendSuperLikeDialog) argument, view);
                break;
            // Any kind above 1 runs the call check, with target as the pay info and argument as
            // the activity.
            default:
                CallActivity.runCallCheckTime((CallPayInfo) target, (CallActivity) argument, view);
        }
    }
}
