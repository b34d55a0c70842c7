/*
 * Shows a live front-camera preview through RtcManager and lets the user pick a match type before
 * starting a match. On each resume, openCamera runs after a delay. It either builds the preview or
 * requests camera and microphone access, and a grant comes back through onPermissionsGranted into
 * openCamera again. The presenter's state supplies the match-type list, which the fragment keeps
 * in matchTypeItemList and later passes to MatchTypeDialog. A pick in that dialog sets matchType,
 * which is sent as "type" when the match screen is opened.
 */
package com.cb.discover

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import router.RouterHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.cb.base.framework.BaseFragment3
import com.cb.discover.databinding.FragmentMatchBinding
import com.cb.discover.dialog.MatchTypeDialog
import com.cb.match.MatchNewPresenter
import com.cb.router.provider.CallingServiceProvider
import com.cb.rtc.RtcManager
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.setOnClick
import com.library.common.handler.ThreadPool
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.MatchTypeItem
import config.AppConfig
import io.agora.rtc.video.CameraCapturerConfiguration
import intent.MatchIntent
import app.AppContextHolder
import app.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import image.ImageLoader
import app.event.EventMessage
import app.dispatch.DialogFragmentClickDispatcher

@Route(path = "/match/fragment")
class MatchFragment : BaseFragment3<FragmentMatchBinding>(), EasyPermissions.PermissionCallbacks {

    /**
     * Starts at 1 and changes only when an item is picked in the dialog, which sets it to that
     * item's id; loading the presenter's list does not change it.
     */
    var matchType = 1

    private var matchTypeItemList: List<MatchTypeItem>? = null

    private val viewModel by viewModels<MatchNewPresenter>()

    /**
     * Once this is set, openCamera never asks again in this fragment instance, even if the request
     * was denied.
     */
    private var requestedPermission = false

    /**
     * Returns true only if both camera and audio are granted; holding just one counts as missing.
     */
    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(
            requireActivity(), Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Every exception is printed and swallowed, so a failed engine setup leaves the container
     * empty without crashing.
     */
    private fun openCamera() {
        try {
            if (hasPermission()) {
                Log.d("Match", "openCamera: 111")
                //初始化声网sdk
                RtcManager.getInstance().initEngine(
                    AppContextHolder.getContext(),
                    ConfigCenter.getInstance().prefs.getString("agora_id", "") ?: "",
                    AppConfig.AGORA_VERSION
                )
                // rtcEngine is nullable, so if init produced no engine these calls are skipped.
                RtcManager.getInstance().rtcEngine?.enableLocalVideo(true)
                RtcManager.getInstance().rtcEngine?.setCameraCapturerConfiguration(
                    CameraCapturerConfiguration(
                        CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_MANUAL,
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
                    )
                )
                val localSurfaceView = RtcManager.getInstance().createTextureView(context)
                // Each resume builds a new texture view, so the old one is removed first to keep a
                // single preview in the container.
                binding.flCameraContainer.removeAllViews()
                binding.flCameraContainer.addView(localSurfaceView)
                // The view is in the container before preview starts and local video is bound.
                RtcManager.getInstance().startPreview()
                RtcManager.getInstance().setupLocalVideo(localSurfaceView, 100)
                Log.d("Match", "openCamera: 2222")
            } else {
                if (!requestedPermission) {
                    requestedPermission = true
                    requestPermission()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun requestPermission() {
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(
                this,
                PERMISSION_REQ_ID_PERMISSION,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ).setRationale("")
                .build()
        )
    }

    override fun initData() {
        // Presses on the type row go to a DialogFragmentClickDispatcher built with this fragment
        // and 3.
        binding.llMatchChoiceType.setOnClickListener(DialogFragmentClickDispatcher(this, 3))

        binding.cardGuide.setOnClick {

            // While a call is active, a toast is shown and no match screen opens.
            if (CallingServiceProvider.isCalling()) {
                ToastUtil.getInstance().show(0, "Calling...")
            } else {

                val bundle = Bundle()
                // For example, after picking an item whose id is 2, the match activity receives
                // type = 2.
                bundle.putInt("type", matchType)
                RouterHolder.getInstance().build("/match/activity").with(bundle).navigation()
            }

        }

        binding.ivMatchClub.setOnClickListener {
            // Broadcasts an EventMessage on the default EventBus; what happens next depends on its
            // subscribers.
            EventBus.getDefault().post(EventMessage(6224))
        }

        viewModel.processIntent(MatchIntent.Initial)
        viewModel.state.observe(this) {
            // Null states are ignored.
            it ?: return@observe
            val list = it.callMatchType?.matchType
            // The list is stored even when null or empty, so the dialog always gets the latest
            // result.
            matchTypeItemList = list

            if (!list.isNullOrEmpty()) {

                // The first item is the default shown in the label and icon.
                binding.tvMatchType.text = list[0].name

                val context = requireContext()
                val icon = list[0].icon
                val ivMatchType = binding.ivMatchType
                ImageLoader.listener = null
                // Errors thrown while starting the image load are printed and ignored.
                try {
                    Glide.with(context).load(icon).into(ivMatchType)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun initContentView(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentMatchBinding {
        return FragmentMatchBinding.inflate(inflater, container, false)
    }

    override fun initView() {

        Log.d("Match", "initData:")
        // titleBar pads clTitle so the title sits below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(binding.clTitle).init()
    }

    override fun onPause() {
        super.onPause()
        val manager = RtcManager.getInstance()
        // Stops the preview only if the engine was set up; otherwise it only logs.
        if (manager.isInit) {
            manager.rtcEngine?.stopPreview()
        } else {
            Log.e("[ RtcManager ]", "RtcManager not init")
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // A grant from another request code is ignored. If only one of the two permissions was
        // granted, openCamera's check fails and, since requestedPermission is already true, no new
        // request is made.
        if (requestCode == PERMISSION_REQ_ID_PERMISSION) {
            openCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("Match", "onResume:")
        // The status-bar setup and camera start wait behind postDelayed instead of running inside
        // onResume.
        ThreadPool.postDelayed(300) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()

            openCamera()
        }
    }

    companion object {
        private const val PERMISSION_REQ_ID_PERMISSION = 1002

        /** Opens the match-type picker under the type label; a pick becomes the match type. */
        @JvmStatic
        fun onSwitchClick(fragment: MatchFragment, view: android.view.View) {
            val dialog = MatchTypeDialog()
            dialog.setDropView(fragment.binding.llMatchChoiceType)
            dialog.setMatchTypeItemData(fragment.matchTypeItemList)
            dialog.setOnSelectItemType {
                fragment.matchType = it.id
                fragment.binding.tvMatchType.text = it.name
                val context = fragment.requireContext()
                val icon = it.icon
                val ivMatchType = fragment.binding.ivMatchType
                ImageLoader.listener = null
                try {
                    Glide.with(context).load(icon).into(ivMatchType)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The label and icon update right away, and the dialog closes later when the
                // delayed task runs.
                ThreadPool.postDelayed(500) { dialog.dismiss() }
            }
            val bundle = Bundle()
            // The dialog gets the type in effect when it opens, which is 1 before any pick.
            bundle.putInt("matchType", fragment.matchType)
            dialog.showDialog(fragment.requireContext(), bundle)
        }
    }

}
