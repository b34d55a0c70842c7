/*
 * Tracks one current loading dialog and its text in shared object state. Each show call dismisses
 * a dialog that is still showing, creates a new one and stores it. dismissLoading clears the text
 * and the stored dialog, so the next show falls back to the default string.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.AppContextHolder
import com.cb.basics.LoadingDialog
import com.cb.basics.R

object LoadingDialogManager {
    private var loadingDialog: LoadingDialog? = null
    /**
     * Delegates to loadingDialog, so reads and writes go to the same field.
     */
    var dialog: LoadingDialog? by this::loadingDialog
    var loadingText = ""


    fun dismissLoading() {
        try {
            loadingText = ""
            loadingDialog?.let {
                it.dismissAllowingStateLoss()
                loadingDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLoadingTextRes(@StringRes resId: Int) {
        loadingText = AppContextHolder.context.getString(resId)
        loadingDialog?.setLoadingText(loadingText)
    }


    fun showLoading(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        // The old dialog is dismissed only if its window is showing.
        loadingDialog?.let { if (it.dialog?.isShowing == true) {  loadingDialog?.dismiss();loadingDialog=null } }
        val dialog = LoadingDialog()
        if (loadingText.isEmpty()) {
            setLoadingTextRes(R.string.smart_loading)
        }
        dialog.takeIf { !it.isAdded }?.showDialog(fragment.requireContext(),loadingText)
        loadingDialog = dialog
    }

    fun showLoadingInActivity(activity: FragmentActivity?) {
        if(!(activity == null || activity.isFinishing)){
            val canShow = loadingDialog?.dialog != null
          val isShowing =  loadingDialog?.dialog?.isShowing
            if (canShow&&isShowing==true) {
                loadingDialog?.dismissAllowingStateLoss()
                loadingDialog = null
            }
            loadingDialog = LoadingDialog()
            if (loadingDialog?.isAdded != true) {
                loadingDialog?.showDialog(activity, loadingText)
            }
            // Here the default text is set after showDialog and reaches the stored dialog through
            // setLoadingText.
            if (loadingText.isEmpty()) {
                setLoadingTextRes(R.string.smart_loading)
            }
        }
    }
}
