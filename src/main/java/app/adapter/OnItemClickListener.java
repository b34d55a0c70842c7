/*
 * Callback receiving the adapter, tapped view and row position whenever an item is clicked.
 */
package app.adapter;

import android.view.View;

import com.cb.base.adapter.BaseQuickAdapter;

public interface OnItemClickListener {

   void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
