package androidx.profileinstaller

import app.message.ChatMessage2
import com.cb.chat.adapter.ChattingAdapter

class c_2(@JvmField val c: Int, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val b: Int) : Runnable {

    override fun run() {
        // 0 calls ProfileInstaller.a; any other b casts d to ChattingAdapter and e to
        // ChatMessage2.
        when(b) {
            0 ->{
                ProfileInstaller.a(d as ProfileInstaller.DiagnosticsCallback, c, e)
            }

            else ->{
                (d as ChattingAdapter).translateResult("", c, e as ChatMessage2)
            }
        }
    }
}
