/*
 * Help screen titled "常见问题" that shows one of five question layouts, chosen by the intent's "page"
 * extra.
 */
package com.prisalin.sms_sdk.msg.activity;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

public class QuestionDetailActivity extends BaseActivity {

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("常见问题");
    }

    @Override
    protected void init() {
        super.init();
        // A missing extra defaults to page 1.
        int page = getIntent().getIntExtra("page", 1);
        // Only values 1 to 5 are matched; any other page sets no content view here, so none of the
        // question layouts is shown.
        if (page == 1) {
            setContentView(R.layout.rh_question_1);
        } else if (page == 2) {
            setContentView(R.layout.rh_question_2);
        } else if (page == 3) {
            setContentView(R.layout.rh_question_3);
        } else if (page == 4) {
            setContentView(R.layout.rh_question_4);
        } else if (page == 5) {
            setContentView(R.layout.rh_question_5);
        }
    }

}
