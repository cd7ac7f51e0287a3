/*
 * Wraps a list of RowItem rows and is created only through getBean, which stores the given list
 * itself rather than a copy. Adding and iterating first create an empty ArrayList when the list is
 * null, while getItems returns null until then. getColumnCount takes the field count of the first
 * row only.
 */
package syrilia.browser.docking.device;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 此处的类型 T 是指每一条能够展示为一行数据信息的bean信息项
 * <li> bean中需要设置多少条行数据</li>
 * <li> 每条行数据需要设置多少个单元格数据</li>
 */
public class InformationBean<T extends RowItem> {

	private List<T> items = null;
	
	private InformationBean(List<T> items){
		this.setItems(items);
	}

	public List<T> getItems() {
		return items;
	}
	
	public ListIterator<T> getIterator(){
		if(items == null)
			initItems();
		return items.listIterator();
	}

	public void setItems(List<T> items) {
		this.items = items;
	}
	
	public T getIndexOf(int index){
		if(items != null && items.size() > index)
			return items.get(index);
		else
			return null;
	}
	
	public void addItems(T item){
		if(items == null)
			initItems();
		items.add(item);
	}
	
	public void addBean(InformationBean<T> bean){
		if(bean == null)
			return;
		if(items == null)
			initItems();
		items.addAll(bean.getItems());
	}
	
	/**
	 * Replaces the element at index through List.set, so the index must be below the current size;
	 * on a fresh empty list this throws.
	 */
	public void insert(int index,T item){
		if(items == null)
			initItems();
		items.set(index, item);
	}
	
	/**
	 * 获取数据行数
	 */
	public int getRowCount(){
		if(items == null)
			return 0;
		return items.size();
	}
	
	/**
	 * 获取首行数据的列数
	 */
	public int getColumnCount(){
		if(isEmpty())
			return 0;
		return getIndexOf(0).getFieldsCount();
	}
	
	public boolean isEmpty(){
		// A null list counts as empty, since getRowCount returns 0 for it.
		return getRowCount() == 0? true : false;
	}
	
	private void initItems(){
		items = new ArrayList<T>();
	}
	
	public static final <T extends RowItem> InformationBean<T> getBean(List<T> items){
		return new InformationBean<T>(items);
	}
}
