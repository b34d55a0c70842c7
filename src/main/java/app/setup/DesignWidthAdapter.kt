/*
 * Before each AutoSize adaptation, sets the global design width to 640 dp in landscape and 360 dp
 * otherwise, which also covers a null activity or configuration.
 */
package app.setup

import android.app.Activity
import android.content.res.Configuration
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener

class DesignWidthAdapter:onAdaptListener {
    override fun onAdaptBefore(target: Any?, activity: Activity?) {
        val isLandscape = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(640)
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360)
        }
    }

    override fun onAdaptAfter(target: Any?, activity: Activity?) {
    }
}
