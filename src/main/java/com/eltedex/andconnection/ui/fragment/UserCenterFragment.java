package com.eltedex.andconnection.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.app.MyApplication;
import com.eltedex.andconnection.base.BaseFragment;
import com.eltedex.andconnection.mvp.bean.usercenter.FunctionInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.KeyManInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.NoReadMsg;
import com.eltedex.andconnection.mvp.bean.usercenter.UserConsumeInfo;
import com.eltedex.andconnection.mvp.bean.usercenter.UserInfo;
import com.eltedex.andconnection.mvp.presenter.usercenter.UserCenterPresenter;
import com.eltedex.andconnection.mvp.view.usercenter.IUserCenterView;
import com.eltedex.andconnection.ui.activity.user.LoginActivity;
import com.eltedex.andconnection.ui.activity.usercenter.SettingActivity;
import com.eltedex.andconnection.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogListeners;
import unnamed.ClickTracker;
import unnamed.DebugLog;
import unnamed.DensityUtil;
import unnamed.EventBusUtil;
import unnamed.EventMessage2;
import unnamed.EventType;
import unnamed.FunctionAdapter;
import unnamed.ImageLoader;
import unnamed.KeyManAdapter;
import unnamed.WebLauncher;
import unnamed.StatusBarUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TipDialog;
import unnamed.TokenDialog;
import unnamed.CalneNixUtil;

public class UserCenterFragment  extends BaseFragment implements IUserCenterView {

    @BindView(R.id.cv_message)
    public CardView cvMessage;

    @BindView(R.id.tv_message_info)
    public TextView tvMessage;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.tv_login)
    public TextView tvLogin;

    @BindView(R.id.iv_message_tip)
    public ImageView ivMessageTip;

    @BindView(R.id.iv_arrow_right)
    public ImageView ivArrowRight;

    @BindView(R.id.iv_user_icon)
    public CircleImageView civUserIcon;

    @BindView(R.id.rl_user_icon)
    public RelativeLayout layUserIcon;

    @BindView(R.id.ll_content_info)
    public LinearLayout layContent;

    @BindView(R.id.rl_user_info)
    public RelativeLayout layUserInfo;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.tv_user_phone)
    public TextView tvUserPhone;

    @BindView(R.id.ll_phone)
    public LinearLayout layPhone;

    @BindView(R.id.tv_short_code)
    public TextView tvShortCode;

    @BindView(R.id.lay_package)
    public LinearLayout layPackage;

    @BindView(R.id.lay_point)
    public LinearLayout layPoint;

    @BindView(R.id.lay_balance)
    public LinearLayout layBalance;

    @BindView(R.id.lay_consume)
    public LinearLayout layConsume;

    @BindView(R.id.tv_package_content)
    public TextView tvPackage;

    @BindView(R.id.tv_point_content)
    public TextView tvPoint;

    @BindView(R.id.tv_balance_content)
    public TextView tvBalance;

    @BindView(R.id.tv_consume_content)
    public TextView tvConsume;

    @BindView(R.id.tv_date_vaildtime)
    public TextView tvConsumeLabel;

    @BindView(R.id.tv_balance)
    public TextView tvBalanceLabel;

    @BindView(R.id.tv_package_chnageCount)
    public TextView tvPackageLabel;

    @BindView(R.id.tv_package_port)
    public TextView tvPointLabel;

    @BindView(R.id.rv_function)
    public RecyclerView rvContent;

    @BindView(R.id.tv_real_name)
    public TextView tvRealName;

    @BindView(R.id.ll_key_man_top)
    public RelativeLayout layTop;

    @BindView(R.id.tv_package_title)
    public TextView tvPackageName;

    @BindView(R.id.tv_company_name)
    public TextView tvComName;

    @BindView(R.id.tv_company_code)
    public TextView tvComShortNumber;

    @BindView(R.id.iv_credit_assessment_what)
    public ImageView ivWhat;

    @BindView(R.id.tv_setting)
    public TextView tvSetting;

    @BindView(R.id.ll_key_man)
    public LinearLayout layKeyMan;

    @BindView(R.id.view)
    public View keyManSpacer;

    @BindView(R.id.rv_key_man_group)
    public RecyclerView rvKeyManData;

    public UserCenterPresenter presenter = new UserCenterPresenter(this);

    public List<FunctionInfo> functionList;
    public FunctionAdapter functionAdapter;

    public List<KeyManInfo> keyManList;
    public KeyManAdapter keyManAdapter;

    public String messageUrl;

    public TokenDialog tokenDialog;

    public TipDialog tipsDialog;

    public List<TextView> labelViews = new ArrayList<>();
    public List<TextView> valueViews = new ArrayList<>();
    public List<String> consumeUrls = new ArrayList<>();
    public List<String> consumeTitles = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.frg_user_center, null);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void initData(Bundle bundle) {
        EventBusUtil.register(this);
        initStatusBar();
        initContent();
    }

    public final void initStatusBar() {
        StatusBarUtil.setStatusBarColor(getActivity(), Color.TRANSPARENT, null);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSetting.getLayoutParams();
        layoutParams.setMargins(0, DensityUtil.getStatusBarHeight(context), DensityUtil.dpToPx(context, 15), 0);
        tvSetting.setLayoutParams(layoutParams);
    }

    public final void initContent() {
        functionList = new ArrayList<>();
        functionAdapter = new FunctionAdapter(context, functionList);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(functionAdapter);

        tokenDialog = new TokenDialog(context);
        tokenDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
            @Override
            public void onSureClick() {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });

        tipsDialog = new TipDialog(context, "集团内部客户的移动手机号码组成虚拟专用网，内部成员均可以使用长号码、短号码互相呼叫，并享通信的优惠");
        tipsDialog.setOnSureClickListener(new DialogListeners.SureClickCallback() {
            @Override
            public void onSureClick() {
                tipsDialog.dismiss();
            }
        });

        keyManList = new ArrayList<>();
        keyManAdapter = new KeyManAdapter(context, keyManList);
        rvKeyManData.setLayoutManager(new GridLayoutManager(context, 3));
        rvKeyManData.setAdapter(keyManAdapter);

        if(MyApplication.isLogin) {
            tvLogin.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            layPhone.setVisibility(View.VISIBLE);
            presenter.getUserInfo();
            presenter.getUserConsumeInfo();
            presenter.getMsgNoRead();
            civUserIcon.setImageResource(R.drawable.user_icon);
        } else {
            civUserIcon.setImageResource(R.drawable.unlogin_user_icon);
            tvLogin.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            layPhone.setVisibility(View.GONE);
        }

        presenter.getCenterFunctionList();

        labelViews.add(tvConsumeLabel);
        labelViews.add(tvBalanceLabel);
        labelViews.add(tvPackageLabel);
        labelViews.add(tvPointLabel);

        valueViews.add(tvConsume);
        valueViews.add(tvBalance);
        valueViews.add(tvPackage);
        valueViews.add(tvPoint);
    }

    // Pulls the content up by 30dp when the message card is hidden
    public final void moveContent(boolean move) {
        DebugLog.logMessage("Lyh", "setLayoutMoveUp");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layContent.getLayoutParams();
        if(move) {
            layoutParams.setMargins(0, -DensityUtil.dpToPx(context, 30), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        layContent.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.cv_message})
    public void checkMessage() {
        Map<String, String> maps = CalneNixUtil.getParams(getContext());
        maps.put("WT.es", "个人中心");
        maps.put("WT.ti", "我的待办");
        CalneNixUtil.send(maps);
        Bundle bundle = new Bundle();
        bundle.putString("url", messageUrl);
        WebLauncher.open(context, bundle, true);
    }

    @Override
    public void setUserInfo(UserInfo info) {
        tvLogin.setVisibility(View.GONE);
        tvUserName.setVisibility(View.VISIBLE);
        layPhone.setVisibility(View.VISIBLE);
        tvUserPhone.setText(info.getBlurMobile());
        tvUserName.setText(info.getName());
        if(TextUtils.isEmpty(info.getShortCode())) {
            tvComShortNumber.setVisibility(View.GONE);
            ivWhat.setVisibility(View.GONE);
        } else {
            tvComShortNumber.setVisibility(View.VISIBLE);
            ivWhat.setVisibility(View.VISIBLE);
            tvComShortNumber.setText("集团短号: " + info.getShortCode());
        }
        tvPackageName.setText(info.getProductName());
        if(info.isRealName()) {
            tvRealName.setVisibility(View.GONE);
        } else {
            tvRealName.setVisibility(View.VISIBLE);
        }
        if(info.isKeyMan()) {
            setKeyManTheme(true);
            civUserIcon.setImageResource(R.drawable.user_icon_key_man);
            presenter.getKeyManData();
            layTop.setBackgroundResource(R.drawable.user_center_top_bg_key_man);
            layKeyMan.setVisibility(View.VISIBLE);
            keyManSpacer.setVisibility(View.VISIBLE);
        } else {
            setKeyManTheme(false);
            civUserIcon.setImageResource(R.drawable.user_icon);
            keyManSpacer.setVisibility(View.GONE);
            layTop.setBackgroundResource(R.drawable.user_center_top_bg);
            layKeyMan.setVisibility(View.GONE);
        }
        if(info.getGroupInfo() != null) {
            if(TextUtils.isEmpty(info.getGroupInfo().getGroupName())) {
                tvComName.setVisibility(View.GONE);
            } else {
                tvComName.setVisibility(View.VISIBLE);
                tvComName.setText("集团名称: " + info.getGroupInfo().getGroupName());
            }
        } else {
            tvComName.setVisibility(View.GONE);
        }
    }

    public final void setKeyManTheme(boolean keyMan) {
        if(keyMan) {
            tvUserName.setTextColor(getResources().getColor(R.color.key_man));
            tvUserPhone.setTextColor(getResources().getColor(R.color.key_man));
            tvPackageName.setTextColor(getResources().getColor(R.color.key_man));
            tvComShortNumber.setTextColor(getResources().getColor(R.color.key_man));
            ivWhat.setImageResource(R.drawable.what_yellow);
            tvUserPhone.setBackgroundResource(R.drawable.shape_white_alpha14);
            tvPackageName.setBackgroundResource(R.drawable.shape_white_alpha14);
            tvComName.setTextColor(getResources().getColor(R.color.key_man));
            tvConsumeLabel.setTextColor(getResources().getColor(R.color.key_man_gry));
            tvConsume.setTextColor(getResources().getColor(R.color.key_man_gry));
            tvBalance.setTextColor(getResources().getColor(R.color.key_man_gry));
            tvBalanceLabel.setTextColor(getResources().getColor(R.color.key_man_gry));
            tvPackage.setTextColor(getResources().getColor(R.color.key_man_gry));
            tvPackageLabel.setTextColor(getResources().getColor(R.color.key_man_gry));
            tvPoint.setTextColor(getResources().getColor(R.color.key_man_gry));
            tvPointLabel.setTextColor(getResources().getColor(R.color.key_man_gry));
        } else {
            tvUserName.setTextColor(getResources().getColor(R.color.white));
            tvUserPhone.setTextColor(getResources().getColor(R.color.white));
            tvPackageName.setTextColor(getResources().getColor(R.color.white));
            tvComShortNumber.setTextColor(getResources().getColor(R.color.white));
            ivWhat.setImageResource(R.drawable.what_white);
            tvUserPhone.setBackgroundResource(R.drawable.shape_user_phone);
            tvPackageName.setBackgroundResource(R.drawable.shape_user_phone);
            tvComName.setTextColor(getResources().getColor(R.color.white));
            tvConsumeLabel.setTextColor(getResources().getColor(R.color.white));
            tvConsume.setTextColor(getResources().getColor(R.color.white));
            tvBalance.setTextColor(getResources().getColor(R.color.white));
            tvBalanceLabel.setTextColor(getResources().getColor(R.color.white));
            tvPackage.setTextColor(getResources().getColor(R.color.white));
            tvPackageLabel.setTextColor(getResources().getColor(R.color.white));
            tvPoint.setTextColor(getResources().getColor(R.color.white));
            tvPointLabel.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void setUserConsumeInfo(List<UserConsumeInfo> data) {
        consumeUrls.clear();
        consumeTitles.clear();
        layPoint.setVisibility(View.VISIBLE);
        layPackage.setVisibility(View.VISIBLE);
        layBalance.setVisibility(View.VISIBLE);
        layConsume.setVisibility(View.VISIBLE);
        if(data == null || data.size() <= 0) {
            layPoint.setVisibility(View.GONE);
            layPackage.setVisibility(View.GONE);
            layBalance.setVisibility(View.GONE);
            layConsume.setVisibility(View.GONE);
        } else {
            if(data.size() == 3) {
                layPoint.setVisibility(View.GONE);
            }
            if(data.size() == 2) {
                layPoint.setVisibility(View.GONE);
                layPackage.setVisibility(View.GONE);
            }
            if(data.size() == 1) {
                layPoint.setVisibility(View.GONE);
                layPackage.setVisibility(View.GONE);
                layBalance.setVisibility(View.GONE);
            }
            if(data.size() <= 4) {
                for(int i = 0; i < data.size(); i++) {
                    labelViews.get(i).setText(data.get(i).getMainTitle());
                    valueViews.get(i).setText(data.get(i).getLabelValue());
                    consumeUrls.add(data.get(i).getBizUrl());
                    consumeTitles.add(data.get(i).getMainTitle());
                }
            }
        }
    }

    @Override
    public void setFunctionList(List<FunctionInfo> data) {
        if(data != null && data.size() > 0) {
            functionList.addAll(data);
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setKeyManData(List<KeyManInfo> data) {
        if(data != null && data.size() > 0) {
            keyManList.clear();
            keyManList.addAll(data);
            keyManAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMethod(EventMessage2 event) {
        if(event != null){
            if(event.getType() == EventType.LOGIN) {
                civUserIcon.setImageResource(R.drawable.user_icon);
                presenter.getUserInfo();
                presenter.getUserConsumeInfo();
                presenter.getMsgNoRead();
            } else if(event.getType() == EventType.LOGOUT) {
                civUserIcon.setImageResource(R.drawable.unlogin_user_icon);
                setKeyManTheme(false);
                cvMessage.setVisibility(View.GONE);
                moveContent(true);
                tvLogin.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.GONE);
                layPhone.setVisibility(View.GONE);
                tvComName.setVisibility(View.GONE);
                tvComShortNumber.setVisibility(View.GONE);
                ivWhat.setVisibility(View.GONE);
                tvConsume.setText("--");
                tvBalance.setText("--");
                tvPackage.setText("--");
                tvPoint.setText("--");
                layTop.setBackgroundResource(R.drawable.user_center_top_bg);
                layKeyMan.setVisibility(View.GONE);
                keyManSpacer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMsgNoRead(NoReadMsg msg) {
        if(msg != null) {
            if(Integer.parseInt(msg.getCount()) == 0) {
                cvMessage.setVisibility(View.GONE);
                moveContent(true);
            } else {
                moveContent(false);
                cvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(msg.getCount() + msg.getMainTitle());
                tvDate.setText(msg.getTime());
                messageUrl = msg.getBizLink();
                ImageLoader.loadImage(context, msg.getImgUrl(), ivMessageTip);
            }
        } else {
            cvMessage.setVisibility(View.GONE);
            moveContent(true);
        }
    }

    @OnClick({R.id.tv_setting})
    public void setting() {
        Map<String, String> maps = CalneNixUtil.getParams(getContext());
        maps.put("WT.es", "个人中心");
        maps.put("WT.ti", "顶部-设置");
        CalneNixUtil.send(maps);
        startActivity(new Intent(context, SettingActivity.class));
    }

    @OnClick({R.id.tv_login})
    public void showLogin() {
        Map<String, String> maps = CalneNixUtil.getParams(getContext());
        maps.put("WT.es", "个人中心");
        maps.put("WT.ti", "顶部-登录");
        CalneNixUtil.send(maps);
        startActivity(new Intent(context, LoginActivity.class));
    }

    @OnClick({R.id.iv_credit_assessment_what})
    public void tips() {
        tipsDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @OnClick({R.id.lay_consume, R.id.lay_balance, R.id.lay_package, R.id.lay_point})
    public void onClick(View v) {
        ClickTracker.onClickStart(v, this);
        switch (v.getId()) {
            case R.id.lay_consume:
                try {
                    Map<String, String> maps = CalneNixUtil.getParams(getContext());
                    maps.put("WT.es", "个人中心");
                    maps.put("WT.ti", "顶部-" + consumeTitles.get(0) + "-0");
                    CalneNixUtil.send(maps);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", consumeUrls.get(0));
                    WebLauncher.open(context, bundle, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.lay_balance:
                try {
                    Map<String, String> maps = CalneNixUtil.getParams(getContext());
                    maps.put("WT.es", "个人中心");
                    maps.put("WT.ti", "顶部-" + consumeTitles.get(1) + "-1");
                    CalneNixUtil.send(maps);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", consumeUrls.get(1));
                    WebLauncher.open(context, bundle, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.lay_package:
                try {
                    Map<String, String> maps = CalneNixUtil.getParams(getContext());
                    maps.put("WT.es", "个人中心");
                    maps.put("WT.ti", "顶部-" + consumeTitles.get(2) + "-2");
                    CalneNixUtil.send(maps);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", consumeUrls.get(2));
                    WebLauncher.open(context, bundle, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.lay_point:
                try {
                    Map<String, String> maps = CalneNixUtil.getParams(getContext());
                    maps.put("WT.es", "个人中心");
                    maps.put("WT.ti", "顶部-" + consumeTitles.get(3) + "-3");
                    CalneNixUtil.send(maps);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", consumeUrls.get(3));
                    WebLauncher.open(context, bundle, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        ClickTracker.onClickEnd();
    }

    @Override
    public void tokenTimeCalled() {
        if(!tokenDialog.isShowing()) {
            tokenDialog.show();
        }
    }

    @Override
    public void showLoadingView() {
        loadingDialog.show();
    }

    @Override
    public void hideLoadingView() {
        loadingDialog.dismiss();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView(int code, String message) {

    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }
}
