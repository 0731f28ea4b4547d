/*
 * Generic RecyclerView adapter that keeps its own item list in mData. Each row is inflated from
 * the layout id a subclass returns from setLayoutRes, wrapped in a BaseViewHolder, and filled by
 * the subclass's convert with the item at that position. setData replaces the list, addData
 * appends to it, and both then redraw the whole list.
 */
package com.prisalin.sms_sdk.msg.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	protected Context mContext;
	protected List<T> mData = new ArrayList<T>();

	public BaseQuickAdapter(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Clears first, so passing null leaves the adapter empty rather than keeping the old rows.
	 */
	public void setData(List<T> dataL) {
		mData.clear();
		if(dataL!=null){
			mData.addAll(dataL);
		}

		notifyDataSetChanged();
	}


	/**
	 * Appends without clearing; a null list changes nothing but still triggers a full refresh.
	 */
	public void addData(List<T> dataL){
		if(dataL!=null){
			mData.addAll(dataL);
		}

		notifyDataSetChanged();
	}

	public List<T> getData(){
		return mData;
	}

	public T getItem(int idx){
		// An index at or past the end gives null instead of throwing.
		if(idx>=mData.size())return null;
		return mData.get(idx);
	}

	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row view itself.
		View v = LayoutInflater.from(mContext).inflate(setLayoutRes(viewType),parent,false);
		return new BaseViewHolder(v);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		convert(holder, mData.get(position), position);
	}

	@Override
	public int getItemCount() {
		if(mData == null){
			return 0;
		}
		return mData.size();
	}

	protected abstract void convert(BaseViewHolder holder, T bean, int position);

	protected abstract int setLayoutRes(int viewType);


}
