/*
 * Carries one page of a paged result: counters for the current, next and last page, the page size,
 * page and record totals, first and last markers, start and end rows, two flags and the page's
 * Datalist entries. Each setter only stores its value and each getter returns it, so no field is
 * checked against or derived from another. For example, totalpage is not computed here from
 * totalrecord and pagesize.
 */
package com.calvetro.app.register.selectschoolbean;

import java.util.List;

public class Data {

	private int currentpage;
	private int nextpage;
	private int lastpage;
	private int pagesize;
	private int totalpage;
	private int totalrecord;
	/**
	 * Holds the list reference as given, and it stays null until setDatalist is called.
	 */
	private List<Datalist> datalist;
	/**
	 * Both flags default to false until they are set.
	 */
	private boolean hashlastpage;
	private boolean hashnextpage;
	private int first;
	private int last;
	private int startrow;
	private int endrow;
	
	public void setCurrentpage(int currentpage){
		this.currentpage = currentpage;
	}
	public int getCurrentpage(){
		return currentpage;
	}

	public void setNextpage(int nextpage){
		this.nextpage = nextpage;
	}
	public int getNextpage(){
		return nextpage;
	}

	public void setLastpage(int lastpage){
		this.lastpage = lastpage;
	}
	public int getLastpage(){
		return lastpage;
	}

	public void setPagesize(int pagesize){
		this.pagesize = pagesize;
	}
	public int getPagesize(){
		return pagesize;
	}

	public void setTotalpage(int totalpage){
		this.totalpage = totalpage;
	}
	public int getTotalpage(){
		return totalpage;
	}

	public void setTotalrecord(int totalrecord){
		this.totalrecord = totalrecord;
	}
	public int getTotalrecord(){
		return totalrecord;
	}

	public void setDatalist(List<Datalist> datalist){
		this.datalist = datalist;
	}
	public List<Datalist> getDatalist(){
		return datalist;
	}

	public void setHashlastpage(boolean hashlastpage){
		this.hashlastpage = hashlastpage;
	}
	public boolean getHashlastpage(){
		return hashlastpage;
	}

	public void setHashnextpage(boolean hashnextpage){
		this.hashnextpage = hashnextpage;
	}
	public boolean getHashnextpage(){
		return hashnextpage;
	}

	public void setFirst(int first){
		this.first = first;
	}
	public int getFirst(){
		return first;
	}

	public void setLast(int last){
		this.last = last;
	}
	public int getLast(){
		return last;
	}

	public void setStartrow(int startrow){
		this.startrow = startrow;
	}
	public int getStartrow(){
		return startrow;
	}

	public void setEndrow(int endrow){
		this.endrow = endrow;
	}
	public int getEndrow(){
		return endrow;
	}

}
