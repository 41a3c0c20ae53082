/*
 * Lists the events of one clicked calendar day, with one row per entry in the title list. Each row
 * shows the clicked date as day number, uppercase short month and year, plus the event title and
 * description at the row's position. The clicked date comes in as an "MM/dd/yyyy" string and is
 * parsed again on every getView call. setinflator must be called before the list asks for views,
 * because getView inflates new rows with the inflater it stores and loads fonts through the
 * context it stores.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> eventTitle ;
	ArrayList<String> eventDescription;
	Context activity;
	LayoutInflater minflator;
	/**
	 * Kept from the constructor and only logged in getView; the row's date comes from dateclick.
	 */
	Date date;
	/**
	 * Must be in month/day/year form with slashes so that the parse in getView works.
	 */
	String dateclick;
	List<Event> events;

	/**
	 * The constructor's context goes into the activity field; the inflater stays unset until
	 * setinflator is called.
	 */
	public CalendarAdapter(Context context ,Date date ,String date1,ArrayList<String> eventTitle,ArrayList<String> eventDescription) {
		this.activity = context;
		this.date = date;
		this.eventTitle = eventTitle;
		this.eventDescription = eventDescription;
		this.dateclick=date1;
		
		
	}
	/******************************************************************************************
	 * 	used to set getcount value
	 ******************************************************************************************/
	@Override
	public int getCount() {
		
		// The number of titles sets the number of rows, so the description list needs at least as
		// many entries.
		return eventTitle.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	/******************************************************************************************
	 * 	Builds an event row showing the clicked date with the event title and description.
	 ******************************************************************************************/
	
	@SuppressLint("SimpleDateFormat") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// A new row is inflated only when no recycled view is supplied, and this uses the inflater
		// from setinflator.
		if (convertView == null) {
			LayoutInflater mInflater = minflator;
			v = mInflater.inflate(R.layout.calender_event_row_new, parent, false);
		} else {
			v = convertView;
		}
		LinearLayout datelay = (LinearLayout)v.findViewById(R.id.datelay);
		LinearLayout maonthyearlay = (LinearLayout)v.findViewById(R.id.maonthyearlay);
		LinearLayout timelay = (LinearLayout)v.findViewById(R.id.timelay);
		TextView line = (TextView)v.findViewById(R.id.line);
		TextView time = (TextView)v.findViewById(R.id.time);
		TextView event = (TextView)v.findViewById(R.id.event);
		TextView description =(TextView)v.findViewById(R.id.description);
		TextView date = (TextView)v.findViewById(R.id.dayDD);
		TextView month = (TextView)v.findViewById(R.id.monthDD);
		TextView year = (TextView)v.findViewById(R.id.yearDD);
		// Fonts are loaded from the app's assets on every getView call. The file names must match
		// files in assets, or createFromAsset throws.
		Typeface tf = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular_0.ttf");
		Typeface tf1 = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular_0.ttf");
		Typeface tf3 = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Semibold.ttf");
		Typeface tf2 = Typeface.createFromAsset(activity.getAssets(), "raavi.ttf");
		event.setTypeface(tf3);
		// Selecting the title view starts a marquee scroll if its layout uses marquee ellipsizing.
		event.setSelected(true);
		description.setTypeface(tf2);
		date.setTypeface(tf);month.setTypeface(tf);
		year.setTypeface(tf1);

		Log.v("date!!!!", String.valueOf(this.date));
		Log.v("dateclick!!!!", dateclick);
		Log.v("newEventTitle!!!!", String.valueOf(eventTitle));
		Log.v("newEventDescription!!!!", String.valueOf(eventDescription));
		String dateInString = dateclick;

		// SimpleDateFormat is lenient by default, so an out-of-range value such as month 13 rolls
		// into the next year instead of failing to parse.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		java.util.Date date2=null;
		try {
			 date2 =  sdf.parse(dateInString);

		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		

		Calendar cal = Calendar.getInstance();
		cal.setTime(date2);
		SimpleDateFormat month_date = new SimpleDateFormat("MMM");
		SimpleDateFormat year_date = new SimpleDateFormat("yyyy");



		// DAY_OF_MONTH is a plain int, so "07" in the string is shown as 7.
		int dummyDate = cal.get(Calendar.DAY_OF_MONTH);
		// "MMM" gives the short month name in the default locale, which is then uppercased; in
		// English, "Mar" becomes "MAR".
		String monthname = month_date.format(date2).toUpperCase();
		String year1 = year_date.format(date2);
		SimpleDateFormat f = new SimpleDateFormat("hh:mm a");

		String tymefmt = f.format(date2);	

		// Here, date is the row's TextView, which shadows the Date field of the same name.
		date.setText(""+dummyDate);
		month.setText(""+monthname);
		year.setText(""+year1);
		
		// Each of the three cases gives lay_d_3rd to the date block and title text, and lay_my_3rd
		// to the month-year and time blocks.
		if(eventTitle.size()==1){
			datelay.setBackgroundResource(R.color.lay_d_3rd);
			maonthyearlay.setBackgroundResource(R.color.lay_my_3rd);
			timelay.setBackgroundResource(R.color.lay_my_3rd);

			event.setTextColor(activity.getResources().getColor(R.color.lay_d_3rd));
	}else if((eventTitle.size()==2))	{
				datelay.setBackgroundResource(R.color.lay_d_3rd);
				maonthyearlay.setBackgroundResource(R.color.lay_my_3rd);
				timelay.setBackgroundResource(R.color.lay_my_3rd);
				event.setTextColor(activity.getResources().getColor(R.color.lay_d_3rd));
} else {
	datelay.setBackgroundResource(R.color.lay_d_3rd);
	maonthyearlay.setBackgroundResource(R.color.lay_my_3rd);
	timelay.setBackgroundResource(R.color.lay_my_3rd);
	event.setTextColor(activity.getResources().getColor(R.color.lay_d_3rd));
}
		
	
		// The title and description depend on the row position, while every row shows the same
		// clicked date.
		event.setText(eventTitle.get(position));
		description.setText(eventDescription.get(position));

		return v;

	
	}
	
	/******************************************************************************************
	 * 	 Used to set the layout inflater and context
	 ******************************************************************************************/
	public void setinflator(LayoutInflater minflator, Context activity) {
		this.minflator=minflator;
		this.activity=activity;
	
		
	}	

}
