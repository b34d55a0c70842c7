/*
 * Hosts three pages (ConversationFragment, MyFollowAnchorFragment, FriendFragment) in a ViewPager2
 * with swiping turned off, and shows them under a tab strip built by MessageTabAdapter. Each time
 * the fragment resumes, it fetches user data, stores the saved URL and shows or hides the
 * customer-service button. Tapping that button logs an analytics event and asks the server for the
 * "message" service type. The answer either fires an external view intent, routes to the web
 * activity or shows a toast. The page list filled in initData is also read by the more-button
 * handler.
 */
package com.cb.chat.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import apps.isPackageInstalled
import router.RouterHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.adapter.FragmentPagerAdapter
import com.cb.base.basics.BaseFragment
import com.cb.chat.R
import com.cb.chat.databinding.FragmentMessageBinding
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.hide
import com.library.common.ext.show
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.ServiceType
import com.net.httpworker.entity.UserData
import app.AppContextHolder
import app.util.ToastUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.network.ResponseObserver
import indicator.PagerChangeCallback
import app.tracking.Analytics as AnalyticsTracker
import java.util.ArrayList

@Route(path = "/im/chat/fragment")
class MessageFragment : BaseFragment() {
    /**
     * Null until initViewBinding binds the root view; most uses go through safe calls, so they are
     * skipped while it is null.
     */
    var viewBinding: FragmentMessageBinding? = null
    /**
     * The pager adapter and the more-button handler share this one list; that handler's cast only
     * succeeds if the first entry is a ConversationFragment.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()

    private val userModel: UserModel by lazy { UserModel(lifecycle) }

    /**
     * Runs from onResume, so the button state is refreshed each time the fragment returns to the
     * foreground; a null result leaves both the stored URL and the button unchanged.
     */
    private fun checkCustomerService() {
        userModel.getUserData(object : UserModel.ResultCallback<UserData> {
            override fun onResult(userData: UserData?) {
                if (userData != null) {
                    //存储whats app地址
                    ConfigCenter.Instance.get().storage.saveString("whats_app_url", userData.whatsapp)
                    // This flag sets visibility on every successful fetch, so the button can flip
                    // either way between resumes.
                    if (userData.showService) {
                        viewBinding?.fabCustomerService?.show()
                    } else {
                        viewBinding?.fabCustomerService?.hide()
                    }
                }
            }
        })
    }

    /**
     * 检查跳转
     */
    private fun checkJump() {
        // A null or unsuccessful response is dropped without any message; handleError only shows a
        // generic failure toast.
        userModel.getServiceType("message", object : ResponseObserver<ServiceType>(null) {
            override fun handleResponse(response: BaseResponse<ServiceType>?) {
                if (response != null) {
                    if (response.isSuccess) {
                        val serviceType: ServiceType? = response.data
                        // jumpType 1 opens jumpUrl through an external view intent, 2 opens it
                        // through the in-app web route, and anything else, including a null body,
                        // shows a not-found toast.
                        when (serviceType?.jumpType) {
                            1 -> {
                                // requireContext throws if the fragment is no longer attached when
                                // the response arrives.
                                val context: Context = requireContext()
                                // The intent is only tried when the checked package is installed;
                                // otherwise a toast is shown and nothing is launched.
                                if (AppContextHolder.context.isPackageInstalled("com.whatsapp")) {
                                    try {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        val data = serviceType?.jumpUrl
                                        // A null jumpUrl leaves the intent without data; any
                                        // launch failure, such as no matching activity, is caught
                                        // and only printed.
                                        intent.data = if (data == null) null else Uri.parse(data)
                                        context.startActivity(intent)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    ToastUtil.getInstance().show(0, "No whatsApp found to open")
                                }
                            }
                            2 -> {
                                // A missing URL becomes an empty string, so navigation still
                                // happens.
                                val webUrl: String = serviceType?.jumpUrl ?: ""
                                RouterHolder.getInstance().build("/web/activity")
                                    .withString("webUrl", webUrl)
                                    .withBoolean("loadMethod", true)
                                    .withBoolean("isCustomer", true)
                                    .navigation()
                            }
                            else -> {
                                Toast.makeText(requireContext(), "customer not found", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            override fun handleError(e: Throwable?) {
                ToastUtil.getInstance().showToast(R.string.str_failure)
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_message
    }

    override fun initData() {
        mFragments.add(ConversationFragment())
        mFragments.add(MyFollowAnchorFragment())
        mFragments.add(FriendFragment())
        // The adapter gets this same list, so the page order here must match the title order built
        // in initView.
        val mAdapter = FragmentPagerAdapter(this, mFragments)
        viewBinding?.viewPager2?.adapter = mAdapter
        // With swiping off, pages change only when code selects them.
        viewBinding?.viewPager2?.isUserInputEnabled = false
        // The limit equals the page count (3), so all three pages stay alive once created instead
        // of being rebuilt on tab switches.
        viewBinding?.viewPager2?.offscreenPageLimit = mFragments.size
        viewBinding?.viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding?.magicIndicator?.a(position)
            }
        })
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Top padding equals the status bar height, so the tab row sits below it.
        viewBinding?.llTablayout?.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        // Order matches mFragments; an entry is null when the fragment has no context.
        val titles = arrayOf(
            context?.getString(R.string.str_message),
            context?.getString(R.string.i_like),
            context?.getString(R.string.str_intimacy)
        )
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = MessageTabAdapter(titles, this)
        viewBinding?.magicIndicator?.setNavigator(commonNavigator)
        val mMagicIndicator = viewBinding?.magicIndicator
        // The non-null assertions mean this line needs both the binding and the indicator to be
        // set already.
        viewBinding?.viewPager2!!.registerOnPageChangeCallback(PagerChangeCallback(mMagicIndicator!!))
        viewBinding?.btnVideocallRecord?.setOnClickListener { v ->
            val argument = Bundle()
            // Opens the call record screen with an empty argument bundle.
            RouterHolder.getInstance().build("/call/activity/record").with(argument).navigation()
        }
        // The more button is looked up by id on the root view instead of through the binding.
        viewBinding?.root?.findViewById<View>(R.id.btn_more)?.setOnClickListener {
            (mFragments.firstOrNull() as? ConversationFragment)?.showMoreDialog()
        }
        viewBinding?.fabCustomerService?.setOnCustomerServiceClickListener {
            // The click is logged with the message_page source before the service lookup starts.
            AnalyticsTracker.trackEvent("aihelp_click", hashMapOf<String, Any>("source" to "message_page"))
            checkJump()
        }
    }

    override fun initViewBinding(view: View) {
        viewBinding = FragmentMessageBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        checkCustomerService()
    }
}
