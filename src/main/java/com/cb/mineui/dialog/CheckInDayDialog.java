/*
 * Shows the check-in days in a four-column grid and lets the user check in for today.
 * setCheckInDayList may run before or after the view exists. The days are therefore kept in the
 * days list and copied into CheckInAdapter when initView creates it, or straight away if it
 * already exists. The static handleClick sends the check-in through ActivityModel and closes the
 * dialog only on success.
 */
package com.cb.mineui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cb.base.dialog.BaseCenterDialog;
import com.cb.http.BaseResponse;
import com.cb.http.model.ActivityModel;
import com.cb.mineui.R;
import com.cb.mineui.adapter.CheckInAdapter;
import com.net.httpworker.entity.checkin.CheckIn;
import com.net.httpworker.entity.checkin.CheckInTask;

import java.util.ArrayList;
import java.util.List;

import app.network.ResponseObserver;
import app.util.ToastUtil;
import com.applovin.impl.a.a.b_2;

/**
 * The daily check-in days and their rewards (CheckInAdapter shows each day's status), and the check-in for today.
 */
public class CheckInDayDialog extends BaseCenterDialog {

    /**
     * Buffer of the days, kept here because adapter stays null until initView.
     */
    private final List<CheckInTask> days = new ArrayList<>();
    private CheckInAdapter adapter;

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_check_in_day, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
    }

    @Override
    public void initView(@Nullable View view) {
        RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        // Four columns: seven days, for example, fill one row of four and a second row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new CheckInAdapter(requireContext());
        recyclerView.setAdapter(adapter);
        // Copies whatever setCheckInDayList stored before the view was built; the list is empty if
        // it was never called.
        adapter.addAll(days);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.tv_sign).setOnClickListener(new b_2(this, 11));
    }

    /** Checks in for today, then closes. */
    public static void handleClick(CheckInDayDialog dialog, View v) {
        new ActivityModel(dialog.getLifecycle()).checkIn(new ResponseObserver<CheckIn>() {
            @Override
            public void handleResponse(BaseResponse<CheckIn> response) {
                // A null response, or one without isSuccess, shows a failure toast and keeps the
                // dialog open.
                if (response != null && response.isSuccess()) {
                    ToastUtil.getInstance().showToast(R.string.str_check_in_success);
                    dialog.dismissDialog();
                } else {
                    ToastUtil.getInstance().showToast(R.string.str_failure);
                }
            }

            @Override
            public void handleError(Throwable e) {
                ToastUtil.getInstance().showToast(R.string.str_failure);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public float setDialogWidthRate() {
        return 0.9F;
    }

    /** The days to show; called right after showDialog, before the view exists. */
    public void setCheckInDayList(boolean isSuspend, List<CheckInTask> list) {
        // Replaces rather than appends, so calling twice with the same list does not double the
        // days; a null list makes addAll throw NullPointerException.
        days.clear();
        days.addAll(list);
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(days);
        }
    }
}
