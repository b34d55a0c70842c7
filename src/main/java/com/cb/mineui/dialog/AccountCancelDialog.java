/*
 * Centre dialog for deleting the account: cancel dismisses it, and confirm runs destroyAccount.
 * destroyAccount sends the destroy request through a UserModel built on this dialog's lifecycle. A
 * successful response closes the dialog and then logs out through AccountServiceProvider. A
 * rejected response or an error shows a failure toast and leaves the dialog open for another try.
 */
package com.cb.mineui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.RequestParams;
import app.network.ResponseObserver;
import app.util.ToastUtil;

import com.cb.base.dialog.BaseCenterDialog;
import com.cb.http.BaseResponse;
import com.cb.http.model.UserModel;
import com.cb.mineui.R;
import com.cb.router.provider.AccountServiceProvider;

/**
 * Delete-account confirmation. Confirm asks the server to destroy the account; once it has, the
 * user is logged out. Cancel only closes the dialog.
 */
public class AccountCancelDialog extends BaseCenterDialog {

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_account_cancel, container, false);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
    }

    @Override
    public void initView(@Nullable View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> destroyAccount());
    }

    @Override
    public void initData() {
    }

    @Override
    public float setDialogWidthRate() {
        return 0.9F;
    }

    private void destroyAccount() {
        // The model is created with the dialog's lifecycle, and the same lifecycle is handed on to
        // subscribeWithCallback.
        UserModel model = new UserModel(getLifecycle());
        model.subscribeWithCallback(model.getAccountApi().getValue().destroyAccount(new RequestParams().build()),
                model.getLifecycle(), new ResponseObserver<Object>() {
                    @Override
                    public void handleResponse(BaseResponse<Object> response) {
                        // Success needs both a non-null response and isSuccess; a null response
                        // counts as failure.
                        if (response != null && response.isSuccess()) {
                            dismissDialog();
                            AccountServiceProvider.INSTANCE.logout();
                        } else {
                            ToastUtil.getInstance().showToast(R.string.str_failure);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors reaching handleError get the same toast as a rejected request,
                        // and the dialog stays open.
                        ToastUtil.getInstance().showToast(R.string.str_failure);
                    }
                });
    }
}
