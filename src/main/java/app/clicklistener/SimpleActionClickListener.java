/*
 * Forwards a tap with no captured state: kind 0 goes to the video recommend adapter's view
 * handler, and every other kind goes to the gift dialog's.
 */
package app.clicklistener;

import android.view.View;

import com.cb.chat.adapter.VideoRecommendAdapter;
import com.cb.giftkit.GiftDialog;

public final class SimpleActionClickListener implements View.OnClickListener {
    public final int kind;

    public SimpleActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VideoRecommendAdapter.onViewClick(view);
                break;
            default:
                GiftDialog.onViewClick(view);
        }
    }
}
