/*
 * Hosts the call-record pages in a ViewPager; the search box triggers editSearch on the visible
 * page, and getSearchContent gives the query text a page can read back.
 */
package com.prisalin.sms_sdk.call.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.CallRecordPageAdapter;
import com.prisalin.sms_sdk.call.fragment.CallRecordFragment;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * 通话记录：CallRecordPageAdapter的页面加搜索框，输入满4位时当前页按该内容重新查询。
 */
public class CallRecordActivity extends BaseActivity {
    private CallRecordPageAdapter adapter;
    private ViewPager view_pager;
    private EditText et_search;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_clock_record);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("通话记录");
    }

    @Override
    protected void initView() {
        super.initView();
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        et_search = (EditText) findViewById(R.id.et_search);

        // Uses the support fragment manager, so the pages live with this activity.
        adapter = new CallRecordPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces around the digits do not count toward the length.
                String text = s.toString().trim();
                // Cleared text also calls editSearch, and getSearchContent then returns the empty
                // string. Typing "12345" fires only at "1234"; lengths 1 to 3 and above 4 do
                // nothing.
                if (text.length() == 4 || text.length() == 0) {
                    ((CallRecordFragment) adapter.instantiateItem(view_pager, view_pager.getCurrentItem())).editSearch();
                }
            }
        });
    }

    /**
     * 获取输入框内容，去空格后恰为4位才作为查询条件，否则为空
     */
    public String getSearchContent() {
        String searchContent = et_search.getText().toString().trim();
        // " 1234 " yields "1234"; "123" or "12345" yield "".
        return searchContent.length() == 4 ? searchContent : "";
    }
}
