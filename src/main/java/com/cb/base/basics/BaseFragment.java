/*
 * Runs a subclass's setup in a fixed order once its view exists. EventBus registration is tied to
 * the life of the view, not the fragment, and the last resume time is kept for the stay duration.
 */
package com.cb.base.basics;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: inflates getLayoutResId, then calls initViewBinding, initView and initData on the
 * new view. A fragment that sets needEventBus there is registered on EventBus until its view goes.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean needEventBus;
    private long resumeTime;

    protected abstract int getLayoutResId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected void initViewBinding(View view) {
    }

    /** Runs between initViewBinding and initView. */
    protected void onViewBound() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewBinding(view);
        // onViewBound sits between binding and initView, so a subclass can prepare state that
        // initView relies on, such as BaseFragment2's presenter.
        onViewBound();
        initView(savedInstanceState);
        initData();
        // needEventBus is read only here, after initData, so setting it later has no effect until
        // the view is created again. The isRegistered check avoids registering twice, which
        // EventBus rejects with an exception.
        if (needEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroyView() {
        // This matches the registration in onViewCreated, so a view rebuilt from the back stack
        // registers again without a duplicate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public void setNeedEventBus(boolean needEventBus) {
        this.needEventBus = needEventBus;
    }

    /** Seconds since this fragment was last resumed. */
    public long getStayDuration() {
        // resumeTime is 0 until the first onResume, so before then this gives seconds since boot.
        // Integer division drops the remainder: 2500 ms gives 2.
        return (SystemClock.elapsedRealtime() - resumeTime) / 1000;
    }
}
