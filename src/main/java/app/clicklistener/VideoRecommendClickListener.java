/*
 * Captures a video row's adapter, position and entity and passes them with the tapped view to the
 * adapter's action handler, a different method from the one used by AdapterItemClickListener kind
 * 1.
 */
package app.clicklistener;

import android.view.View;

import com.cb.chat.adapter.VideoRecommendAdapter;
import com.net.httpworker.entity.BlurMsgVideoEntity;

public final class VideoRecommendClickListener implements View.OnClickListener {
    public final VideoRecommendAdapter adapter;
    public final int position;
    public final BlurMsgVideoEntity media;

    public VideoRecommendClickListener(int position, VideoRecommendAdapter adapter, BlurMsgVideoEntity media) {
        this.adapter = adapter;
        this.position = position;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        VideoRecommendAdapter.onVideoActionClick(
                adapter, position, media,
                view);
    }
}
