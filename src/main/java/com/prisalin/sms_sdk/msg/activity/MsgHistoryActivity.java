/*
 * Hosts a pager of history pages, titled as SMS or voice records, with a search box and a
 * year-month picker that both filter the visible page. The starting index comes from the
 * current_position extra read in init. initActionBar uses it for the title and initView uses it to
 * select the page, so init has to run before both. Each filter change calls searchRefresh on the
 * fragment at the pager's current index. The current filter values are exposed through
 * getSearchContent and getDateTime.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.HistoryPageAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.TimePickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.CustomListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnTimeSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;
import com.prisalin.sms_sdk.msg.fragment.HistoryPageFragment;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

public class MsgHistoryActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;
    private ImageView iv_calendar_selection;
    private ViewPager view_pager;

    private HistoryPageAdapter adapter;
    /**
     * Defaults to 0, which gives the SMS title; any other value gives the voice title.
     */
    public int pagePosition;
    private TimePickerView pvCustomTime;
    /**
     * Month filter formatted with DateFormatUtils.dateFormatYM; it stays "" until the picker is
     * confirmed and nothing here resets it afterwards.
     */
    private String dateTime = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_history);
        pagePosition = getIntent().getIntExtra("current_position", 0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        if (pagePosition == 0) {
            setTopTitleAndLeft("短信记录");
        } else {
            setTopTitleAndLeft("语音记录");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        et_search = (EditText) findViewById(R.id.et_search);
        iv_calendar_selection = (ImageView) findViewById(R.id.iv_calendar_selection);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        iv_calendar_selection.setOnClickListener(this);

        adapter = new HistoryPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the visible one alive, so nearby fragments are
        // not rebuilt on swipe.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setCurrentItem(pagePosition);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches when the trimmed text is exactly 4 characters long, matching
                // getSearchContent, and refreshes when the text is cleared.
                String text = editable.toString().trim();
                if (text.length() == 4 || text.length() == 0) {
                    int current = view_pager.getCurrentItem();
                    // Only the fragment at the current index is refreshed, and the index is passed
                    // along; other pages keep their previous results.
                    HistoryPageFragment fragment = (HistoryPageFragment) adapter.instantiateItem(view_pager, current);
                    fragment.searchRefresh(current);
                }

            }
        });
        initNoLinkOptionsPicker();
    }

    /**
     * 年月选择器（自定义布局）
     *
     */
    private void initNoLinkOptionsPicker() {

        // Builds the picker once, here, so onClick can show it; the selectable range runs from the
        // fixed start below up to the current moment, and the picker opens on now.
        Calendar now = Calendar.getInstance(); // 当前日期
        Calendar startDate = Calendar.getInstance(); // 2019.01.01
        // Calendar months start at zero, so 0 is January.
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance(); // 至今

        // Confirming a month stores it in dateTime and refreshes the current page by the same path
        // as the search box.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                dateTime = DateFormatUtils.getStringByFormat(date, DateFormatUtils.dateFormatYM);
                //刷新数据
                int current = view_pager.getCurrentItem();
                HistoryPageFragment fragment = (HistoryPageFragment) adapter.instantiateItem(view_pager, current);
                fragment.searchRefresh(current);
            }
        })
                .setDate(now)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.rh_pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The finish button pushes the wheel selection to the listener above and
                        // then closes; the cancel button only closes, leaving dateTime unchanged.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(17)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(40, -40, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Returns the trimmed text only when it has exactly four characters; for example " 1234 "
     * gives "1234", while "12" or "12345" give "".
     */
    public String getSearchContent() {
        String searchConetnt = et_search.getText().toString().trim();
        if (searchConetnt.length() == 4) {
            return searchConetnt;
        } else {
            return "";
        }
    }


    @Override
    public void onClick(View view) {
        // Only the calendar icon is registered with this listener in initView, so this is the one
        // id handled.
        if (view.getId() == R.id.iv_calendar_selection) {
            pvCustomTime.show();
        }
    }

}
