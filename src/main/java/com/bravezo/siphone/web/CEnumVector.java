/*
 * A linear list of key, callback name and index triples with lookups in both directions; AddItem
 * accepts duplicate keys and duplicate indexes.
 */
package com.bravezo.siphone.web;

import java.util.ArrayList;
import java.util.List;

//名称(key)、回调函数名(func)、索引(index)对照表
public class CEnumVector {
	private static class Item {
		String key;
		String func;
		int index;
	}

	private List<Item> _items = new ArrayList<Item>();

	public void AddItem(String key, String func, int index)
	{
		Item item = new Item();
		item.key = key;
		item.func = func;
		item.index = index;
		_items.add(item);
	}

	public int GetItemSize()
	{
		return _items.size();
	}

	//未找到返回-1
	public int GetIndexValueByKey(String key)
	{
		// The first item with a matching key wins.
		for (Item item : _items)
			if (item.key.equals(key))
				return item.index;
		return -1;
	}

	//index为-1时保留原索引
	public void SetItemValue(String key, String func, int index)
	{
		// Updates every item with this key; an unknown key changes nothing.
		for (Item item : _items)
			if (item.key.equals(key)) {
				item.func = func;
				if (index != -1)
					item.index = index;
			}
	}

	//未找到返回""
	public String GetFunValueByIndex(int index)
	{
		// If two items share index 5, the earlier one's func is returned.
		for (Item item : _items)
			if (item.index == index)
				return item.func;
		return "";
	}
}
