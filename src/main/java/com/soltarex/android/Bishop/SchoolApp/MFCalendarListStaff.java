/*
 * Feeds parallel string lists into list rows, each showing a date's first token plus detail and
 * event text beside a stripe colored by position. The row count comes from the date list, so det
 * and ev need at least as many entries. setinflator must run before the first row is requested,
 * because rows are inflated with the inflater it stores.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MFCalendarListStaff extends BaseAdapter {
    LayoutInflater minflator;
    Context context;
    MFCalendarStaff activity;
    ArrayList<String> date;
    ArrayList<String>time;
    ArrayList<String> loc;
    ArrayList<String> desc;
    ArrayList<String> det;
    ArrayList<String> ev;

    public MFCalendarListStaff(MFCalendarStaff context, ArrayList<String> date, ArrayList<String> time, ArrayList<String> loc, ArrayList<String> desc, ArrayList<String>det,ArrayList<String>ev) {
        this.context=context;
        this.date = date;
        this.time = time;
        this.loc = loc;
        this.desc = desc;
        this.det=det;
        this.ev=ev;
    }

    public int getCount() {
        return date.size();
    }

    /**
     * Returns the position itself, not a list element.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the layout, so inflation happens only when none is passed
        // in.
        if (convertView == null) {
            // inflate the layout
            convertView = minflator.inflate(R.layout.mfrows, parent, false);
        }

        TextView l=(TextView) convertView.findViewById(R.id.line);
        TextView t = (TextView) convertView.findViewById(R.id.time);
        TextView e = (TextView) convertView.findViewById(R.id.event);
        TextView d = (TextView) convertView.findViewById(R.id.description);
        // Even positions get the blue stripe and odd ones red, so position 3 gives red.
        if(position%2==0)
        {
            l.setBackgroundColor(Color.parseColor("#3DB0FF"));
        }
        else
        {
            l.setBackgroundColor(Color.parseColor("#E81D27"));
        }



        // Keeps the text before the first space, so "12 March" shows "12"; a date with no space
        // shows whole.
        t.setText(date.get(position).split(" ")[0]);
        d.setText(det.get(position));
        e.setText(ev.get(position));

        return convertView;
    }
    public void setinflator(LayoutInflater minflator,MFCalendarStaff m) {
        this.minflator = minflator;
        this.activity = m;
    }
}
