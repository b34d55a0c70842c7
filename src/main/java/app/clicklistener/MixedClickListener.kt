/*
 * Click listener that carries two objects instead of one. Kinds 0 and 1 forward to adapter
 * handlers, with the second object cast to ImageView or Context. Every other kind runs the in-call
 * like sequence inline, with target as a CallActivity.CallingHolder and extra as its CallActivity.
 * That sequence plays the like animation, reports a like for the current anchor id and shows the
 * send-like layout with a 300 ms animator. It then schedules DispatchRunnable on that layout 3.5
 * seconds later.
 */
package app.clicklistener

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.task.DispatchRunnable
import com.cb.chat.adapter.PrivateMediaAdapter
import com.cb.mineui.adapter.BannerRoundImageAdapter
import com.cb.videocall.CommonCallManager
import com.cb.videocall.R
import com.cb.videocall.activity.CallActivity
import com.net.httpworker.entity.Banner
import com.ui.view.video.EmptyControlVideo

/**
 * The parameters come in the order kind, target, extra, while the dispatchers in this package take
 * target first.
 */
class MixedClickListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> PrivateMediaAdapter.onVideoCoverClick(target as EmptyControlVideo, extra as ImageView, v)
            1 -> BannerRoundImageAdapter.onBannerClick(target as Banner, extra as Context, v)
            else -> {
                val h = target as CallActivity.CallingHolder
                val activity = extra as CallActivity
                // Each binding access uses ?., so the view steps are skipped when the binding is
                // null. The presenter call and the animator still run in that case.
                h.binding?.likeImg?.playAnimation()
                activity.presenter?.doAnchorLike(
                    CommonCallManager.CallManagerHolder.getInstance().getAnchorId(),
                )
                h.binding?.sendLikeLayout?.visibility = View.VISIBLE
                h.binding?.sendLikeLottieTv?.text = h.activity.getString(R.string.send_you_like)
                (h.sendLikeAnim.value as ObjectAnimator).duration = 300
                (h.sendLikeAnim.value as ObjectAnimator).repeatCount = 0
                (h.sendLikeAnim.value as ObjectAnimator).interpolator = LinearInterpolator()
                (h.sendLikeAnim.value as ObjectAnimator).start()
                // The delay is posted on sendLikeLayout, so nothing is scheduled without a
                // binding. The 3500 ms count from the click and include the 300 ms animation.
                h.binding?.sendLikeLayout?.postDelayed(DispatchRunnable(h, 1), 3500)
            }
        }
    }
}
