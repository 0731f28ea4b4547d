/*
 * Shows clock records in two tabbed pages of one ViewPager, each a ClockRecordFragment, with a
 * shared search box and a top-right delete/cancel toggle. The activity keeps direct references to
 * both fragments and routes every action to the one at the pager's current item: typing in the
 * box, the "refreshClock" EventBus event and the toggle all call page0 or page1. Fragments can
 * read the filter back through getSearchContent, which only yields a 4-character entry.
 * Registration with EventBus in init is paired with unregistration in onDestroy.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ClockPageAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.EventCenter;
import com.prisalin.sms_sdk.msg.fragment.ClockRecordFragment;
import com.prisalin.sms_sdk.msg.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockRecordActivity extends BaseActivity implements View.OnClickListener {
    private ClockPageAdapter adapter;
    /**
     * Filled once in initView, so events and clicks can be forwarded without looking the fragments
     * up each time.
     */
    private ClockRecordFragment page0, page1;
    private ViewPager view_pager;
    private EditText et_search;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_msg_top_tab_bar);
        setTopTitleAndLeftAndRight("");
        setTopRightText("删除");
        // The activity handles this click itself, but onClick only reacts when the clicked view's
        // id is R.id.tv_right.
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_clock_record);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        et_search = (EditText) findViewById(R.id.et_search);

        adapter = new ClockPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // A limit of 1 keeps the neighbour of the current page alive, so with these two pages both
        // fragments stay in memory and page0 and page1 remain valid while the user swipes.
        view_pager.setOffscreenPageLimit(1);
        // instantiateItem is bracketed by startUpdate and finishUpdate, as the PagerAdapter
        // contract requires, so the fragments for positions 0 and 1 are obtained now and usable
        // before the first layout.
        adapter.startUpdate(view_pager);
        page0 = (ClockRecordFragment) adapter.instantiateItem(view_pager, 0);
        page1 = (ClockRecordFragment) adapter.instantiateItem(view_pager, 1);
        adapter.finishUpdate(view_pager);
        tab_layout.setupWithViewPager(view_pager);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches when the trimmed text is exactly 4 characters long, matching
                // getSearchContent, and refreshes when the text is cleared.
                String text = s.toString().trim();
                if (text.length() == 4 || text.length() == 0) {
                    if (view_pager.getCurrentItem() == 0) {
                        page0.editSearch();
                    } else {
                        page1.editSearch();
                    }
                }
            }
        });
    }

    /**
     * 获取输入框内容
     */
    public String getSearchContent() {
        // Trimmed first, so " 1234 " yields "1234", while "123" or "12345" yield the empty string.
        String searchContent = et_search.getText().toString().trim();
        if (searchContent.length() == 4) {
            return searchContent;
        }
        return "";
    }

    /**
     * EventBus监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // A null event or any other code is ignored; because delivery is on the main thread,
        // touching the pager and fragments here is allowed.
        if (eventCenter != null && StringUtils.equals("refreshClock", eventCenter.getEventCode())) {
            if (view_pager.getCurrentItem() == 0) {
                page0.editSearch();
            } else {
                page1.editSearch();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            // The result of showDelete on whichever page is current drives the label: true
            // switches it to the cancel text, false restores the delete text.
            boolean isVisible = view_pager.getCurrentItem() == 0 ? page0.showDelete() : page1.showDelete();
            refreshRightText(isVisible);
        }
    }

    /**
     * 刷新右上角删除或取消按钮的文字
     */
    public void refreshRightText(boolean isVisible) {
        mTopRightText.setText(isVisible ? "取消" : "删除");
    }
}
