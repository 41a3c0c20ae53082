/*
 * Renders one attendance row per entry of parallel string lists built by ViewAttendance, where
 * index i in every list belongs to the same row. getView inflates or reuses the row layout, fills
 * the month, class, attended and percentage text, and attaches a click handler. Clicking a row
 * other than "Total" opens ViewAttendanceDetails with that row's year, month number, name and
 * percentage, then finishes the hosting activity. setInflater must be called before the list first
 * draws.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewAttendanceAdapter extends BaseAdapter{

	/**
	 * Both are set only by setInflater, and minflater is what getView uses to inflate rows.
	 */
	public Context activity;
	public LayoutInflater minflater;
	Context context;
	ArrayList<String> monthno = new ArrayList<String>();
	ArrayList<String> yearno = new ArrayList<String>();
	ArrayList<String> month = new ArrayList<String>();
	ArrayList<String> classes = new ArrayList<String>();
	ArrayList<String> attendedclass = new ArrayList<String>();
	ArrayList<String> percentage = new ArrayList<String>();
	/**
	 * Starts as the constructor argument, and every getCount call overwrites it with the month
	 * list size. getView then uses it to find the last row.
	 */
	int size;
	LinearLayout linearLayout;
	/**
	 * Reassigned on every getView call, so they only ever refer to the views of the row built most
	 * recently.
	 */
	TextView monthname,clas,attended,perc,clastext,attendedtext,perctext,total;
	View view;
	/**
	 * Keeps references to the caller's lists rather than copies. The context must be an Activity,
	 * because the click handler casts it to finish it.
	 */
	public ViewAttendanceAdapter(ViewAttendance viewAttendance,ArrayList<String> Monthno,
			ArrayList<String> Yearno,ArrayList<String> Month,ArrayList<String> Class,
				ArrayList<String> Attended,ArrayList<String> Percentage,int size ) {

		context=viewAttendance;
		monthno=Monthno;
		yearno=Yearno;
		month=Month;
		classes=Class;
		attendedclass=Attended;
		percentage=Percentage;
		this.size=size;
	}

	public void setInflater(LayoutInflater inflater,Context context) {
		this.minflater = inflater;
		this.activity = context;
	}

	@Override
	public int getCount() {
		// The count comes from the month list, so every other list must hold at least as many
		// entries.
		size=month.size();
		return month.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items are not exposed through getItem or getItemId. Rows read the lists directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 view = convertView;
		
		// A recycled row view is reused as it is. A new one is inflated against the parent without
		// being attached to it.
		if (convertView == null) {
			LayoutInflater vi = minflater;
			view = vi.inflate(R.layout.custom_rows_for_viewattendance, parent,false);
			
		}
		linearLayout=(LinearLayout) view.findViewById(R.id.linearlay);
		monthname=(TextView)view.findViewById(R.id.month);
		clas=(TextView)view.findViewById(R.id.classes);
		attended=(TextView)view.findViewById(R.id.attended);
		perc=(TextView)view.findViewById(R.id.percentage);
		total=(TextView)view.findViewById(R.id.textView1);
		clastext=(TextView)view.findViewById(R.id.textView3);
		attendedtext=(TextView)view.findViewById(R.id.textView4);
		perctext=(TextView)view.findViewById(R.id.textView5);
		// A new listener is set on every bind and captures the current position, so a recycled row
		// always opens the row it now shows.
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the "Total" row opens no details
				if(!month.get(position).equalsIgnoreCase("Total"))
				{
				Intent intent = new Intent(context,ViewAttendanceDetails.class);
				intent.putExtra("ACAYEAR", yearno.get(position));
				intent.putExtra("MONTH", monthno.get(position));
				intent.putExtra("MONTHNAME", month.get(position));
				intent.putExtra("PERCENTAGE", percentage.get(position));
				context.startActivity(intent);
				((Activity) context).finish();
				}
				
			}
		});
	
		final Typeface type = Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular_0.ttf");
		monthname.setTypeface(type);
		clas.setTypeface(type);
		attended.setTypeface(type);
		perc.setTypeface(type);
		total.setTypeface(type);
		clastext.setTypeface(type);
		attendedtext.setTypeface(type);
		perctext.setTypeface(type);
		// When the last entry is "Total", every row shows its name only in the total view and
		// blanks monthname. For example, ["June","Total"] gives size 2 and month.get(1) is
		// "Total", so the June row is also blanked. Otherwise both views show the name.
		if(month.get(size-1).equalsIgnoreCase("total")){
			total.setText(month.get(position));
			monthname.setText("");
			clas.setText(classes.get(position));
			attended.setText(attendedclass.get(position));
			perc.setText(percentage.get(position));
		}
		else{
			total.setText(month.get(position));
			monthname.setText(month.get(position));
			clas.setText(classes.get(position));
			attended.setText(attendedclass.get(position));
			perc.setText(percentage.get(position));
		}
		
		return view;
	}

}
