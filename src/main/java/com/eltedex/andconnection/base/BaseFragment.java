/*
 * Base fragment that wraps the create, view-creation, start and resume callbacks in trace calls
 * keyed by the concrete class name. It splits setup into two subclass hooks: initView builds and
 * returns the view during onCreateView, and initData runs later in onActivityCreated, after
 * context and loadingDialog have been set from the host activity. Helper methods animate or finish
 * the host activity with slide transitions.
 */
package com.eltedex.andconnection.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eltedex.andconnection.R;

import unnamed.FragmentTracer;
import unnamed.LoadingDialog;
import unnamed.PageTracker;
import unnamed.TraceContext;

/**
 * 描 述： Fragment基类,统一管理
 */
public abstract class BaseFragment extends Fragment {

    public TraceContext _nbs_trace;
    /**
     * Assigned in onActivityCreated and null before then, so showToast and other users only work
     * after that point.
     */
    public Context context;
    public LoadingDialog loadingDialog;
    /**
     * Keeps whatever initView returned, for subclasses to use after onCreateView.
     */
    public View fragmentView;

    /**
     * 初始化view
     *
     * @param inflater           LayoutInflater
     * @param container          父视图容器
     * @param savedInstanceState Bundle
     * @return View
     */
    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据
     *
     * @param savedInstanceState Bundle
     */
    public abstract void initData(Bundle savedInstanceState);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start mark comes before super.onCreate and the end mark after it, so the trace
        // covers the framework work.
        PageTracker.onCreateStart(getClass().getName());
        super.onCreate(savedInstanceState);
        FragmentTracer.onCreateEnd(getClass().getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        this.context = getActivity();
        // Runs last, so subclass setup can rely on context and loadingDialog being set.
        initData(savedInstanceState);
    }


    //fragment 切换效果
    public void inActivity() {
        // Only swaps the transition animation of the host; it starts nothing itself.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void outActivity() {
        getActivity().finish();
        // Called right after finish so that the slide-out animation replaces the default close
        // transition.
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


    /**
     * 显示Toast消息提示
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        FragmentTracer.onCreateViewStart(getClass().getName(), "com.eltedex.andconnection.base.BaseFragment", container);
        fragmentView = initView(inflater, container, savedInstanceState);
        FragmentTracer.onCreateViewEnd(getClass().getName(), "com.eltedex.andconnection.base.BaseFragment");
        return fragmentView;
    }

    @Override
    public void onResume() {
        FragmentTracer.onResumeStart(getClass().getName(), "com.eltedex.andconnection.base.BaseFragment");
        super.onResume();
        FragmentTracer.onResumeEnd(getClass().getName(), "com.eltedex.andconnection.base.BaseFragment");
    }

    @Override
    public void onStart() {
        FragmentTracer.getLifecycleMonitor().onStart(getClass().getName(), "com.eltedex.andconnection.base.BaseFragment");
        super.onStart();
        FragmentTracer.onStartEnd(getClass().getName(), "com.eltedex.andconnection.base.BaseFragment");
    }

    @Override
    public void onPause() {
        // Reports whether the fragment is still visible at the moment it pauses.
        FragmentTracer.getLifecycleMonitor().onPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
