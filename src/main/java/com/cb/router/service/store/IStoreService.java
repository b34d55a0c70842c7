/*
 * Declares the store's dialog entry points and its product queries as an ARouter provider, so
 * callers look up an implementation and call these methods on it directly. Each dialog method
 * takes the Context to show in. The charge and willingness dialogs also take an int from value and
 * an IStoreCallback, which are handed through from the caller.
 */
package com.cb.router.service.store;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.net.httpworker.entity.Product;

import java.util.List;

/** Store dialogs and first-charge products, served at "/store/service". */
public interface IStoreService extends IProvider {
    void showCardPaymentDialog(Context context);

    void showInsufficientBalanceDialog(Context context, boolean showDiamond, IStoreCallback callback);

    void showCoinChargeDialog(Context context, int from, IStoreCallback callback);

    void showVipChargeDialog(Context context, int from, IStoreCallback callback);

    void showDiamondWillingDialog(Context context, int from, IStoreCallback callback);

    void showVipWillingDialog(Context context, int from, IStoreCallback callback);

    Product getFirstChargeProduct();

    List<Product> getFirstChargeProductList();

    /**
     * Returns a boxed Long, so a caller that unboxes it must allow for null.
     */
    Long getFirstChargeProductCountDown();

    Product getWillingnessCoin();

    Product getWillingnessVip();

    void showGetRewardDialog(Context context, Bundle bundle);

    void showLeaveDialog(Context context);

    boolean isInPayment();

    void delete();

    void showPurchaseRecord(Context context);

    void showPayInsufficientDialog(Context context, String code);
}
