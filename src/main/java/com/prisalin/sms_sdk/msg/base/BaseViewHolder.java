/*
 * RecyclerView holder that looks up child views of its row by id and caches each one in a
 * SparseArray. Repeated binds of the same row then skip findViewById. setText returns the holder
 * so calls can be chained.
 */
package com.prisalin.sms_sdk.msg.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	private       View              convertView;
	private final SparseArray<View> views;

	public BaseViewHolder(View view) {
		super(view);
		views = new SparseArray<>();
		convertView = view;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T retrieveView(int viewId) {
		View v = views.get(viewId);
		if (v == null) {
			v = convertView.findViewById(viewId);
			views.put(viewId, v);
		}
		return (T) v;
	}

	public BaseViewHolder setText(int viewId, CharSequence value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	public View getView(int resId){
		return retrieveView(resId);
	}

	public TextView getTextView(int resId){
		return retrieveView(resId);
	}
}
