/*
 * Shows a list of messages as rows built from parallel column arrays, where index i in every
 * column is one message: day, month and year, time, subject, read marker and ids. The constructor
 * keeps a second set of references to the unfiltered columns. filter rebuilds the displayed
 * columns from those references by case-insensitive subject match, routing the result through a
 * MessageObject before copying it back into arrays. getView reads the displayed columns by
 * position and reuses rows through a ViewHolder tag. remove deletes one row from both the
 * displayed and unfiltered columns, and the selection methods mark positions while adding or
 * removing their message ids in Util.multideletearrayList.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageListAdapter extends BaseAdapter
{
	/**
	 * Positions currently marked as selected; only true values are stored, since deselecting
	 * deletes the key.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	/**
	 * Carrier for the column lists that filter builds; filter fills it and, for non-empty text,
	 * swaps in a new instance.
	 */
	MessageObject mob=new MessageObject();
	/**
	 * The context passed to this adapter's constructor.
	 */
	private Context context;
	/**
	 * Parallel columns: the plain names are what getView shows, and the mOriginal names hold the
	 * unfiltered rows that filter and remove work from. Every displayed column must be at least as
	 * long as subject, since getView indexes each one with the same position.
	 */
	String[] subject,MessageReadOn,DisplayAslist,MessageSourcelist,messageids,month_year,time,mOriginalValues,mOriginalValuesmonth_year,
	mOriginalValuestime,mOriginalValuesmsgreadon,mOriginalValmobmasteridnew,Mobilemasteridnew;
	int totalMessages,date[],mOriginalValuesdate[],Mobilemasterid[],mOriginalValmobmasterid[];
	/**
	 * Single-element list holding the MessageObject produced by the latest filter call.
	 */
	ArrayList<MessageObject> obj;
	int mOriginalValuestotmsgs;
	/**
	 * Message id sent by SetMessageReadOn; Volley calls getBody when it sends the request, so this
	 * field is read then, not when the request is built.
	 */
	String strmessageid;

	/**
	 * Takes one array per column, all in row order; the references are stored as given, so the
	 * adapter works on the caller's arrays until filter or remove replaces them. DisplayAslist and
	 * MessageSourcelist are stored but not touched by filter or remove.
	 */
	public MessageListAdapter(Context context, int date[],
			String month_year[], String[] time, String[] subject,

			int totalMessages2, String[] MessageReadOn, int[] Mobilemasterid1,
			String[] messageids1, String[] DisplayAslist,
			String[] MessageSourcelist) {

		// Save the context and list reference
		this.context = context;

		// Save the list reference
		this.date = date;
		this.month_year = month_year;
		this.time = time;
		this.subject = subject;
		this.totalMessages = totalMessages2;
		this.MessageReadOn = MessageReadOn;
		this.Mobilemasterid = Mobilemasterid1;
		this.messageids = messageids1;
		this.DisplayAslist = DisplayAslist;
		this.MessageSourcelist = MessageSourcelist;

		// After the next line each original refers to the same array as its displayed column. That
		// is enough because filter and remove assign new arrays to the displayed columns instead
		// of writing into them, leaving the originals holding the unfiltered rows.
		mOriginalValues = new String[subject.length];
		mOriginalValues = subject;

		mOriginalValuesdate = new int[date.length];
		mOriginalValuesdate = date;

		mOriginalValuesmonth_year = new String[month_year.length];
		mOriginalValuesmonth_year = month_year;

		mOriginalValuestime = new String[time.length];
		mOriginalValuestime = time;

		// The total count is carried through filter unchanged, so filtered results still report
		// the unfiltered total.
		mOriginalValuestotmsgs = this.totalMessages;

		mOriginalValuesmsgreadon = new String[MessageReadOn.length];
		mOriginalValuesmsgreadon = MessageReadOn;

		mOriginalValmobmasterid = new int[Mobilemasterid.length];
		mOriginalValmobmasterid = Mobilemasterid;

		mOriginalValmobmasteridnew = new String[messageids.length];
		mOriginalValmobmasteridnew = messageids;
		
		mSelectedItemsIds = new SparseBooleanArray();
	}

	/**
	 * Scratch fields shared across getView calls; each call reassigns both before use.
	 */
	ViewHolder holder;
	View v;

	// Filters the rows by subject text
	public void filter(String charText) {
		// create temporary arrays to hold the look up
		ArrayList<String> s1 = new ArrayList<String>();
		// s1 to s7 collect the matching rows' subject, day, time, month-year, read marker, master
		// id and message id, so one index means one message in every list and rows keep their
		// original order.
		ArrayList<Integer> s2 = new ArrayList<Integer>();
		ArrayList<String> s3 = new ArrayList<String>();
		ArrayList<String> s4 = new ArrayList<String>();
		ArrayList<String> s5 = new ArrayList<String>();
		ArrayList<Integer> s6 = new ArrayList<Integer>();
		ArrayList<String> s7 = new ArrayList<String>();

		// Only taken when the originals are null; it re-reads the current displayed columns as the
		// originals and loads them into a new mob.
		if (mOriginalValues == null) {
			mOriginalValues = subject;
			mOriginalValuestime = time;
			mOriginalValuesdate = date;
			mOriginalValuesmonth_year = month_year;
			mOriginalValuesmsgreadon = MessageReadOn;
			mOriginalValmobmasterid = Mobilemasterid;
			mOriginalValmobmasteridnew = messageids;
			mob = new MessageObject();
			
			ArrayList<String> subjectarray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValues.length; i++) {
				subjectarray.add(i, mOriginalValues[i]);
			}

			ArrayList<Integer> datearray = new ArrayList<Integer>();
			for (int i = 0; i < mOriginalValuesdate.length; i++) {
				datearray.add(i, mOriginalValuesdate[i]);
			}

			ArrayList<String> timearray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValuestime.length; i++) {
				timearray.add(i, mOriginalValuestime[i]);
			}
			
			ArrayList<String> msgreadonarray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValuesmsgreadon.length; i++) {
				msgreadonarray.add(i, mOriginalValuesmsgreadon[i]);
			}
			
			ArrayList<String> month_yeararray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValuesmonth_year.length; i++) {
				month_yeararray.add(i, mOriginalValuesmonth_year[i]);
			}
			
			ArrayList<Integer> masteridarray = new ArrayList<Integer>();
			for (int i = 0; i < mOriginalValmobmasterid.length; i++) {
				masteridarray.add(i, mOriginalValmobmasterid[i]);
			}
			
			ArrayList<String> masteridnewarray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValmobmasteridnew.length; i++) {
				masteridnewarray.add(i, mOriginalValmobmasteridnew[i]);
			}
			int totmsgs = mOriginalValuestotmsgs;
			
			mob.setmOriginalValues(subjectarray);
			mob.setmOriginalValuesdate(datearray);
			mob.setmOriginalValuestime(timearray);
			mob.setmOriginalValuesmonth_year(month_yeararray);
			mob.setmOriginalValuesmsgreadon(msgreadonarray);
			mob.setmOriginalValmobmasterid(masteridarray);
			mob.setmOriginalValmobmasteridnew(masteridnewarray);
			mob.setTotalMessages(totmsgs);
		}
		// No text: every unfiltered row comes back in its original order, reusing the current mob.
		if (charText == null || charText.length() == 0) {
			ArrayList<String> subjectarray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValuesdate.length; i++) {
				subjectarray.add(mOriginalValues[i]);
			}

			ArrayList<Integer> datearray = new ArrayList<Integer>();
			for (int i = 0; i < mOriginalValuesdate.length; i++) {
				datearray.add(mOriginalValuesdate[i]);
			}

			ArrayList<String> timearray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValuestime.length; i++) {
				timearray.add(mOriginalValuestime[i]);
			}

			ArrayList<String> month_yeararray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValuesmonth_year.length; i++) {
				month_yeararray.add(mOriginalValuesmonth_year[i]);
			}
			
			ArrayList<String> msgreadonarray = new ArrayList<String>();
			for (int i = 0; i < mOriginalValuesmsgreadon.length; i++) {
				msgreadonarray.add(mOriginalValuesmsgreadon[i]);
			}

			ArrayList<Integer> mobmasteridarray = new ArrayList<Integer>();
			for (int i = 0; i < mOriginalValmobmasterid.length; i++) {
				mobmasteridarray.add(mOriginalValmobmasterid[i]);
			}
			
			ArrayList<String> mobmasteridarraynew = new ArrayList<String>();
			for (int i = 0; i < mOriginalValmobmasteridnew.length; i++) {
				mobmasteridarraynew.add(mOriginalValmobmasteridnew[i]);
			}
			
			int totalmsgslength = mOriginalValuestotmsgs;
			obj = new ArrayList<MessageObject>();

			mob.setmOriginalValues(subjectarray);
			mob.setmOriginalValuesdate(datearray);
			mob.setmOriginalValuestime(timearray);
			mob.setmOriginalValuesmonth_year(month_yeararray);
			mob.setmOriginalValuesmsgreadon(msgreadonarray);
			mob.setmOriginalValmobmasterid(mobmasteridarray);
			mob.setmOriginalValmobmasteridnew(mobmasteridarraynew);
			mob.setTotalMessages(totalmsgslength);
			
			obj.add(mob);

		}

		else {
			
			// Upper-casing both sides makes the match case-insensitive: for "exam" the key is
			// "EXAM", and "Exam timetable" becomes "EXAM TIMETABLE", which contains it, so all
			// seven of that row's columns are appended at the same list index.
			charText = charText.toString().toUpperCase();
			for (int i = 0; i < mOriginalValues.length; i++) {
				String name = mOriginalValues[i];

				// Every original subject must be non-null, since each is upper-cased here.
				if (name.toString().toUpperCase().contains(charText.toString().toUpperCase())) {
					s1.add(mOriginalValues[i]);

					s2.add(mOriginalValuesdate[i]);
					s3.add(mOriginalValuestime[i]);
					s4.add(mOriginalValuesmonth_year[i]);
					s5.add(mOriginalValuesmsgreadon[i]);
					s6.add(mOriginalValmobmasterid[i]);
					s7.add(mOriginalValmobmasteridnew[i]);
				}

				else if (name.toString().toLowerCase().contains(charText.toString().toLowerCase())) {
					s1.add(mOriginalValues[i]);

					s2.add(mOriginalValuesdate[i]);
					s3.add(mOriginalValuestime[i]);
					s4.add(mOriginalValuesmonth_year[i]);
					s5.add(mOriginalValuesmsgreadon[i]);
					s6.add(mOriginalValmobmasterid[i]);
					s7.add(mOriginalValmobmasteridnew[i]);
				}
				
				
			}
			int totallength = mOriginalValuestotmsgs;
			mob = new MessageObject();

			mob.setmOriginalValues(s1);
			mob.setmOriginalValuesdate(s2);
			mob.setmOriginalValuestime(s3);
			mob.setmOriginalValuesmonth_year(s4);
			mob.setmOriginalValuesmsgreadon(s5);
			mob.setmOriginalValmobmasterid(s6);
			mob.setmOriginalValmobmasteridnew(s7);
			
			mob.setTotalMessages(totallength);
			Log.v("Filtered list::", mob.getmOriginalValues().toString()
					+ mob.getmOriginalValuesdate().toString()
					+ mob.getmOriginalValuestime().toString()
					+mob.getmOriginalValuesmonth_year().toString()
					+mob.getmOriginalValuesmsgreadon().toString());
			// The capacity is only a size hint; obj still holds the single MessageObject.
			obj = new ArrayList<MessageObject>(mob.getmOriginalValues().size());
			obj.add(mob);
		}

		if (obj == null) {
			subject = new String[mOriginalValues.length];
			date = new int[mOriginalValuesdate.length];
			time = new String[mOriginalValuestime.length];
			month_year = new String[mOriginalValuesmonth_year.length];
			MessageReadOn = new String[mOriginalValuesmsgreadon.length];
			Mobilemasterid = new int[mOriginalValmobmasterid.length];
			messageids = new String[mOriginalValmobmasteridnew.length];
		}

		else {

			// Whichever branch ran, obj.get(0) holds the rows to show; its lists are copied out
			// here and then into new arrays below.
			ArrayList<String> subjectArray = new ArrayList<String>(
					obj.get(0).getmOriginalValues().size());
			ArrayList<Integer> datearray = new ArrayList<Integer>(obj.get(0)
					.getmOriginalValuesdate().size());

			ArrayList<String> timearray = new ArrayList<String>(obj.get(0)
					.getmOriginalValuesdate().size());
			
			ArrayList<String> mothyeararray = new ArrayList<String>(obj.get(0)
					.getmOriginalValuesmonth_year().size());
			
			ArrayList<String> msgreadon = new ArrayList<String>(obj.get(0)
					.getmOriginalValuesmsgreadon().size());
			
			ArrayList<Integer> masterid = new ArrayList<Integer>(obj.get(0)
					.getmOriginalValmobmasterid().size());
			
			ArrayList<String> masterid1 = new ArrayList<String>(obj.get(0)
					.getmOriginalValmobmasteridnew().size());

			subjectArray.addAll(obj.get(0).getmOriginalValues());
			datearray.addAll(obj.get(0).getmOriginalValuesdate());
			timearray.addAll(obj.get(0).getmOriginalValuestime());
			mothyeararray.addAll(obj.get(0).getmOriginalValuesmonth_year());
			msgreadon.addAll(obj.get(0).getmOriginalValuesmsgreadon());
			masterid.addAll(obj.get(0).getmOriginalValmobmasterid());
			masterid1.addAll(obj.get(0).getmOriginalValmobmasteridnew());
			
			obj.get(0).getTotalMessages();

			subject = null;
			time = null;
			date = null;
			month_year=null;
			MessageReadOn=null;
			Mobilemasterid=null;
			messageids=null;
			

			// Fresh arrays replace the displayed columns, so the arrays behind the mOriginal
			// fields are never written to. No match gives zero-length arrays, and getCount then
			// reports 0.
			subject = new String[subjectArray.size()];
			for (int i = 0; i < subjectArray.size(); i++) {
				subject[i] = subjectArray.get(i);
			}

			date = new int[datearray.size()];
			for (int i = 0; i < datearray.size(); i++) {
				date[i] = datearray.get(i);
			}

			time = new String[timearray.size()];
			for (int i = 0; i < timearray.size(); i++) {
				time[i] = timearray.get(i);
			}
			
			month_year = new String[mothyeararray.size()];
			for (int i = 0; i < mothyeararray.size(); i++) {
				month_year[i] = mothyeararray.get(i);
			}
			
			MessageReadOn = new String[msgreadon.size()];
			for (int i = 0; i < msgreadon.size(); i++) {
				MessageReadOn[i] = msgreadon.get(i);
			}
			
			Mobilemasterid = new int[masterid.size()];
			for (int i = 0; i < masterid.size(); i++) {
				Mobilemasterid[i] = masterid.get(i);
			}
			
			messageids = new String[masterid1.size()];
			for (int i = 0; i < masterid1.size(); i++) {
				messageids[i] = masterid1.get(i);
			}
		}
		// Tells the list view to redraw from the replaced column arrays.
		if (obj.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	/**
	 * The row count is the subject column's length; each call also stores it in
	 * Util.countforselectall.
	 */
	@Override
	public int getCount() {

		Util.countforselectall = subject.length;
		return subject.length;
	}

	/**
	 * Returns the subject string at that position, not a row object.
	 */
	@Override
	public Object getItem(int position) {

		return subject[position];
	}

	/**
	 * The position doubles as the id, so ids change whenever filter or remove shifts rows.
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Fills one row from every displayed column at the same position. A new row is inflated and
	 * its ViewHolder filled only when no recycled view is given; a recycled view brings back its
	 * holder from the tag set at the end of this method.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		if (convertView == null) {
			v = View.inflate(context, R.layout.student_message_row, null);
			holder = new ViewHolder();
			holder.txtDD = (TextView) v.findViewById(R.id.txtDD);
			holder.txtMMYY = (TextView) v.findViewById(R.id.txtMMYY);
			holder.txtTime = (TextView) v.findViewById(R.id.txtTime);
			holder.txtSubject = (TextView) v.findViewById(R.id.txtSubject);
			holder.msgrowlay = (LinearLayout) v.findViewById(R.id.msglayid);
			holder.textmsgid = (TextView) v.findViewById(R.id.msgid);
			holder.linearselction = (LinearLayout) v.findViewById(R.id.linearselction);
			
			 // The three fonts are loaded from assets once per newly inflated row, not when a row
			 // is recycled.
			 Typeface myCustomFont_medium = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
			 holder.txtMMYY.setTypeface(myCustomFont_medium);
			 holder.txtTime.setTypeface(myCustomFont_medium);
			 Typeface myCustomFont_bold_medium = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
			 holder.txtDD.setTypeface(myCustomFont_bold_medium);
			 Typeface myCustomFont_medium1 = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light_0.ttf");
			 holder.txtSubject.setTypeface(myCustomFont_medium1);
			 // Kept so the read and unread branches below can restyle the subject with the same
			 // light face on any recycled row.
			 holder.subjectFont = myCustomFont_medium1;
			 
			
			
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		
		// A day of 0 shows an empty day field instead of "0".
		if(date[position]==0){
			holder.txtDD.setText("");
		}
		else{
		holder.txtDD.setText(date[position] + "");
		}	
		
		
		holder.txtMMYY.setText(month_year[position]);
		holder.txtTime.setText(time[position]);
		holder.txtSubject.setText(subject[position]);
		holder.textmsgid.setText(messageids[position]);
		
		// Unread messages are shown in bold
		if(!MessageReadOn[position].equalsIgnoreCase("NULL")){
			// Any read marker other than the text NULL, in any letter case, counts as read; a null
			// array entry would throw on the check above.
			holder.txtSubject.setTypeface(holder.subjectFont, Typeface.NORMAL);
		}
		else{
			holder.txtSubject.setTypeface(holder.subjectFont, Typeface.BOLD);
		}
		
		// The holder is stored on the view so a later call with this view recycled can fetch it
		// with getTag.
		v.setTag(holder);
		
		return v;
	}

	// Here we create a ViewHolder class
	class ViewHolder {
		/**
		 * Caches the row's child views and the subject font so recycled rows skip findViewById and
		 * asset loading.
		 */
		TextView txtDD;
		TextView txtMMYY;
		TextView txtTime;
		TextView txtSubject;
		TextView textmsgid;
		Typeface subjectFont;

		LinearLayout msgrowlay,linearselction;

	}
	

		

		
		// Method to remove an item from list during delete
		
		public void remove(String object) {
			
			// Removes the first row whose subject equals object from every displayed column, and
			// the same message from the unfiltered columns. The index comes from the subject
			// column and is reused for the others: for subjects {"A","B","A"} and object "A",
			// index is 0 and the first row goes from all columns.
			ArrayList<String> subjectArray = new ArrayList<String>();

			for (int i = 0; i < subject.length; i++) {

				subjectArray.add(i, subject[i]);
				
			}
			
			Log.v("this.subjectsize", String.valueOf(subject.length));
			
			// If object is not a subject, index is -1, and the message-id removal below throws
			// before any other column shrinks.
			int index =subjectArray.indexOf(object);
			subjectArray.remove(object);
			subject=null;
			
			subject = new String[subjectArray.size()];
			for (int i = 0; i < subjectArray.size(); i++) {

				subject[i] = subjectArray.get(i);
				
			}
			Log.v("this.subjectsize", String.valueOf(subject.length));
			
			
			ArrayList<String> messageidArray = new ArrayList<String>();
			
			for (int i = 0; i < messageids.length; i++) {

				messageidArray.add(i, messageids[i]);
				
			}
			
			Log.v("this.idsizeoriginal", String.valueOf(messageids.length));
			Log.v("this.index", String.valueOf(index));
			// The removed id is kept to find the same message among the unfiltered rows, whose
			// positions differ while a filter is active.
			String removedId = messageidArray.remove(index);
			
			
			messageids=null;
			messageids = new String[messageidArray.size()];
			for (int i = 0; i < messageidArray.size(); i++) {

				messageids[i] = messageidArray.get(i);
				
			}
			
			Log.v("this.idsize", String.valueOf(messageids.length));
			
			// The row's other columns go too, so later rows keep their own date, time and read state.
			date = (int[]) without(date, index);
			month_year = (String[]) without(month_year, index);
			time = (String[]) without(time, index);
			MessageReadOn = (String[]) without(MessageReadOn, index);
			Mobilemasterid = (int[]) without(Mobilemasterid, index);
			
			// The unfiltered rows lose the same message, so clearing a filter does not bring it back.
			int originalIndex = Arrays.asList(mOriginalValmobmasteridnew).indexOf(removedId);
			if (originalIndex >= 0) {
				mOriginalValues = (String[]) without(mOriginalValues, originalIndex);
				mOriginalValuesdate = (int[]) without(mOriginalValuesdate, originalIndex);
				mOriginalValuesmonth_year = (String[]) without(mOriginalValuesmonth_year, originalIndex);
				mOriginalValuestime = (String[]) without(mOriginalValuestime, originalIndex);
				mOriginalValuesmsgreadon = (String[]) without(mOriginalValuesmsgreadon, originalIndex);
				mOriginalValmobmasterid = (int[]) without(mOriginalValmobmasterid, originalIndex);
				mOriginalValmobmasteridnew = (String[]) without(mOriginalValmobmasteridnew, originalIndex);
			}
			
			notifyDataSetChanged();	
			
		}
		
		// A copy of the array without the element at index
		private static Object without(Object array, int index) {
			// Works on any array type through reflection, so one helper serves int[] and String[].
			// For length 4 and index 1, element 0 and then elements 2 to 3 are copied into a
			// length-3 array. The index must lie within 0 to length-1, and the array must not be
			// empty.
			int length = java.lang.reflect.Array.getLength(array);
			Object copy = java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), length - 1);
			System.arraycopy(array, 0, copy, 0, index);
			System.arraycopy(array, index + 1, copy, index, length - index - 1);
			return copy;
		}
		
		/**
		 * A row is deselected only when it is both marked here and its id is already in
		 * Util.multideletearrayList; otherwise it is selected, even if only one of the two records
		 * it.
		 */
		public void toggleSelection(int position) {
		
			selectView(position, !(mSelectedItemsIds.get(position)
					&& Util.multideletearrayList.contains(messageids[position])));

		}

		/**
		 * Clears only the position marks; ids already added to Util.multideletearrayList stay
		 * there.
		 */
		public void removeSelection() {
		
			mSelectedItemsIds = new SparseBooleanArray();
			notifyDataSetChanged();
		}

		/**
		 * Keeps the position marks and Util.multideletearrayList in step: true marks the position
		 * and adds its message id, while false deletes the mark and removes the id.
		 */
		public void selectView(int position, boolean value) {
			
			if (value){
				mSelectedItemsIds.put(position, value);
				// If adding this row's id throws, the id of the row above is added instead.
				try{
				Util.multideletearrayList.add(messageids[position]);
				}catch(Exception e){
					e.printStackTrace();
					Util.multideletearrayList.add(messageids[position-1]);
				}
				
			}
			else{
				mSelectedItemsIds.delete(position);
				Util.multideletearrayList.remove(messageids[position]);
				
			}
		
			notifyDataSetChanged();
		}

		/**
		 * This equals the number of selected rows, because deselection deletes keys instead of
		 * storing false.
		 */
		public int getSelectedCount() {
			
			return mSelectedItemsIds.size();
		}

		/**
		 * Returns the live array, so later selection changes show through it.
		 */
		public SparseBooleanArray getSelectedIds() {
			return mSelectedItemsIds;
		}
		


		/**
		 * Posts the read marker for strmessageid as a JSON body together with Util.PassKey and
		 * Util.MobileIMEI, through the request queue held by AppController. Error responses are
		 * ignored.
		 */
		private void SetMessageReadOn() {

			// Tag used to cancel the request
			String tag_string_req = "";

			StringRequest postrequest = new StringRequest(Request.Method.POST,
					Const.APPLICATION_HOST_URL + "/Student/SetMessageReadOn",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String resultresponse) {

							String strjson = resultresponse;
							// Drops the first and last characters before comparing with "No
							// messages" in any case; a response shorter than two characters makes
							// substring throw.
							strjson = strjson.substring(1, strjson.length() - 1);

							if (!strjson.toString().equalsIgnoreCase(
									"No messages")) {
								
								Log.v("Response", strjson.toString().replaceAll("\\\\", ""));

							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

						}
					}) {

				@Override
				public byte[] getBody() throws AuthFailureError {

					Map<String, String> params1 = new HashMap<String, String>();

					params1.put("PassKey", Util.PassKey);
					params1.put("MobileIMEI", Util.MobileIMEI);
					params1.put("MobileMessageMasterId", strmessageid);

					return new JSONObject(params1).toString().getBytes();
				}

				@Override
				public String getBodyContentType() {

					return "application/json; charset=utf-8";
				}

			};
			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(postrequest,
					tag_string_req);
		}
	

}
