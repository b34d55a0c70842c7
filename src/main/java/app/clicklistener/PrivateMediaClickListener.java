/*
 * Holds the state of one private media row (the item, its image and text views, the adapter,
 * position and anchor) and passes all of it with the tapped view to the adapter's static item
 * handler.
 */
package app.clicklistener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cb.chat.adapter.PrivateMediaAdapter;
import com.net.httpworker.entity.anchor.PrivateMedia;
import com.net.httpworker.entity.anchor.PrivateMediaAnchor;

public final class PrivateMediaClickListener implements View.OnClickListener {
    public final PrivateMedia media;
    public final ImageView imageView;
    public final TextView textView;
    public final PrivateMediaAdapter adapter;
    public final int position;
    public final PrivateMediaAnchor anchor;

    /**
     * The position is fixed when the listener is built, so it does not change if the list later
     * shifts.
     */
    public PrivateMediaClickListener(PrivateMedia media, ImageView imageView, TextView textView, PrivateMediaAdapter adapter, int position, PrivateMediaAnchor anchor) {
        this.media = media;
        this.imageView = imageView;
        this.textView = textView;
        this.adapter = adapter;
        this.position = position;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View view) {
        PrivateMediaAdapter.onMediaItemClick(
                media, imageView, textView, adapter, position, anchor,
                view);
    }
}
