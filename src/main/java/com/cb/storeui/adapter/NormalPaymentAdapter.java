/*
 * Shows payment methods as a single-choice list. Each row gets the method's icon, its name and a
 * check box, and the row whose position equals clickPosition is drawn checked. A click stores the
 * new position, redraws all rows and then notifies the listener.
 */
package com.cb.storeui.adapter;

import com.cb.storeui.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cb.base.adapter.BaseRVAdapter;
import com.cb.base.adapter.SuperViewHolder;
import com.net.httpworker.entity.Payment;

public class NormalPaymentAdapter extends BaseRVAdapter<Payment> {

    /**
     * Starts at 0, so the first row appears selected before any click. It stores a position, not
     * an item, so it stays on the same index if the list changes.
     */
    private int clickPosition = 0;

    public NormalPaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_normal_payment;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, final int position) {
        ImageView ivPaymentIcon = holder.getView(R.id.iv_payment_icon);
        ImageView ivChecked = holder.getView(R.id.iv_checked);
        TextView tvPaymentName = holder.getView(R.id.payment_name_tv);
        Payment item = mList.get(position);
        Glide.with(mContext).load(item.getIcon()).into(ivPaymentIcon);
        // TextUtils.isEmpty is true for a null or empty name, so such a method hides its label
        // instead of showing blank space.
        if (TextUtils.isEmpty(item.getName())) {
            tvPaymentName.setVisibility(View.GONE);
        } else {
            tvPaymentName.setVisibility(View.VISIBLE);
            tvPaymentName.setText(item.getName());
        }
        // Both branches set a drawable because rows are recycled, and a reused view would
        // otherwise keep the previous row's check state.
        if (clickPosition == position) {
            ivChecked.setBackgroundResource(R.drawable.ic_check_box_checked);
        } else {
            ivChecked.setBackgroundResource(R.drawable.ic_check_box_uncheck);
        }
    }

    @Override
    public void onItemViewClick(int position, Payment model) {
        clickPosition = position;
        // A full refresh is needed because the previously checked row must be rebound too; moving
        // the selection from 0 to 2, for example, changes both rows.
        notifyDataSetChanged();
        if (null != mListener) {
            mListener.onItemClick(position, model);
        }
    }
}
