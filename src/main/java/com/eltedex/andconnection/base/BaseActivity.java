/*
 * Base screen that every activity extends. onCreate runs the pre-content hook, inflates the
 * subclass layout, binds views with ButterKnife and creates the loading dialog. Only then does it
 * call initEvent, so subclasses can use bound views and the dialog there. onDestroy releases the
 * bindings.
 */
package com.eltedex.andconnection.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.LoadingDialog;

/**
 * 描述：统一规范Activity, 需要填充页面内容,绑定视图事件
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Unbinder mUnBinder;
    public Context context;
    /**
     * Holds the saved instance state passed to onCreate; it is null on a first launch.
     */
    public Bundle bundle;
    public LoadingDialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so overrides can apply window features that have to be set
        // before content is added.
        setBeforeContentView();
        setContentView(getLayoutId());
        context = BaseActivity.this;
        this.bundle = savedInstanceState;
        // Binding needs the inflated layout, so it has to come after setContentView.
        mUnBinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        initEvent();
    }

    @Override
    public void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    public void setBeforeContentView(){

    }

    /**
     * 获取布局
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initEvent();

    /**
     * 显示Toast消息提示
     *
     * @param msg
     */
    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
