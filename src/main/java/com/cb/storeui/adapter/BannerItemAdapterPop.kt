package com.cb.storeui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.media3.exoplayer.drm.i_2
import com.bumptech.glide.Glide
import com.cb.storeui.R
import com.net.httpworker.entity.VipBannerDataBean
import com.youth.banner.adapter.BannerAdapter
import app.density.DensityUtils

/**
 * Binds the VIP banner items and runs the avatar slide-in animation.
 */
class BannerItemAdapterPop(
    list: List<VipBannerDataBean>?,
    context: Context
) : BannerAdapter<VipBannerDataBean, ImageTitleHolder3>(list) {

    /**
     * Used both for Glide loads and for resolving string ids and screen width.
     */
    val mContext: Context = context

    /** 动画用到哪个就保存哪个。 */
    var avatarRoot: RelativeLayout? = null
    /**
     * avatarV1 and avatarV2 must be assigned by the caller before doCallAnimate, because the
     * animators target them directly.
     */
    var avatarV1: RelativeLayout? = null
    var avatarV2: RelativeLayout? = null

    /**
     * Binds one banner page: the picture from imageRes, then the two texts from resource ids.
     */
    override fun onBindView(
        holder: ImageTitleHolder3?,
        data: VipBannerDataBean?,
        position: Int,
        size: Int
    ) {
        // 加载显示图片
        val imageView: ImageView? = holder?.viewBinding?.topPic
        imageView?.visibility = View.VISIBLE
        // Each bound item must have a non-null imageRes. A null data or a null imageRes throws
        // here.
        val imageRes = data?.imageRes!!
        if (mContext != null && imageRes != null) {
            holder?.viewBinding?.topPic?.let {
                // A load error thrown by Glide is only printed, and the image view keeps its
                // previous content.
                try {
                    Glide.with(mContext)
                        .load(imageRes) // 先加载 显示的图片
                        .placeholder(imageRes) // 占位图
                        .dontAnimate() //不带动画
                        .into(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // mTag is converted with toInt() and used as a string resource id. When mTag is null, the
        // text is set to null and the view shows nothing.
        holder?.viewBinding?.tvIntroduction?.text =
            data?.mTag?.let { mContext.getString(it.toInt()) }
        holder?.viewBinding?.tvTitle?.text =
            data?.intTitle?.let { mContext.getString(it.toInt()) }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageTitleHolder3 {
        return ImageTitleHolder3(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.banner_vip_menu, parent, false)
        )
    }


    /**
     * Only page 2 animates. On a screen 1080 px wide, avatarV2 moves from -1080 to +45 dp and back
     * to 0, while avatarV1 mirrors this from +1080 to -45 dp and back to 0.
     */
    fun doCallAnimate(page: Int) {
        if (page == 2) {
            val distance = mContext.resources.displayMetrics.widthPixels.toFloat()
            val animator1 = ObjectAnimator.ofFloat(
                avatarV2,
                "translationX",
                -distance, DensityUtils.dpToPx(
                    mContext,
                    45f
                ).toFloat(), 0f
            )
            val animator2 = ObjectAnimator.ofFloat(
                avatarV1,
                "translationX",
                distance, -DensityUtils.dpToPx(
                    mContext,
                    45f
                ).toFloat(), 0f
            )
            animator1.duration = 800
            animator2.duration = 800
            // A factor of 3 makes the slide slow down sharply, so most of the distance is covered
            // early in the 800 ms.
            animator1.interpolator = DecelerateInterpolator(3f)
            animator2.interpolator = DecelerateInterpolator(3f)
            // 先移到屏幕外，再滑入
            avatarV2?.translationX = -distance
            avatarV1?.translationX = distance

            // The runnable is posted on avatarRoot. If avatarRoot is null, nothing is posted and
            // both avatars stay at their off-screen offsets.
            avatarRoot?.postDelayed(i_2(6, animator1, animator2), 350)
        }
    }

    companion object {
        /** The two avatars' slides, started together (i_2 kind 6). */
        @JvmStatic
        fun startAnimators(animator1: ObjectAnimator, animator2: ObjectAnimator) {
            animator1.start()
            animator2.start()
        }
    }
}
