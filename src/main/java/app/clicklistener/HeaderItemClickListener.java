/*
 * Sends a tap on header-style rows to one of five handlers chosen by kind: an official VIP
 * message, a private video entry, a rank row, a charm task or an ad content-info icon. Only the
 * general constructor exists, so callers must pair kind with matching target and argument types.
 */
package app.clicklistener;

import android.view.View;
import android.widget.TextView;

import com.cb.chat.adapter.ChattingAdapter;
import com.cb.chat.adapter.ConversationHeaderAdapter;
import com.cb.homeui.adapter.RankHeaderAdapter;
import com.cb.mineui.adapter.TaskHonorAdapter;
import com.cb.rtm.im.entity.custom.OfficialVipMessage;
import com.net.httpworker.entity.CharmingTask;
import com.net.httpworker.entity.RankData;

import app.message.ChatMessage2;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class HeaderItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public HeaderItemClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChattingAdapter.onOfficialVipClick((OfficialVipMessage) target, (ChattingAdapter) argument, view);
                break;
            case 1:
                // Unlike the other kinds, target here is a plain TextView rather than an adapter
                // or message.
                ConversationHeaderAdapter.handlePrivateVideoClick((TextView) target, (ChatMessage2) argument, view);
                break;
            case 2:
                RankHeaderAdapter.onRankItemClick((RankHeaderAdapter) target, (RankData) argument, view);
                break;
            case 3:
                TaskHonorAdapter.onTaskClick((TaskHonorAdapter) target, (CharmingTask) argument, view);
                break;
            // Kinds beyond 3 land here and must carry a content-info view and its icon action.
            default:
                Ad.b((PNAPIContentInfoView) target, (ContentInfoIconAction) argument, view);
        }
    }
}
