/*
 * Routes a tap on a list row to a static click handler on one of four adapters. The constructor
 * captures the adapter, row position and row item. onClick casts the stored objects back to the
 * types its branch needs and passes them on with the tapped view, so the objects given must suit
 * the kind or the tap throws ClassCastException.
 */
package app.clicklistener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cb.chat.adapter.FriendAdapter;
import com.cb.chat.adapter.VideoRecommendAdapter;
import com.cb.giftkit.adapter.GiftAdapter;
import com.cb.homeui.adapter.SubscriptBundleAdapter;
import com.net.httpworker.entity.BlurMsgVideoEntity;
import com.net.httpworker.entity.GiftsBean;
import com.net.httpworker.entity.IntimateFriend;
import com.net.httpworker.entity.anchor.SubscriptBundle;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int position;

    /**
     * Fixes kind 1 and puts the video entity in target and the adapter in argument, the reverse of
     * the other kinds.
     */
    public AdapterItemClickListener(int position, VideoRecommendAdapter argument, BlurMsgVideoEntity target) {
        kind = 1;
        this.target = target;
        this.argument = argument;
        this.position = position;
    }

    public AdapterItemClickListener(RecyclerView.Adapter target, int position, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FriendAdapter.handleItemClick((FriendAdapter) target, position, (IntimateFriend) argument, view);
                break;
            case 1:
                BlurMsgVideoEntity media = (BlurMsgVideoEntity) target;
                VideoRecommendAdapter adapter = (VideoRecommendAdapter) argument;
                VideoRecommendAdapter.onVideoClick(
                        adapter, position, media,
                        view);
                break;
            case 2:
                GiftAdapter.onGiftClick((GiftAdapter) target, position, (GiftsBean) argument, view);
                break;
            // Every kind other than 0, 1 or 2 lands here, so an unplanned value is treated as a
            // bundle click.
            default:
                SubscriptBundleAdapter.onBundleClick((SubscriptBundleAdapter) target, position, (SubscriptBundle) argument, view);
        }
    }
}
