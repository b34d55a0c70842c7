package router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's one way into ARouter: `RouterHolder.getInstance().build(path)` and the short
 * `RouterHolder.build(path)` both give ARouter's Postcard for the path; router() is ARouter itself.
 */
object RouterHolder {

    fun getInstance(): RouterHolder = this

    fun router(): ARouter = ARouter.getInstance()

    fun build(path: String): Postcard = router().build(path)
}
