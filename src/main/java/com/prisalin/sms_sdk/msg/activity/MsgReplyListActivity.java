/*
 * Hosts two reply-list fragments in a tabbed ViewPager and routes edits of the search box to
 * whichever page is showing. It also turns the top-right text into a button that asks YYSmsSdk to
 * mark all replies read and reports the outcome in a toast. The fragments are created eagerly in
 * initView, so both page references exist before any text event arrives. The "position" intent
 * extra picks the starting tab.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ReplyPageAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.fragment.MsgReplyListFragment;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

/**
 * message reply list
 */

public class MsgReplyListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fragments for tabs 0 and 1. They are filled in initView so search edits can be forwarded to
     * the visible one.
     */
    private MsgReplyListFragment page0;
    private MsgReplyListFragment page1;
    private ViewPager view_pager;
    private ReplyPageAdapter adapter;
    private EditText et_search;
    /**
     * Starting tab taken from the "position" extra, which defaults to 0. Only the value 1 changes
     * the page.
     */
    private int position;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_msg_top_tab_bar);
        setTopTitleAndLeft("");
        setTopRightText("全部已读");
        // Clicks on this text reach onClick, which acts only when the view id is R.id.tv_right.
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_reply);
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        et_search = (EditText) findViewById(R.id.et_search);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new ReplyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        view_pager.setOffscreenPageLimit(1);
        // Wrapping instantiateItem in startUpdate/finishUpdate lets the adapter create or reuse
        // the fragments for positions 0 and 1 and commit them at once. The casts rely on the
        // adapter returning MsgReplyListFragment at both positions.
        adapter.startUpdate(view_pager);
        page0 = (MsgReplyListFragment) adapter.instantiateItem(view_pager, 0);
        page1 = (MsgReplyListFragment) adapter.instantiateItem(view_pager, 1);
        adapter.finishUpdate(view_pager);
        tabLayout.setupWithViewPager(view_pager);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newText = editable.toString().trim();
                // Searches when the trimmed text is exactly 4 characters long, matching
                // getSearchContent, and refreshes when the text is cleared.
                if (newText.length() == 4 || newText.length() == 0) {
                    // Only the page current at the moment of the edit is told to search. The other
                    // tab keeps its old results.
                    if (view_pager.getCurrentItem() == 0) {
                        page0.editSearch();
                    } else {
                        page1.editSearch();
                    }
                }
            }
        });

        // The switch to tab 1 happens after the watcher and tab setup are in place.
        if (position == 1) {
            view_pager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_right) {
            // The request is sent without any fields set here.
            ReplyAllReadReq.Request req = new ReplyAllReadReq.Request();
            YYSmsSdk.getInstance().replyAllRead(mContext, req, new YYSmsResultListener<ReplyAllReadRes.Response>() {
                @Override
                public void onSuccess(ReplyAllReadRes.Response response) {
                    // A success callback can still carry a false result, which shows the same
                    // failure toast as onFalse. onError shows the SDK's own message.
                    boolean result = response.isResult();
                    if (result) {
                        UIUtils.showToastSafe("标记成功");
                    } else {
                        UIUtils.showToastSafe("标记失败");
                    }
                }

                @Override
                public void onFalse(ReplyAllReadRes.Response response) {
                    UIUtils.showToastSafe("标记失败");
                }

                @Override
                public void onError(String errorMessages) {
                    UIUtils.showToastSafe(errorMessages);
                }
            });
        }
    }

    /**
     * Trimmed text of the search box, the same value the watcher tests for length.
     */
    public String getSearchContent() {
        return et_search.getText().toString().trim();
    }
}
