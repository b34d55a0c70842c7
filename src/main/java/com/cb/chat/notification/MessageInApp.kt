/*
 * In-app banner that previews a conversation's last message with the peer's name and avatar, then
 * slides into place and removes itself. showConversation and setData both fill the text, start an
 * asynchronous user lookup and schedule ShowRunnable two seconds later, cancelling any pending run
 * so only the latest schedule fires. ShowRunnable animates the banner to translationY 0 and
 * detaches it from its parent 200 ms later, and a tap detaches it as well. UserInfoListener fills
 * the name and avatar when the lookup returns and stores its image options on ImageLoader.
 */
package com.cb.chat.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import callback.UserInfoCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cb.chat.R
import com.cb.chat.databinding.NotificationMsgInAppBinding
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.google.gson.Gson
import com.hjq.shape.layout.ShapeFrameLayout
import com.net.httpworker.entity.OfficialChatMessage
import com.net.httpworker.entity.OfficialNotifyMessage
import config.AppConfig
import image.ImageLoader
import jp.wasabeef.glide.transformations.BlurTransformation
import app.message.Conversation
import app.message.IMUser
import app.session.UserSession

class MessageInApp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_FLAGS
) : ShapeFrameLayout(context, attrs, defStyle) {

    /**
     * True once ShowRunnable has run, and reset to false when setData restarts the cycle.
     */
    private var visible = false
    /**
     * A single instance, so removeCallbacks cancels exactly the runnable posted earlier.
     */
    private val showTask = ShowRunnable()
    private val gson = Gson()

    private var conversation: Conversation? = null
    /** The conversation the banner shows, under the name its tap (d_2 kind 2) reads. */
    val message: Conversation? get() = conversation
    private var binding: NotificationMsgInAppBinding? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.notification_msg_in_app, this)
        binding = NotificationMsgInAppBinding.bind(view)
        // A tap cancels the pending slide-in and detaches the banner after 200 ms, and the safe
        // cast makes this do nothing when the banner has no ViewGroup parent.
        binding?.root?.setOnClickListener {
            removeCallbacks(showTask)
            postDelayed({ (parent as? ViewGroup)?.removeView(this) }, 200)
        }
    }

    private fun setRealData(conversation: Conversation) {
        this.conversation = conversation
        binding?.contentTv?.let {
            // Starts from the raw last_message, and statuses other than 6, 7 and 8 show it
            // unchanged.
            var text = conversation.last_message
            when(conversation.status){
                6->{
                    text = context.getString(R.string.msg_video_call_tip)
                }
                8->{
                    // Example: for status 8, a last_message holding OfficialNotifyMessage JSON
                    // shows its text field, while malformed JSON shows empty text.
                    text = try {
                        gson.fromJson(text, OfficialNotifyMessage::class.java).text
                    }catch (e:Exception){
                        ""
                    }
                }
                7->{
                    text = try {
                        gson.fromJson(text, OfficialChatMessage::class.java).text
                    }catch (e:Exception){
                        ""
                    }
                }
            }
            it.text = text
        }
        // The name and avatar arrive later through UserInfoListener, so the message text appears
        // before them.
        IMCore.getService(UserService::class.java)
            .getUserInfo(conversation.peer_id, UserInfoListener(conversation, this))
    }

    fun showConversation(conversation: Conversation) {
        setRealData(conversation)
        removeCallbacks(showTask)
        // Example: two calls one second apart leave only the second schedule, so the banner shows
        // two seconds after the last call.
        postDelayed(showTask, 2_000)
    }

    fun setData(conversation: Conversation) {
        visible = false
        // Moves the banner 100 pixels down over 200 ms, so ShowRunnable's move back to 0 slides it
        // up into place.
        animate().translationY(100f)
            .setDuration(200)
            .setInterpolator(LinearInterpolator())
            .start()
        setRealData(conversation)
        removeCallbacks(showTask)
        postDelayed(showTask, 2_000)
    }

    inner class ShowRunnable : Runnable {
        override fun run() {
            visible = true
            animate().translationY(0f)
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .start()
            // Detaches 200 ms after the slide starts, which is when the 200 ms animation ends.
            postDelayed({ (parent as? ViewGroup)?.removeView(this@MessageInApp) }, 200)
        }
    }

    private class UserInfoListener(
        private val conversation: Conversation,
        private val app: MessageInApp
    ) : UserInfoCallback {
        override fun onResult(user: IMUser?) {
            // Skips a null user or one whose uid differs from the peer_id this listener was
            // created for.
            if (user?.uid == conversation.peer_id) {
                app.binding?.nameTv?.text = user?.name
                var avatar = user?.avatar
                if (avatar == null) {
                    // no avatar in the profile: build the avatar address from the peer id
                    avatar = AppConfig.baseUrl + "/v1/user/avatar/" + conversation.peer_id + "/" + AppConfig.channelName
                }
                // Status 1000 on a non-VIP session loads the avatar blurred; otherwise the
                // placeholder serves as both the placeholder and the error image.
                if (conversation.status == 1000
                    && !UserSession.getInstance().isVip()
                ) {
                    val options: RequestOptions = RequestOptions.bitmapTransform(BlurTransformation(25, 3))
                        .placeholder(R.drawable.shape_placeholder)
                    // The options are stored on ImageLoader itself rather than passed per request,
                    // so they persist after this load.
                    ImageLoader.options = options
                } else {
                    val placeholder = R.drawable.shape_placeholder
                    ImageLoader.options = RequestOptions.placeholderOf(placeholder).error(placeholder)
                }
                val context = app.context
                val view = app.binding?.avatarImg
                if (context != null && view != null) {
                    // Exceptions from the Glide load are printed rather than thrown, and the
                    // avatar view is left as it was.
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(context).load(avatar).into(view)
                        } else {
                            Glide.with(context).load(avatar).apply(ImageLoader.options!!).into(view)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
