/*
 * Dispatches five unrelated taps to static handlers chosen by kind: an official notice in chat, a
 * like-me anchor, the translate dialog, a VIP product row and a third-party view. The stored
 * target and argument are cast to the types each branch reads.
 */
package app.clicklistener;

import android.view.View;

import com.cb.chat.adapter.ChattingAdapter;
import com.cb.chat.adapter.LikeMeAdapter;
import com.cb.chat.databinding.DialogTranslateBinding;
import com.cb.chat.dialog.TranslateDialog;
import com.cb.rtm.im.entity.custom.OfficialNotityMessage;
import com.cb.storeui.adapter.NormalVipPopAdapter;
import com.ironsource.x6_2;
import com.net.httpworker.entity.Product;
import com.net.httpworker.entity.anchor.LikeMeAnchor;

public final class MixedActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MixedActionClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChattingAdapter.onOfficialNotifyClick((OfficialNotityMessage) target, (ChattingAdapter) argument, view);
                break;
            case 1:
                LikeMeAdapter.onAnchorClick((LikeMeAdapter) target, (LikeMeAnchor) argument, view);
                break;
            case 2:
                // Here the binding is target and the dialog is argument, the opposite of the
                // translate branch in ConversationClickListener.
                TranslateDialog.onTranslateClick((DialogTranslateBinding) target, (TranslateDialog) argument, view);
                break;
            case 3:
                NormalVipPopAdapter.onProductClick((NormalVipPopAdapter) target, (Product) argument, view);
                break;
            // Every kind above 3 ends here, so target and argument must then be the types this
            // call casts to.
            default:
                x6_2.b((x6_2) target, (x6_2.b_2) argument, view);
        }
    }
}
