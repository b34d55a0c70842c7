/*
 * Lists the anchors the user liked in a two-column grid and opens an anchor's profile on tap. The
 * list is fetched again on every onResume through UserModel's getLikeVisitorList, subscribed
 * against the fragment's lifecycle. A response that carries data replaces the adapter's rows and
 * toggles the empty text. A failed request, or a response without data, leaves the grid as it was.
 * initData is empty because onResume does all the loading.
 */
package com.cb.chat.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.basics.BaseFragment
import com.cb.chat.R
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.net.httpworker.entity.LikeVisitorData
import com.net.httpworker.entity.anchor.LikeMeAnchor
import image.ImageLoader
import router.RouterHolder

/** The messages tab's "I like" page: the anchors the user liked; a tap opens the anchor's profile. */
class MyFollowAnchorFragment : BaseFragment() {

    /**
     * Tied to the fragment's lifecycle and built on first use, which is in the first onResume.
     */
    private val userModel: UserModel by lazy { UserModel(lifecycle) }
    /**
     * Assigned in initView, which must run before onResume's callback uses it.
     */
    private lateinit var adapter: AnchorAdapter

    override fun getLayoutResId(): Int = R.layout.fragment_my_follow_anchor

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter = AnchorAdapter()
        adapter.setOnItemClickListener { _, anchor ->
            RouterHolder.getInstance().build("/home/anchor/activity")
                .withInt("anchorId", anchor.anchor_id)
                .withString("source", "like_list")
                .navigation()
        }
        // The click listener is set before the adapter is attached, so the first rows are already
        // clickable.
        recyclerView.adapter = adapter
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        // The request sends a freshly built, empty RequestParams on every resume.
        userModel.subscribeWithCallback(userModel.userService.getLikeVisitorList(RequestParams().build()), lifecycle,
            object : ResponseObserver<LikeVisitorData>(null) {
                override fun handleResponse(response: BaseResponse<LikeVisitorData>?) {
                    // A null response, null data or null list returns early, keeping the previous
                    // rows and empty-text state.
                    val list = response?.data?.list ?: return
                    adapter.clear()
                    // Clear then addAll replaces the rows, so repeated resumes do not duplicate
                    // anchors.
                    adapter.addAll(list)
                    // If the view is gone when the answer arrives, the empty-text update is
                    // skipped. An empty list shows tv_empty and any other list hides it.
                    view?.findViewById<View>(R.id.tv_empty)?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }

                // Errors are ignored, so the grid keeps its last contents.
                override fun handleError(e: Throwable?) {}
            })
    }

    companion object {
        /** Confirm and dismiss of a prompt on this page (DialogFragmentClickDispatcher and FragmentClickDispatcher kind 2); no such prompt is shown yet. */
        @JvmStatic
        fun onConfirmClick(fragment: MyFollowAnchorFragment, v: View?) {}

        @JvmStatic
        fun onDismissClick(fragment: MyFollowAnchorFragment, v: View?) {}
    }

    private inner class AnchorAdapter : BaseRVAdapter<LikeMeAnchor>(context) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_like_me

        override fun onBindItemView(holder: SuperViewHolder, position: Int) {
            val anchor = mList[position]
            // Uses the rectangular default avatar, unlike the round one used in list rows.
            ImageLoader.load(mContext, anchor.avatar, holder.getView<ImageView>(R.id.iv_avatar), R.drawable.img_rect_default_avatar)
            holder.getView<TextView>(R.id.tv_name).text = anchor.nickname
        }
    }
}
