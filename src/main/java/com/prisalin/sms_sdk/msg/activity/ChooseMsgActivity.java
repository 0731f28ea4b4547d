/*
 * Hosts a tabbed template picker: a ViewPager fed by ChooseMsgAdapter, with a popup menu in the
 * top bar for adding or reordering templates on the first page. initView needs init to have run
 * first, because the adapter is built with the modifyOnly flag that init reads from the intent. In
 * modify-only mode init also replaces the templateId extra with the id of the stored default
 * template. initView also queries the account balance and shows a low-balance banner, which the
 * weak handler hides five seconds later. Whenever the activity has to drive the first page (drag
 * sorting, the sort-state check, the reload after an add), it gets that fragment through
 * adapter.instantiateItem.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ChooseMsgAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.fragment.MsgModleFragment;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.util.ArrayList;

public class ChooseMsgActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager view_pager;
    private PopupMenu mPopupMenu;
    private ArrayList<MsgInfoListBean> msgInfoList;
    public boolean modifyOnly;
    public boolean scanForSend;
    public String defaultTemplateId = "";//默认模板id
    private ChooseMsgAdapter adapter;
    private TextView tv_tip_top;
    private boolean isTranslate;
    /**
     * Hides the low-balance banner when message 1 arrives; the balance callback posts that message
     * after a delay, so the banner stays up about five seconds.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {//移除余额不足提示
                tv_tip_top.setVisibility(View.GONE);
            }
            return false;
        }
    });


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_tab_vp);
        // These two extras are handed back unchanged through getMsgInfoList and isTranslate.
        msgInfoList = getIntent().getParcelableArrayListExtra("msg_info_list");
        isTranslate = getIntent().getBooleanExtra("translate", false);
        // getStringExtra gives null when the caller passes no templateId, replacing the empty
        // default.
        defaultTemplateId = getIntent().getStringExtra("templateId");
        modifyOnly = getIntent().getBooleanExtra("modify_only", false);
        scanForSend = getIntent().getBooleanExtra("scan_for_send", false);
        // In modify-only mode the template stored under default_template overrides any templateId
        // extra; when nothing is stored, the built-in JSON fallback is parsed instead, so dataBean
        // is built either way.
        if (modifyOnly) {
            String defaultTemplate = SPController.getInstance().getValue("default_template",
                    "{\"appId\":\"\",\"appVersion\":\"\",\"auditingStatus\":\"1\",\"company\":\"\",\"createTime\":\"2020-04-23 11:09:57\",\"deviceType\":\"0\",\"extra1\":\"\",\"extra2\":\"\",\"extra3\":\"\",\"id\":\"1\",\"isChecked\":false,\"isDelete\":\"0\",\"isParent\":\"\",\"loginName\":\"\",\"mobile\":\"\",\"pushStatus\":\"\",\"returnUrl\":\"\",\"sequence\":\"50\",\"templateContent\":\"您的快递 {运单号********} ，无人收件且电话无法接通，明天再送，有问题请联系 {手机号******}\",\"templateName\":\"派件无人/无法联系客户\",\"templateType\":\"0\",\"updateTime\":\"2020-04-23 11:09:59\",\"user\":\"\"}");
            GetSmsTemplateRes.Response.DataBean dataBean = JsonUtils.parseJson(defaultTemplate, GetSmsTemplateRes.Response.DataBean.class);
            defaultTemplateId = dataBean.getId();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("选择短信模板");
        setTopRightImage(R.drawable.msg_more_icon);
        mTopRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseFunctionVoice();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        tv_tip_top = findViewById(R.id.tv_tip_top);
        // modifyOnly must already be set by init, since the adapter receives it at construction.
        adapter = new ChooseMsgAdapter(getSupportFragmentManager(), modifyOnly);
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so tab fragments keep
        // their state when the user switches tabs.
        view_pager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The top-right menu action is offered only on the first page, the same page whose
                // fragment the menu's sort action drives.
                if (position == 0) {
                    setTopRight(true);
                } else {
                    setTopRight(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //检查余额
        UserInfo userinfo = CommonUtil.getCurrentUser();
        // The balance check runs once per initView; the request identifies the current user by
        // company, mobile and empid, with device type 0.
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(userinfo.getCompany());
        request.setDeviceType(0);
        request.setMobile(userinfo.getMobile());
        request.setUser(userinfo.getEmpid());
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response == null) {
                    return;
                }
                GetBalanceRes.Response.DataBean data = response.getData();
                String remark = response.getRemark();
                if (data == null) return;
                // A missing or empty wallet string counts as 1, which is above the threshold, so
                // no banner shows; a non-numeric string makes parseDouble throw. Example: "0.02"
                // parses to 0.02, which is below 0.035, so the banner shows.
                double wallet = !TextUtils.isEmpty(data.getWallet()) ? Double.parseDouble(data.getWallet()) : 1;
                if (wallet < 0.035) {//余额不足提示
                    tv_tip_top.setVisibility(View.VISIBLE);
                    // After 5000 ms the runnable sends message 1 through the same handler, which
                    // hides the banner again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }, 5000);
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {
            }

            @Override
            public void onError(String message) {
                UIUtils.showToastSafe(message);
            }
        });

    }


    /**
     * Builds the popup once and reuses it; each call wraps its menu in a fresh MenuPopupHelper so
     * the menu items are drawn with their icons.
     */
    private void showChooseFunctionVoice() {
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, mTopRightImage);
            mPopupMenu.inflate(R.menu.message_template);
            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    // Both this item and the tv_right click use request code 101, which
                    // onActivityResult matches.
                    if (id == R.id.template_add) {
                        Intent intent = new Intent(mContext, AddMsgActivity.class);
                        startActivityForResult(intent, 101);
                    } else if (id == R.id.template_sort) {
                        //显示完成按钮
                        setTopRightImage(false);
                        setTopRightText("完成");
                        // Read before toggling: drag is switched on if the fragment was not
                        // already sorting, and off if it was.
                        boolean sorting = isSorting();
                        MsgModleFragment templateFragment = (MsgModleFragment) adapter.instantiateItem(view_pager, 0);
                        templateFragment.setItemDragEnable(!sorting);
                        // The done text only turns drag off on the fragment; restoring the top-bar
                        // icon is done by closeSort, not here.
                        mTopRightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                templateFragment.setItemDragEnable(false);
                            }
                        });
                    }
                    return true;
                }
            });
        }

        MenuPopupHelper helper = new MenuPopupHelper(this, ((MenuBuilder) mPopupMenu.getMenu()), mTopRightImage);
        helper.setForceShowIcon(true);
        helper.show();
    }

    /**
     * Fetches the page-0 fragment through the adapter and reports its sorting flag; a null
     * fragment counts as not sorting.
     */
    private boolean isSorting() {
        MsgModleFragment templateFragment = (MsgModleFragment) adapter.instantiateItem(view_pager, 0);
        if (templateFragment != null && templateFragment.isSorting()) {
            return true;
        }
        return false;
    }

    /**
     * Restores the menu icon and hides the done text, but only once the popup has been created,
     * that is after the menu has been opened at least once.
     */
    public void closeSort() {
        if (mPopupMenu != null) {
            setTopRightImage(true);
            setTopRightText(false);
        }
    }

    /**
     * Closes the screen only when it was opened with scan_for_send; otherwise it does nothing.
     */
    public void scanForFinish() {
        if (scanForSend) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_right) {
            Intent intent = new Intent(this, AddMsgActivity.class);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 102 for request 101 switches to the first page and reloads that fragment through
        // lazyData.
        if (requestCode == 101 && resultCode == 102) {
            view_pager.setCurrentItem(0);
            MsgModleFragment templateFragment = (MsgModleFragment) adapter.instantiateItem(view_pager, 0);
            templateFragment.lazyData();
        }
        // Result code 5000 closes this screen whatever the request code was.
        if (resultCode == 5000) {
            finish();
        }
    }

    public ArrayList<MsgInfoListBean> getMsgInfoList() {
        return msgInfoList;
    }

    public boolean isTranslate() {
        return isTranslate;
    }
}
