/*
 * Backs a list of request rows held as parallel arrays (subject, day number, month-year, time,
 * read-on text, numeric id, string message id), where index i of every array describes row i.
 * getView reads the live arrays by position, and getFilter rebuilds them: performFiltering matches
 * the subject text against snapshot arrays and packs the matching rows into one MessageObject,
 * then publishResults copies that object's lists back into the live arrays and refreshes the list.
 * remove() shortens the live subject and messageids arrays. The selection methods keep a
 * position-to-boolean map in step with message ids added to or removed from
 * Util.multideletearrayList.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DuplicateIDRequestAdapter extends BaseAdapter implements Filterable {
    Context context;
    int[] date;
    String[] month_year;
    String[] time;
    String[] subject;
    String[] MessageReadOn;
    int[] Mobilemasterid;
    String[] messageids;
    String[] createdOn;
    /**
     * Holds the last list handed to publishResults; only its first element is read.
     */
    ArrayList<MessageObject> obj;
    /**
     * Snapshot of the subject array that every filter run searches, so narrowing and then widening
     * the query still sees all rows; remove() changes only the live arrays, not this one.
     */
    String[] mOriginalValues;
    int[] mOriginalValuesdate;
    String[] mOriginalValuesmonth_year;
    String[] mOriginalValuestime;
    int[] mOriginalValmobmasterid;
    String[] mOriginalValmobmasteridnew;
    int mOriginalValuestotmsgs;
    String[] Mobilemasteridnew;
    String[] mOriginalValuesmsgreadon;
    /**
     * Maps a row position to true while that row is selected; deselected positions are deleted
     * rather than stored as false.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Carries the lists built by performFiltering; on an empty query the existing instance is
     * refilled instead of replaced.
     */
    MessageObject mob = new MessageObject();
    /**
     * The row view and holder are shared fields overwritten on every getView call, so they only
     * hold meaning within a single call.
     */
    View v;
    ViewHolder holder;
    int totalMessages;

    public DuplicateIDRequestAdapter(Context context, int[] date, String[] month_year, String[] time, String[] subject,  int totalMessages,String[] MessageResponse,int[] messageid,String[] messageids,String[] createdOn ) {
        this.context = context;
        this.date = date;
        this.month_year = month_year;
        this.time = time;
        this.subject = subject;
        this.totalMessages=totalMessages;
        this.MessageReadOn=MessageResponse;
        this.Mobilemasterid=messageid;
        this.messageids=messageids;
        this.createdOn=createdOn;
        // Each new array is replaced by the next assignment, so the snapshot fields end up
        // referencing the same arrays passed in, not copies.
        this.mOriginalValues = new String[subject.length];
        this.mOriginalValues = subject;
        this.mOriginalValuesdate = new int[date.length];
        this.mOriginalValuesdate = date;
        this.mOriginalValuesmonth_year = new String[month_year.length];
        this.mOriginalValuesmonth_year = month_year;
        this.mOriginalValuestime = new String[time.length];
        this.mOriginalValuestime = time;
        this.mOriginalValuestotmsgs=totalMessages;
        this.mOriginalValuesmsgreadon=new String[MessageReadOn.length];
        this.mOriginalValuesmsgreadon=MessageReadOn;
        this.mOriginalValmobmasterid=new int[Mobilemasterid.length];
        this.mOriginalValmobmasterid=Mobilemasterid;
        this.mOriginalValmobmasteridnew=new String[messageids.length];
        this.mOriginalValmobmasteridnew=messageids;
        // Selection starts empty for every new adapter.
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // Row count follows the live subject array alone, so the other live arrays must be at
        // least this long or getView fails.
        return subject.length;
    }

    @Override
    public Object getItem(int arg0) {
        return subject[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A new row is inflated only when the list offers no recycled view; otherwise the holder
        // stored as the view's tag is reused, which works because the tag is set before every
        // return.
        if (convertView == null) {
            v = View.inflate(context, R.layout.duplicateid_reason_row_new,
                    null);
            holder = new ViewHolder();
            holder.txtDD = (TextView) v.findViewById(R.id.txtDD1);
            holder.txtMMYY = (TextView) v.findViewById(R.id.txtMMYY);
            holder.txtTime = (TextView) v.findViewById(R.id.txtTime);
            holder.txtSubject = (TextView) v.findViewById(R.id.txtSubject);
            holder.txtstatus = (TextView) v.findViewById(R.id.txtstatus);
            holder.txtprocesson = (TextView) v.findViewById(R.id.txtprocesson);
            holder.msgrowlay = (LinearLayout) v.findViewById(R.id.msglayid);
            holder.textmsgid = (TextView) v.findViewById(R.id.msgid);
            holder.linearselction=(LinearLayout) v.findViewById(R.id.linearselction);
            // Fonts are loaded from the app assets each time a row is inflated, not when a
            // recycled row is reused.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
            holder.txtMMYY.setTypeface(typeFace);
            holder.txtTime.setTypeface(typeFace);
            Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
            holder.txtDD.setTypeface(typeFaceBold);
            Typeface typeFaceItal = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light_0.ttf");

        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }


        // A day value of 0 leaves the combined date label blank; otherwise it reads day,
        // month-year and time separated by spaces, e.g. 7, "X", "Y" gives "7 X Y".
        if(date[position]==0){
            holder.txtDD.setText("");

        }
        else{
            holder.txtDD.setText( date[position] + "" +" "+ month_year[position] + " " + "" + time[position]);

        }

        holder.txtMMYY.setText(month_year[position]);
        holder.txtTime.setText(time[position]);
        holder.txtSubject.setText(subject[position]);
        holder.txtstatus.setText(messageids[position]);
        // Read-on text equal to the word null in any letter case is shown as NA; an actual null
        // element would throw here.
        if (!MessageReadOn[position].equalsIgnoreCase("null")) {
            holder.txtprocesson.setText(MessageReadOn[position]);
        }
        else {
            holder.txtprocesson.setText("NA");
        }
        holder.textmsgid.setText(String.valueOf(Mobilemasterid[position]));
        // Setting the tag after binding guarantees a recycled view always carries its holder.
        v.setTag(holder);

        return v;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        TextView txtDD;
        TextView txtMMYY;
        TextView txtTime;
        TextView txtSubject;
        LinearLayout msgrowlay;
        TextView txtstatus;
        TextView textmsgid;
        TextView txtprocesson;
        LinearLayout linearselction;

    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread and publishResults on the UI thread; state
        // shared between them is the snapshot arrays and mob.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Turns the single MessageObject from performFiltering into fresh live arrays; the
                // snapshot arrays are untouched, so the next query again searches every original
                // row.
                if (results.values != null) {
                    // The result list always holds exactly one MessageObject, whose lists are
                    // parallel: index i of each list belongs to the same matched row.
                    obj = ((ArrayList<MessageObject>) results.values); // has
                    // the
                    // filtered
                    // values
                    ArrayList<String> subjectList = new ArrayList<String>(obj.get(0).getmOriginalValues().size());
                    ArrayList<Integer> datelist = new ArrayList<Integer>(obj.get(0).getmOriginalValuesdate().size());
                    ArrayList<String> timelist = new ArrayList<String>(obj.get(0).getmOriginalValuesdate().size());
                    ArrayList<String> month_yearList = new ArrayList<String>(obj.get(0).getmOriginalValuesmonth_year().size());
                    ArrayList<String> statusList = new ArrayList<String>(obj.get(0).getmOriginalValuesmsgreadon().size());
                    ArrayList<Integer> idList = new ArrayList<Integer>(obj.get(0).getmOriginalValmobmasterid().size());
                    ArrayList<String> messgeobidList = new ArrayList<String>(obj.get(0).getmOriginalValmobmasteridnew().size());
                    subjectList.addAll(obj.get(0).getmOriginalValues());
                    datelist.addAll(obj.get(0).getmOriginalValuesdate());
                    timelist.addAll(obj.get(0).getmOriginalValuestime());
                    month_yearList.addAll(obj.get(0).getmOriginalValuesmonth_year());
                    statusList.addAll(obj.get(0).getmOriginalValuesmsgreadon());
                    idList.addAll(obj.get(0).getmOriginalValmobmasterid());
                    messgeobidList.addAll(obj.get(0).getmOriginalValmobmasteridnew());
                    // The live fields are pointed at new arrays rather than written in place,
                    // which keeps the snapshot arrays that they may still alias intact.
                    subject = null;
                    time = null;
                    date = null;
                    month_year = null;
                    MessageReadOn=null;
                    Mobilemasterid=null;
                    messageids=null;
                    // Each list is copied element by element; the Integer lists are unboxed into
                    // the int arrays for date and numeric id.
                    subject = new String[subjectList.size()];
                    for (int i = 0; i < subjectList.size(); i++) {
                        subject[i] = subjectList.get(i);
                    }
                    date = new int[datelist.size()];
                    for (int i = 0; i < datelist.size(); i++) {
                        date[i] = datelist.get(i);
                    }
                    time = new String[timelist.size()];
                    for (int i = 0; i < timelist.size(); i++) {
                        time[i] = timelist.get(i);
                    }
                    month_year = new String[month_yearList.size()];
                    for (int i = 0; i < month_yearList.size(); i++) {
                        month_year[i] = month_yearList.get(i);
                    }
                    MessageReadOn = new String[statusList.size()];
                    for (int i = 0; i < statusList.size(); i++) {
                        MessageReadOn[i] = statusList.get(i);
                    }
                    Mobilemasterid = new int[idList.size()];
                    for (int i = 0; i < idList.size(); i++) {
                        Mobilemasterid[i] = idList.get(i);
                    }
                    messageids=new String[messgeobidList.size()];
                    for(int i=0;i < messgeobidList.size();i++){
                        messageids[i] = messgeobidList.get(i);

                    }
                } else {
                    // With no result values the live arrays are sized like the snapshots but hold
                    // only default elements, null strings and zero ints.
                    subject = new String[mOriginalValues.length];
                    date = new int[mOriginalValuesdate.length];
                    time = new String[mOriginalValuestime.length];
                    month_year = new String[mOriginalValuesmonth_year.length];
                    MessageReadOn=new String[mOriginalValuesmsgreadon.length];
                    Mobilemasterid=new int[mOriginalValmobmasterid.length];
                    messageids=new String[mOriginalValmobmasteridnew.length];
                }

                // performFiltering always reports a count of 1, so this path always calls
                // notifyDataSetChanged.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Seven parallel result lists are filled together so that index i in each refers
                // to the same row; createdOn takes no part in filtering.
                ArrayList<String> filteredArrList = new ArrayList<String>(); // used
                // for
                // all
                // list

                ArrayList<Integer> filtereddateList = new ArrayList<Integer>(); // used
                // for
                // date
                // result
                // list
                ArrayList<String> filteredtimeList = new ArrayList<String>(); // used
                // for
                // time
                // result
                // list
                ArrayList<String> filteredmonth_yearList = new ArrayList<String>(); // used
                // for
                // month_year
                // result
                // list

                ArrayList<String> filteredstatusList = new ArrayList<String>(); // used
                // for
                // ststusList
                // result
                // list
                ArrayList<Integer> filteredidList = new ArrayList<Integer>(); // used
                // for
                // IDs
                // result
                // list
                ArrayList<String> filteredsemdatList = new ArrayList<String>();
                FilterResults filterResults = new FilterResults();
                ArrayList<String> tempList = new ArrayList<String>();
                // first time initialization of original lists and values
                if (mOriginalValues == null) {
                    // Runs only when no subject snapshot exists: captures the live arrays as
                    // snapshots and copies each into a list stored in a new mob.
                    mOriginalValues = subject;
                    mOriginalValuestime = time;
                    mOriginalValuesdate = date;
                    mOriginalValuesmonth_year = month_year;
                    mOriginalValuesmsgreadon=MessageReadOn;
                    mOriginalValmobmasterid=Mobilemasterid;
                    mOriginalValmobmasteridnew=messageids;
                    mob = new MessageObject();

                    ArrayList<String> tempsubjectarray=new ArrayList<String>();
                    for (int i = 0; i < mOriginalValues.length; i++) {
                        tempsubjectarray.add(i, mOriginalValues[i]);

                    }
                    ArrayList<Integer> tempdatesarray = new ArrayList<Integer>();
                    for (int i = 0; i < mOriginalValuesdate.length; i++) {
                        tempdatesarray.add(i, mOriginalValuesdate[i]);

                    }
                    ArrayList<String> temptimearray = new ArrayList<String>();
                    for (int i = 0; i < mOriginalValuestime.length; i++) {
                        temptimearray.add(i, mOriginalValuestime[i]);

                    }
                    ArrayList<String> tempreadonarray= new ArrayList<String>();
                    for (int i = 0; i < mOriginalValuesmsgreadon.length; i++) {
                        tempreadonarray.add(i, mOriginalValuesmsgreadon[i]);

                    }

                    ArrayList<String> tempmontharray = new ArrayList<String>();
                    for (int i = 0; i < mOriginalValuesmonth_year.length; i++) {
                        tempmontharray.add(i, mOriginalValuesmonth_year[i]);

                    }
                    ArrayList<Integer> tempidsarry = new ArrayList<Integer>();
                    for (int i = 0; i < mOriginalValmobmasterid.length; i++) {
                        tempidsarry.add(i, mOriginalValmobmasterid[i]);

                    }
                    ArrayList<String>  tempmessageidsarray = new ArrayList<String>();
                    for (int i = 0; i < mOriginalValmobmasteridnew.length; i++) {
                        tempmessageidsarray.add(i, mOriginalValmobmasteridnew[i]);

                    }
                    mob.setmOriginalValues(tempsubjectarray);
                    mob.setmOriginalValuesdate(tempdatesarray);
                    mob.setmOriginalValuestime(temptimearray);
                    mob.setmOriginalValuesmonth_year(tempmontharray);
                    mob.setmOriginalValuesmsgreadon(tempreadonarray);
                    mob.setmOriginalValmobmasterid(tempidsarry);
                    mob.setmOriginalValmobmasteridnew(tempmessageidsarray);
                }

                // A null or empty query falls through to the branch that returns every snapshot
                // row.
                if (constraint != null && constraint.length() != 0) {

                    // Matching ignores case: the query and each subject are both upper-cased
                    // before a contains test. E.g. subjects "Lost card", "New ID", "card reissue"
                    // with query "card" match rows 0 and 2, so every result list gets two entries.
                    constraint = constraint.toString().toUpperCase();
                    // The loop is bounded by the subject snapshot and indexes the other snapshots
                    // with the same i, so each must be at least as long as the subject snapshot.
                    for (int i = 0; i < mOriginalValues.length; i++) {
                        String data = mOriginalValues[i];
                        if (data.toString().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredArrList.add(mOriginalValues[i]);
                            filtereddateList.add(mOriginalValuesdate[i]);
                            filteredtimeList.add(mOriginalValuestime[i]);
                            filteredmonth_yearList.add(mOriginalValuesmonth_year[i]);
                            filteredstatusList.add(mOriginalValuesmsgreadon[i]);
                            filteredidList.add(mOriginalValmobmasterid[i]);
                            filteredsemdatList.add(mOriginalValmobmasteridnew[i]);

                        } else if (data.toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            // The lower-case test runs only when the upper-case one fails, so a
                            // row is never added twice.
                            filteredArrList.add(mOriginalValues[i]);
                            filtereddateList.add(mOriginalValuesdate[i]);
                            filteredtimeList.add(mOriginalValuestime[i]);
                            filteredmonth_yearList.add(mOriginalValuesmonth_year[i]);
                            filteredstatusList.add(mOriginalValuesmsgreadon[i]);
                            filteredidList.add(mOriginalValmobmasterid[i]);
                            filteredsemdatList.add(mOriginalValmobmasteridnew[i]);
                        }
                    }

                    // A fresh MessageObject holds the matches, leaving the previous result's lists
                    // unchanged.
                    mob = new MessageObject();
                    mob.setmOriginalValues(filteredArrList);
                    mob.setmOriginalValuesdate(filtereddateList);
                    mob.setmOriginalValuestime(filteredtimeList);
                    mob.setmOriginalValuesmonth_year(filteredmonth_yearList);
                    mob.setmOriginalValuesmsgreadon(filteredstatusList);
                    mob.setmOriginalValmobmasterid(filteredidList);
                    mob.setmOriginalValmobmasteridnew(filteredsemdatList);
                    Log.v("Filtered list::", mob.getmOriginalValues().toString() + mob.getmOriginalValuesdate().toString() + mob.getmOriginalValuestime().toString() + mob.getmOriginalValuesmonth_year().toString() + mob.getmOriginalValuesmsgreadon().toString());
                    // The number passed here only sets initial capacity; the list still holds the
                    // single mob.
                    ArrayList<MessageObject> resultList = new ArrayList<MessageObject>(mob.getmOriginalValues().size());
                    resultList.add(mob);
                    // count is the number of MessageObjects, always 1 here, not the number of
                    // matching rows; with zero matches the lists are empty but count is still 1.
                    filterResults.count = resultList.size();
                    filterResults.values = resultList;
                } else {

                    // Without a query every snapshot row is copied; the first two loops both stop
                    // at the date snapshot length, so the subject snapshot must be at least that
                    // long.
                    for (int i = 0; i < mOriginalValuesdate.length; i++) {
                        filteredArrList.add(mOriginalValues[i]);
                    }
                    for (int i = 0; i < mOriginalValuesdate.length; i++) {
                        filtereddateList.add(mOriginalValuesdate[i]);
                    }
                    for (int i = 0; i < mOriginalValuestime.length; i++) {
                        filteredtimeList.add(mOriginalValuestime[i]);
                    }

                    for (int i = 0; i < mOriginalValuesmonth_year.length; i++) {
                        filteredmonth_yearList.add(mOriginalValuesmonth_year[i]);
                    }
                    for (int i = 0; i < mOriginalValuesmsgreadon.length; i++) {
                        filteredstatusList.add(mOriginalValuesmsgreadon[i]);
                    }
                    for (int i = 0; i < mOriginalValmobmasterid.length; i++) {
                        filteredidList.add(mOriginalValmobmasterid[i]);
                    }
                    for (int i = 0; i < mOriginalValmobmasteridnew.length; i++) {
                        filteredsemdatList.add(mOriginalValmobmasteridnew[i]);
                    }
                    ArrayList<MessageObject> resultList = new ArrayList<MessageObject>();
                    // The existing mob is refilled here, replacing the lists any earlier run
                    // stored in it.
                    mob.setmOriginalValues(filteredArrList);
                    mob.setmOriginalValuesdate(filtereddateList);
                    mob.setmOriginalValuestime(filteredtimeList);
                    mob.setmOriginalValuesmonth_year(filteredmonth_yearList);
                    mob.setmOriginalValuesmsgreadon(filteredstatusList);
                    mob.setmOriginalValmobmasterid(filteredidList);
                    mob.setmOriginalValmobmasteridnew(filteredsemdatList);
                    resultList.add(mob);
                    filterResults.count = resultList.size();
                    filterResults.values = resultList;
                }
                return filterResults;
            }
        };

        return filter;
    }
    /**
     * Removes the first subject equal to object and the message id at that same index, e.g.
     * subjects {"A","B","A"} with "A" gives index 0, subjects {"B","A"}, and the first message id
     * dropped.
     */
    public void remove(String object) {
        ArrayList<String> arrayChatList = new ArrayList<String>();

        for (int i = 0; i < subject.length; i++) {
            arrayChatList.add(i, subject[i]);
        }
        Log.v("this.subjectsize", String.valueOf(subject.length));
        // The index is taken before the removal because it is then used to drop the matching
        // message id.
        int index=arrayChatList.indexOf(object);
        // Removes by value, so with duplicate subjects only the first occurrence goes, matching
        // the index found above.
        arrayChatList.remove(object);
        subject = null;
        subject = new String[arrayChatList.size()];
        for (int i = 0; i < arrayChatList.size(); i++) {
            subject[i] = arrayChatList.get(i);
        }
        Log.v("this.subjectsize", String.valueOf(subject.length));
        ArrayList<String> arrayChatList1= new ArrayList<String>();
        for (int i = 0; i < messageids.length; i++) {
            arrayChatList1.add(i,messageids[i]);
        }
        Log.v("this.idsizeoriginal", String.valueOf(messageids.length));
        Log.v("this.index", String.valueOf(index));
        // If object was not found, index is -1 and this call throws IndexOutOfBoundsException
        // after subject has already been rebuilt.
        arrayChatList1.remove(index);
        messageids =null;
        messageids = new String[arrayChatList1.size()];
        for (int i = 0; i < arrayChatList1.size(); i++) {
            messageids[i] = arrayChatList1.get(i);
        }
        Log.v("this.idsize", String.valueOf(messageids.length));
        // Only subject and messageids are shortened; date, time, month-year, read-on and numeric
        // id arrays keep their length, so getCount drops by one while those arrays stay as they
        // were.
        notifyDataSetChanged();
    }


    /**
     * An absent position reads as false, so the first toggle on a row selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Clears the position map only; ids already added to Util.multideletearrayList stay there.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value){
            // Marks the row selected and adds its message id to Util.multideletearrayList so the
            // id list follows the selected positions.
            mSelectedItemsIds.put(position, value);
            try{
                // If reading this position fails, e.g. when position equals the array length, the
                // id one position earlier is added instead; a second failure propagates.
                Util.multideletearrayList.add(messageids[position]);
            }
            catch (Exception e) {
                e.printStackTrace();
                int p=position;
                p--;
                Util.multideletearrayList.add(messageids[p]);
            }

        }

        else{
            // Deselecting deletes the key, so the map never holds false entries, and removes that
            // row's id from the list.
            mSelectedItemsIds.delete(position);
            Util.multideletearrayList.remove(messageids[position]);
        }

        // Refreshes the list so rows can redraw after the selection change.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Counts selected rows, since deselected positions are deleted instead of being stored as
        // false.
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live map, not a copy, so changes made by the caller affect this adapter.
        return mSelectedItemsIds;
    }
}
