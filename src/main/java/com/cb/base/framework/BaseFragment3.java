/*
 * Builds a fragment's view through a generated binding, which initView and initData then use. The
 * binding exists only while the view does.
 */
package com.cb.base.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment over a view binding: initContentView makes the binding, then initView and initData run.
 */
public abstract class BaseFragment3<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    protected abstract VB initContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The binding's root becomes the fragment's view, so initContentView must not return null.
        binding = initContentView(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is gone, since the fragment can outlive its view on the back
        // stack. binding is null between onDestroyView and the next onCreateView.
        binding = null;
    }
}
