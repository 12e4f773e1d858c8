/*
 * A data record only: DatabaseHelper fills the public fields and the session screens read them
 * directly, using id as the row key and sessionId to find the session's presentations.
 */
package com.zalrodor.cva;

/**
 * Plain holder for one session record, as DatabaseHelper reads it. Every string field may be null.
 */
public class SessionModel {
	public int id;
	public String sessionId;
	public String title;
	public String number;
	public String begin;
	public String end;
	public String day;
	public String sessionType;
	public String cme;
	public String ippLink;
	public String room;
	public String roomShortname;
	public String roomPlan;
	public String roomLevel;
	public String roomHashtag;
	public String moderator;
	public String sessionBody;
}
