package com.cb.base.basics;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cb.base.framework.BaseNoUIPresenter;
import com.cb.basics.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen base: sets the layout of getLayoutResId, finds the common tool bar in it (where the
 * layout includes one), then calls initViewBinding, setImmersionStatusBar, createPresenter
 * (attached to this screen), initView and initData, in that order. A screen that sets
 * isNeedEventBus in initView or initData is registered on EventBus until it is destroyed.
 * V is the view type that the presenter reports to; this screen is handed to it as the view.
 */
public abstract class BaseActivity<P extends BaseNoUIPresenter, V> extends RxAppCompatActivity
        implements EasyPermissions.PermissionCallbacks {

    public P presenter;

    protected View toolbar;
    protected View toolBarBackLayout;
    protected ImageView toolBarBackImage;
    protected TextView toolBarTitle;
    protected ImageView toolBarRightImage;

    private boolean needEventBus;
    private long createTime;
    private long resumeTime;

    protected abstract int getLayoutResId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected void initViewBinding(View view) {
    }

    protected void setImmersionStatusBar() {
    }

    protected P createPresenter() {
        return null;
    }

    protected <T extends BaseNoUIPresenter> T initPresenter(Class<T> presenterClass) {
        return new ViewModelProvider(this).get(presenterClass);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = SystemClock.elapsedRealtime();
        setContentView(getLayoutResId());
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        toolbar = contentView.findViewById(R.id.toolbar);
        toolBarBackLayout = contentView.findViewById(R.id.toolbar_back_layout);
        toolBarBackImage = contentView.findViewById(R.id.tool_bar_back_image);
        toolBarTitle = contentView.findViewById(R.id.tool_bar_title);
        toolBarRightImage = contentView.findViewById(R.id.tool_bar_right_image);
        if (toolBarBackLayout != null) {
            toolBarBackLayout.setOnClickListener(v -> finish());
        }
        initViewBinding(contentView);
        setImmersionStatusBar();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onAttachView(this);
        }
        initView(savedInstanceState);
        initData();
        if (needEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public boolean isNeedEventBus() {
        return needEventBus;
    }

    public void setNeedEventBus(boolean needEventBus) {
        this.needEventBus = needEventBus;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    public boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA);
    }

    /** Seconds since this screen was last resumed. */
    public long getStayDuration() {
        return (SystemClock.elapsedRealtime() - resumeTime) / 1000;
    }

    /** Seconds since this screen was created. */
    public long getPageExistTime() {
        return (SystemClock.elapsedRealtime() - createTime) / 1000;
    }
}
