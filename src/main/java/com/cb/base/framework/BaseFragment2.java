package com.cb.base.framework;

import androidx.lifecycle.ViewModelProvider;

import com.cb.base.basics.BaseFragment;

/**
 * BaseFragment with a presenter: createPresenter runs once the view is bound, before initView,
 * and the presenter is attached to this fragment, which V names as its view.
 */
public abstract class BaseFragment2<P extends BaseNoUIPresenter, V> extends BaseFragment {

    public P presenter;

    protected P createPresenter() {
        return null;
    }

    protected <T extends BaseNoUIPresenter> T initPresenter(Class<T> presenterClass) {
        return new ViewModelProvider(this).get(presenterClass);
    }

    @Override
    protected void onViewBound() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onAttachView(this);
        }
    }
}
