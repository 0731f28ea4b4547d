/*
 * Lists five common questions as clickable rows and opens QuestionDetailActivity for the tapped
 * one, passing its number 1 to 5 as the int extra "page".
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * 常见问题页面
 */

public class CommonQuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clickable rows, one per question; each registers this activity as its listener and maps to
     * one page number in onClick.
     */
    private LinearLayout ll_question_1, ll_question_2, ll_question_3,
            ll_question_4, ll_question_5;

    /**
     * Answer texts named by question number, then part number: question 1 has two parts, 2 and 4
     * have four, 3 has one and 5 has three. This class only hides them.
     */
    private TextView tv_content1_1, tv_content1_2, tv_content2_1, tv_content2_2,
            tv_content2_3, tv_content2_4,
            tv_content3_1,
            tv_content4_1, tv_content4_2, tv_content4_3, tv_content4_4,
            tv_content5_1, tv_content5_2, tv_content5_3;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("常见问题");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_common_question);
    }

    @Override
    protected void initView() {
        // The views come from the layout set in init, so init must already have run when these
        // lookups happen.
        super.initView();
        ll_question_1 = (LinearLayout) findViewById(R.id.ll_question_1);
        ll_question_2 = (LinearLayout) findViewById(R.id.ll_question_2);
        ll_question_3 = (LinearLayout) findViewById(R.id.ll_question_3);
        ll_question_4 = (LinearLayout) findViewById(R.id.ll_question_4);
        ll_question_5 = (LinearLayout) findViewById(R.id.ll_question_5);

        tv_content1_1 = (TextView) findViewById(R.id.tv_content1_1);
        tv_content1_2 = (TextView) findViewById(R.id.tv_content1_2);
        tv_content2_1 = (TextView) findViewById(R.id.tv_content2_1);
        tv_content2_2 = (TextView) findViewById(R.id.tv_content2_2);
        tv_content2_3 = (TextView) findViewById(R.id.tv_content2_3);
        tv_content2_4 = (TextView) findViewById(R.id.tv_content2_4);
        tv_content3_1 = (TextView) findViewById(R.id.tv_content3_1);
        tv_content4_1 = (TextView) findViewById(R.id.tv_content4_1);
        tv_content4_2 = (TextView) findViewById(R.id.tv_content4_2);
        tv_content4_3 = (TextView) findViewById(R.id.tv_content4_3);
        tv_content4_4 = (TextView) findViewById(R.id.tv_content4_4);
        tv_content5_1 = (TextView) findViewById(R.id.tv_content5_1);
        tv_content5_2 = (TextView) findViewById(R.id.tv_content5_2);
        tv_content5_3 = (TextView) findViewById(R.id.tv_content5_3);

        // GONE rather than INVISIBLE, so the fourteen hidden answers take no space and the
        // question rows sit directly under each other.
        tv_content1_1.setVisibility(View.GONE);
        tv_content1_2.setVisibility(View.GONE);
        tv_content2_1.setVisibility(View.GONE);
        tv_content2_2.setVisibility(View.GONE);
        tv_content2_3.setVisibility(View.GONE);
        tv_content2_4.setVisibility(View.GONE);
        tv_content3_1.setVisibility(View.GONE);
        tv_content4_1.setVisibility(View.GONE);
        tv_content4_2.setVisibility(View.GONE);
        tv_content4_3.setVisibility(View.GONE);
        tv_content4_4.setVisibility(View.GONE);
        tv_content5_1.setVisibility(View.GONE);
        tv_content5_2.setVisibility(View.GONE);
        tv_content5_3.setVisibility(View.GONE);

        // Only the rows get a listener; the answer views stay unclickable here.
        ll_question_1.setOnClickListener(this);
        ll_question_2.setOnClickListener(this);
        ll_question_3.setOnClickListener(this);
        ll_question_4.setOnClickListener(this);
        ll_question_5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The intent is built before the id is matched; because only the five rows register this
        // listener, each click reaches one branch and the intent always carries a "page" extra.
        Intent intent = new Intent(mContext, QuestionDetailActivity.class);
        if (vId == R.id.ll_question_1) {
            intent.putExtra("page", 1);
        } else if (vId == R.id.ll_question_2) {
            intent.putExtra("page", 2);
        } else if (vId == R.id.ll_question_3) {
            intent.putExtra("page", 3);
        } else if (vId == R.id.ll_question_4) {
            intent.putExtra("page", 4);
        } else if (vId == R.id.ll_question_5) {
            intent.putExtra("page", 5);
        }
        startActivity(intent);
    }
}
