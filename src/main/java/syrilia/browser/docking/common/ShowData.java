/*
 * Pairs an id with a description as a serializable item, as built for the curve setting lists.
 * toString returns the description, so Swing lists and tables that render with toString show it.
 */
package syrilia.browser.docking.common;

import java.io.Serializable;

public class ShowData implements Serializable{
	private String id="";
	private String descr="";
	public ShowData(String id,String descr){
		// A null id or descr fails with NullPointerException on length(); the setters below skip
		// this check.
		if(id.length()==0||descr.length()==0){
			throw new IllegalArgumentException("ShowData 中id 和 descr都不能为空");
		}else{
			this.id=id;
			this.descr=descr;
		}
	}
	public String toString(){
		return this.descr;
	}
	public boolean equals(Object object){
	   if(object instanceof ShowData){
		   return ((ShowData)object).getId().equals(getId())&&((ShowData)object).getDescr().equals(getDescr());
	   }else{
		   return false;
	   }
	}
	
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
