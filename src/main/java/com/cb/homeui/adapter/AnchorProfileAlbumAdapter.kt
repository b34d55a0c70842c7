package com.cb.homeui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.net.httpworker.entity.anchor.AnchorProfileAlbum
import image.ImageLoader

/**
 * An anchor's album grid. It keeps the whole album and shows all of it (0), its photos (1) or its
 * videos (2); while locked, each item shows the lock mark and a tap asks for VIP instead.
 */
class AnchorProfileAlbumAdapter(context: Context) : BaseRVAdapter<AnchorProfileAlbum>(context) {

    private var locked = false
    private var dataSource: List<AnchorProfileAlbum> = emptyList()

    fun setLockStatus(locked: Boolean) {
        this.locked = locked
    }

    fun getLockStatus(): Boolean = locked

    fun setDataSource(list: List<AnchorProfileAlbum>?) {
        dataSource = list.orEmpty()
    }

    fun dataSourceSize(): Int = dataSource.size

    fun changeDataSource(index: Int) {
        clear()
        addAll(dataSource.filter { index == 0 || it.is_photo == (index == 1) })
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_anchor_album

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val item = mList[position]
        ImageLoader.load(mContext, item.url, holder.getView<ImageView>(R.id.iv_album), R.drawable.shape_placeholder)
        holder.getView<View>(R.id.iv_video_mark).visibility = if (item.is_photo) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.iv_lock).visibility = if (locked) View.VISIBLE else View.GONE
    }
}
