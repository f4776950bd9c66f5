package com.talnodex.dao;

import java.util.Date;
import java.util.List;

/**
 * One day cell of the visit-plan calendar (CalendarFragment, CalendarDialog): its date, the plan
 * kept for it in v30_visitplan_tb (code and the planned customer codes), whether it is today,
 * whether a plan may still be added to it (future days), whether it is selected, and a state
 * (1 marks a cell the adapter leaves blank).
 */
public class CalendarItem {
	private Date date;
	private String code;
	private List<String> cusList;
	private int state;
	private boolean today;
	private boolean addEvent;
	private boolean select;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<String> getCusList() {
		return cusList;
	}

	public void setCusList(List<String> cusList) {
		this.cusList = cusList;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isToday() {
		return today;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public boolean isAddEvent() {
		return addEvent;
	}

	public void setAddEvent(boolean addEvent) {
		this.addEvent = addEvent;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
