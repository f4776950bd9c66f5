package com.ellaza.mapdal;

/**
 * A calendar date and time of day as the native side passes it (sunrise/sunset times, licence
 * update and expiry times). All fields 0 means "not known".
 */
public class DateTime {
	public short year;
	public short month;
	public short day;
	public short hours;
	public short minutes;
	public short seconds;

	public DateTime(short year, short month, short day, short hours, short minutes, short seconds) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}
}
