/*
 * Shows a centered dialog offering a gift from another user: the gift's icon and title, the
 * sender's avatar, and a text chosen by whether it is a super gift. Its arguments arrive through
 * parseBundle. initView starts an endless pulse on animView, invokes onShow and wires the close
 * and send buttons with the animator and the dialog. The companion handlers share one order:
 * cancel the animator, invoke a callback, then dismiss.
 */
package com.cb.chat.dialog

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.chat.R
import com.cb.chat.databinding.DialogSendSuperLikeBinding
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import image.ImageLoader
import app.clicklistener.RecordActionClickListener
import app.clicklistener.ChatActivityClickListener

class SendSuperLikeDialog : BaseCenterDialog() {

    private lateinit var binding: DialogSendSuperLikeBinding
    /**
     * These host callbacks are all optional, and each is skipped when null.
     */
    var onShow: (() -> Unit)? = null
    var onSend: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null

    private var senderId: String = ""
    private var giftId: String = ""
    private var giftTitle: String = ""
    private var giftIcon: String = ""
    private var isSuperGift: Boolean = false

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = DialogSendSuperLikeBinding.inflate(inflater)
        return binding.root
    }

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key leaves an empty string or false, and an empty senderId is still
        // passed to getUser.
        senderId = bundle?.getString("sender_id") ?: ""
        giftId = bundle?.getString("gift_id") ?: ""
        giftTitle = bundle?.getString("gift_title") ?: ""
        giftIcon = bundle?.getString("gift_icon") ?: ""
        isSuperGift = bundle?.getBoolean("is_super_gift") ?: false
    }

    override fun initView(view: View?) {
        // Scale swings between 0.8 and 1 every 500 ms without end. Alpha comes from the fraction,
        // not the value: at fraction 0.5 the scale is 0.9 and alpha is 0.5, while at fraction 0.9
        // the scale is 0.98 and alpha is held at the 0.2 floor.
        val animator = ValueAnimator.ofFloat(0.8f, 1f).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                val value = it.animatedValue as Float
                val alpha = (1f - it.animatedFraction).coerceAtLeast(0.2f)
                binding.animView.apply {
                    scaleX = value
                    scaleY = value
                    this.alpha = alpha
                }
            }
            start()
        }
        // The animator repeats forever, so cancelling it on detach keeps it from driving animView
        // after the view is gone.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
            }
        })

        // onShow is invoked here during view setup, not from a show call.
        onShow?.invoke()

        if (isSuperGift)
            binding.tvSuperLikeDesc.text = getString(R.string.i_want_a_favorite_gift)
        else
            binding.tvSuperLikeDesc.text = getString(R.string.str_upgrade_with_gift)


        ImageLoader.load(requireContext(), giftIcon, binding.ivSuperLikeIcon)

        binding.tvSuperLikeTitle.text = giftTitle

        // getUser may return null, in which case a null avatar is passed to loadWithPlaceholder.
        val imUser = IMCore.getService<UserService>(UserService::class.java)
            .getUser(senderId)
        ImageLoader.loadWithPlaceholder(
            requireContext(),
            imUser?.avatar,
            binding.rivAvatar,
            R.drawable.shape_placeholder
        )

        // Both click listeners receive the animator and the dialog, the same pair the companion
        // handlers take.
        binding.ivClose.setOnClickListener(RecordActionClickListener(1, animator, this))

        binding.btnSend.setOnClickListener(ChatActivityClickListener(3, animator, this))
    }

    override fun initData() {

    }

    companion object {
        /** Send: the pulse stops, the sender is told, the dialog closes. */
        @JvmStatic
        fun onSendClick(animator: ValueAnimator, dialog: SendSuperLikeDialog, v: View?) {
            // Calling cancel again from the detach listener when the dialog goes away does no
            // harm.
            animator.cancel()
            dialog.onSend?.invoke()
            dialog.dismissDialog()
        }

        /** Close: the pulse stops, onClose is told, the dialog closes. */
        @JvmStatic
        fun onCloseClick(animator: ValueAnimator, dialog: SendSuperLikeDialog, v: View?) {
            animator.cancel()
            dialog.onClose?.invoke()
            dialog.dismissDialog()
        }
    }
}
