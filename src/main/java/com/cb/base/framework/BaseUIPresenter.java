package com.cb.base.framework;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * Presenter that also reports to a view: the screen it is attached to, as V.
 */
public abstract class BaseUIPresenter<V> extends BaseNoUIPresenter {

    private V view;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachView(@NonNull LifecycleOwner owner) {
        view = (V) owner;
        super.onAttachView(owner);
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        view = null;
    }

    public V getView() {
        return view;
    }
}
