/*
 * Hides the little-finger view once its animation ends; the other callbacks do nothing.
 */
package com.cb.chat.ui

import android.animation.Animator

import com.cb.chat.databinding.ActivityChattingBinding
import com.library.common.ext.hide

class LittleFingerAnimatorListener(
    private val binding: ActivityChattingBinding
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Stops the animation before hiding so it does not keep running on a hidden view.
        binding.ivLittleFinger.cancelAnimation()
        binding.ivLittleFinger.hide()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
