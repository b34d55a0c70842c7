/*
 * Forwards a tap on chat media, private media, a discover ad or a rank header to its static
 * handler, picked by kind, after casting the stored pair to that branch's types.
 */
package app.clicklistener;

import android.view.View;

import com.cb.chat.adapter.ChattingAdapter;
import com.cb.chat.adapter.PrivateMediaAdapter;
import com.cb.discover.DiscoverFragment;
import com.cb.homeui.adapter.RankHeaderAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.net.httpworker.entity.RankData;
import com.net.httpworker.entity.ad.MyAdInfo;
import com.net.httpworker.entity.anchor.PrivateMedia;

public final class MediaRankClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MediaRankClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChattingAdapter.onLocalMediaClick((ChattingAdapter) target, (LocalMedia) argument, view);
                break;
            case 1:
                PrivateMediaAdapter.onMediaClick((PrivateMediaAdapter) target, (PrivateMedia) argument, view);
                break;
            case 2:
                // The order flips here: target holds the ad info and argument holds the fragment.
                DiscoverFragment.onAdInfoClick((MyAdInfo) target, (DiscoverFragment) argument, view);
                break;
            // Any kind above 2 is taken as a rank header tap, which goes to a different handler
            // from the rank row branch in HeaderItemClickListener.
            default:
                RankHeaderAdapter.onRankHeaderClick((RankHeaderAdapter) target, (RankData) argument, view);
        }
    }
}
