package com.cb.base.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

/**
 * Presenter kept as a ViewModel of its screen. onAttachView hands it the screen's lifecycle, which
 * its models take to end their requests with the screen, and then calls start. It receives the
 * screen's lifecycle events, and when the screen is destroyed it lets go of it and calls onDetach.
 */
public abstract class BaseNoUIPresenter extends ViewModel implements DefaultLifecycleObserver {

    private LifecycleOwner lifecycleOwner;

    public abstract void start();

    public abstract void onDetach();

    public void onAttachView(@NonNull LifecycleOwner owner) {
        lifecycleOwner = owner;
        owner.getLifecycle().addObserver(this);
        start();
    }

    public void onDetachView() {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            lifecycleOwner = null;
            onDetach();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        onDetachView();
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    @Nullable
    public Lifecycle getLifecycle() {
        return lifecycleOwner == null ? null : lifecycleOwner.getLifecycle();
    }

    /** Registers this presenter's @Subscribe methods (chat and call presenters call it in start). */
    protected void registerEventBus() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
