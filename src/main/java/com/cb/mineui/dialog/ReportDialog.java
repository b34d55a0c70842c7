/*
 * Lets the user report another user by choosing one of six fixed reasons and confirming.
 * showReportDialog packs the report type and user id into a Bundle for showDialog, and parseBundle
 * rebuilds the reason list and reads both values back. initData creates the CommonModel bound to
 * this dialog's lifecycle, and initView fills the adapter from mList, so it relies on parseBundle
 * having run first. Confirm sends type, content and anchor_id through the model's API, then shows
 * a success toast and closes without waiting for the server's reply.
 */
package com.cb.mineui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RequestParams;

import com.cb.base.dialog.BaseCenterDialog;
import com.cb.http.BaseResponse;
import com.cb.http.model.CommonModel;
import com.cb.mineui.R;
import com.cb.mineui.adapter.ReportAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtil;

public class ReportDialog extends BaseCenterDialog {

    /**
     * Null until parseBundle fills it with the six localized reasons, in display order.
     */
    private List<String> mList = null;
    private int type = 1;
    private String userId = "";

    private CommonModel commonModel;

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_report_layout,container,false);
    }

    @Override
    public void initData() {
        commonModel = new CommonModel(getLifecycle());
    }

    @Override
    public void initView(@NonNull View view) {
        RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ReportAdapter adapter = new ReportAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.addAll(mList);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonModel model = commonModel;
                int reportType = type;
                // Read when Confirm is pressed, so it reflects the adapter's state at that moment
                // rather than when the list was filled.
                String content = adapter.getContent();
                String anchorId = userId;
                // anchor_id is parsed from the string id: "1234" is sent as 1234 and a null id as
                // null, while an empty or non-numeric id makes parseInt throw before the request
                // is sent.
                RequestParams params = new RequestParams();
                params.add(reportType, "type");
                params.add(content, "content");
                // The reported user's id is sent as a number
                params.add(anchorId != null ? Integer.valueOf(Integer.parseInt(anchorId)) : null, "anchor_id");
                Observable<BaseResponse<Object>> observable = model.getApi().report(params.build());
                model.subscribe(model.lifecycle, observable);
                ToastUtil.getInstance().showText(0, getString(R.string.str_report_success));
                dismissDialog();
            }
        });
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        mList = new ArrayList<>();
        mList.add(getString(R.string.str_advertising));
        mList.add(getString(R.string.str_harass_me));
        mList.add(getString(R.string.str_copycat));
        mList.add(getString(R.string.str_illegal_or_criminal));
        mList.add(getString(R.string.str_sexual_hint));
        mList.add(getString(R.string.str_other));

        // A missing key falls back to 1, matching the field's default; userId becomes null if its
        // key is absent.
        type = bundle.getInt("type",1);
        userId = bundle.getString("userId");
    }

    @Override
    public float setDialogWidthRate() {
        return 0.9F;
    }

    public void showReportDialog(Context context,int type,String userId) {
        // Only type and userId travel in the Bundle; the reason list is rebuilt from string
        // resources in parseBundle each time.
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("userId",userId);
        showDialog(context,bundle);
    }

}
