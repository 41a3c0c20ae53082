/*
 * Holds the values of one message row: day, month and year, time, subject, read marker, master id,
 * message id, display and source strings, the total message count, and the MessageList that
 * created it. Each value is set by the constructor and exposed through a matching getter and
 * setter, with no checks or conversions.
 */
package com.soltarex.android.Bishop.SchoolApp;

public class MessageListRow {

	/**
	 * Holds a MessageList, not an Android Context, despite the field name.
	 */
	private MessageList Context;
	private String month_year1;
	private String time1;
	private String MessageReadOn1;
	private String subject1;
	private String messageids1;
	private String DisplayAslist1;
	private String MessageSourcelist1;
	private int date1;
	/**
	 * Integer id, stored separately from the String id in messageids1.
	 */
	private int MobileMessageMasterId1 ;
	private int totalMessages1;
	
	
	/**
	 * Parameters come in the same order as the MessageListAdapter constructor's columns, so one
	 * element from each adapter array fills one row. Several neighbouring parameters share a type,
	 * so the compiler cannot catch arguments passed out of order.
	 */
	public MessageListRow(MessageList c, int date, String month_year, String time, String subject,
			int totalMessages, String MessageReadOn,int MobileMessageMasterId, String messageids1,String  DisplayAslist1,String MessageSourcelist1)

	{
		this.Context = c;
		this.date1 = date;
		this.month_year1 = month_year;
		this.time1 = time;
		this.subject1 = subject;
		this.totalMessages1 = totalMessages;
		this.MessageReadOn1=MessageReadOn;
		this.MobileMessageMasterId1=MobileMessageMasterId;
		this.messageids1=messageids1;
		this.DisplayAslist1=DisplayAslist1;
		this.MessageSourcelist1=MessageSourcelist1;
	}

	public MessageList getContext() {
		return Context;
	}

	public void setContext(MessageList context) {
		Context = context;
	}

	public String getMonth_year1() {
		return month_year1;
	}

	public void setMonth_year1(String month_year1) {
		this.month_year1 = month_year1;
	}

	public String getTime1() {
		return time1;
	}

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public String getSubject1() {
		return subject1;
	}

	public void setSubject1(String subject1) {
		this.subject1 = subject1;
	}

	public String getMessageReadOn1() {
		return MessageReadOn1;
	}

	public void setMessageReadOn1(String messageReadOn1) {
		MessageReadOn1 = messageReadOn1;
	}

	public String getMessageids1() {
		return messageids1;
	}

	public void setMessageids1(String messageids1) {
		this.messageids1 = messageids1;
	}

	public String getDisplayAslist1() {
		return DisplayAslist1;
	}

	public void setDisplayAslist1(String displayAslist1) {
		DisplayAslist1 = displayAslist1;
	}

	public String getMessageSourcelist1() {
		return MessageSourcelist1;
	}

	public void setMessageSourcelist1(String messageSourcelist1) {
		MessageSourcelist1 = messageSourcelist1;
	}

	public int getDate1() {
		return date1;
	}

	public void setDate1(int date1) {
		this.date1 = date1;
	}

	public int getMobileMessageMasterId1() {
		return MobileMessageMasterId1;
	}

	public void setMobileMessageMasterId1(int mobileMessageMasterId1) {
		MobileMessageMasterId1 = mobileMessageMasterId1;
	}

	public int getTotalMessages1() {
		return totalMessages1;
	}

	public void setTotalMessages1(int totalMessages1) {
		this.totalMessages1 = totalMessages1;
	}

}
