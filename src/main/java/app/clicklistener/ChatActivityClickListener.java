/*
 * Sends a tap to one of five handlers in the chat, call history, super like and home banner
 * screens, chosen by kind. The two stored objects are cast to that branch's types and passed on
 * with the tapped view, so they must be supplied in the order the branch reads them.
 */
package app.clicklistener;

import android.animation.ValueAnimator;
import android.view.View;

import com.cb.chat.adapter.ChattingAdapter;
import com.cb.chat.adapter.HistoryRecordAdapter;
import com.cb.chat.dialog.SendSuperLikeDialog;
import com.cb.homeui.adapter.BannerHomeAdapter;
import com.cb.rtm.im.entity.custom.OfficialActivityMessage;
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage;
import com.net.httpworker.response.CallRecord;
import com.net.httpworker.entity.yx.Banner;

public final class ChatActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Fixes kind 1, with the adapter in argument and the pay message in target, the order in which
     * case 1 casts them.
     */
    public ChatActivityClickListener(ChattingAdapter argument, OfficialPayActivityMessage target) {
        kind = 1;
        this.argument = argument;
        this.target = target;
    }

    public ChatActivityClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChattingAdapter.onOfficialActivityClick((OfficialActivityMessage) target, (ChattingAdapter) argument, view);
                break;
            case 1:
                ChattingAdapter.onOfficialPayActivityClick((ChattingAdapter) argument, (OfficialPayActivityMessage) target, view);
                break;
            case 2:
                HistoryRecordAdapter.onRecordActionClick((HistoryRecordAdapter) target, (CallRecord) argument, view);
                break;
            case 3:
                // Here target is an animator rather than an adapter, and it is passed alongside
                // the dialog.
                SendSuperLikeDialog.onSendClick((ValueAnimator) target, (SendSuperLikeDialog) argument, view);
                break;
            // Any kind above 3 is treated as a banner tap, with target as the banner and argument
            // as its holder.
            default:
                BannerHomeAdapter.openBannerLink((Banner) target, (BannerHomeAdapter.BannerHolder) argument, view);
        }
    }
}
