/*
 * Builds a grid from stored string arrays: setHeader and addContent only record data, and nothing
 * appears until refreshTable discards all rows and rebuilds a header row followed by one row per
 * content array in insertion order. clearTableContents returns this so a clear can be chained with
 * a refresh.
 */
package com.prisalin.sms_sdk.msg.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单表格：一行表头加若干内容行，refreshTable 后显示
 */
public class TableView extends TableLayout {
    private String[] header = new String[0];
    private final List<String[]> contents = new ArrayList<>();

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
        // The gray background shows through the 1-pixel cell margins set in addRow, drawing the
        // grid lines.
        setBackgroundColor(Color.parseColor("#DDDDDD"));
    }

    public TableView clearTableContents() {
        header = new String[0];
        contents.clear();
        return this;
    }

    public void setHeader(String... header) {
        // Stores the array itself; a caller that passes an explicit array and changes it later
        // sees the change on the next refresh.
        this.header = header;
    }

    public void addContent(String... content) {
        contents.add(content);
    }

    public void refreshTable() {
        // Without this, each refresh would append duplicate rows below the old ones.
        removeAllViews();
        addRow(header, true);
        for (String[] content : contents) {
            addRow(content, false);
        }
    }

    private void addRow(String[] cells, boolean isHeader) {
        TableRow row = new TableRow(getContext());
        // 6 dp in pixels, truncated: density 2.75 gives 16.5, so 16.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        // Rows may differ in cell count; a null array here throws NullPointerException.
        for (String cell : cells) {
            TextView tv = new TextView(getContext());
            tv.setText(cell);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(isHeader ? Color.BLACK : Color.DKGRAY);
            tv.setBackgroundColor(isHeader ? Color.parseColor("#F5F5F5") : Color.WHITE);
            TableRow.LayoutParams lp = new TableRow.LayoutParams();
            lp.setMargins(1, 1, 1, 1);
            row.addView(tv, lp);
        }
        addView(row);
    }
}
