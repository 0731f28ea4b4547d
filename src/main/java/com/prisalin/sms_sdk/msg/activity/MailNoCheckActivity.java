/*
 * Lets the user complete phone numbers for the entries received in the "queryList" extra, shown
 * through MailNoCheckAdapter. Save walks the adapter's data: the first entry whose isNumChecked is
 * false shows a reminder dialog and stops. If every entry passes, the list goes back in the same
 * extra with result code 103 and the activity finishes.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.MailNoCheckAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 补全手机号页面
 */

public class MailNoCheckActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_number_list;
    private TextView tv_save;

    private MailNoCheckAdapter adapter;

    private MaterialDialog dialog;

    private ArrayList<MsgInfoListBean> queryList;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("补全手机号");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_mailno_check);

        // Read in init so the list is ready when initView hands it to the adapter.
        queryList = getIntent().getParcelableArrayListExtra("queryList");
    }

    @Override
    protected void initView() {
        super.initView();
        lv_number_list = (ListView) findViewById(R.id.lv_number_list);
        tv_save = (TextView) findViewById(R.id.tv_save);

        adapter = new MailNoCheckAdapter(mContext);
        adapter.setData(queryList);
        lv_number_list.setAdapter(adapter);

        tv_save.setOnClickListener(this);

        initDialog();
    }

    private void initDialog() {
        dialog = new MaterialDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("部分单号无法发送短信，请补全手机号。");
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            List<MsgInfoListBean> list = adapter.getData();
            // With an empty list the loop body never runs, so save then neither warns nor returns
            // a result.
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isNumChecked()) {
                    dialog.show();
                    return;
                }
                // The result is built only at the last index, which is reached only when every
                // earlier entry has already passed the check.
                if (i == list.size() - 1) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("queryList", new ArrayList<>(list));
                    setResult(103, intent);
                    finish();
                }
            }
        }
    }
}
