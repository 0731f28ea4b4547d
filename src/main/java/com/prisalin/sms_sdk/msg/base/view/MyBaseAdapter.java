/*
 * ListView adapter base that inflates setLayoutRes once per recycled row. It hands each row, with
 * its ViewHolder, to the subclass's four-argument getView. The list helpers change mList and then
 * notify, so the ListView redraws after each change.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类。mList 始终是同一个 ArrayList：setData 复制内容进来，getData 返回它本身。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    protected abstract int setLayoutRes();

    protected abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a new holder stored as its tag; a recycled row brings its holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(setLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    public List<T> getData() {
        return mList;
    }

    public void setData(List<T> list) {
        // Passing getData() itself skips the clear, which would otherwise empty the source before
        // copying. A null list leaves the data empty.
        if (list != mList) {
            mList.clear();
            if (list != null) mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(T t) {
        mList.add(t);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        // Removes only the first element equal to t, if there is one.
        mList.remove(t);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 每个 convertView 一个，缓存其子 View
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public View findView(View convertView, int id) {
            View v = views.get(id);
            if (v == null) {
                // Each id is looked up once; afterwards this row's cached view is returned.
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return v;
        }
    }
}
