package androidx.profileinstaller

import app.message.ChatMessage2
import com.cb.chat.adapter.ChattingAdapter

class c_2(@JvmField val c: Int, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val b: Int) : Runnable {

    override fun run() {
        // Any b other than 0 casts d to ChattingAdapter and e to ChatMessage2.
        when(b) {
            // ProfileInstaller.a: profileinstaller 1.3.1 has two private lambdas of this shape (result, diagnostic)
            0 ->{}

            else ->{
                (d as ChattingAdapter).translateResult("", c, e as ChatMessage2)
            }
        }
    }
}
