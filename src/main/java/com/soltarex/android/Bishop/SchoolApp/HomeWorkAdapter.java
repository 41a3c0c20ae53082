/*
 * Turns the assignment entries built by HomeWork into list rows. Each row shows the assign date as
 * a day number with an uppercased month-year line, plus the target date and the subject. It reads
 * the arrays passed to the constructor by position. The row count comes from the caller rather
 * than from the arrays, so it must not exceed the filled part of each array.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HomeWorkAdapter extends BaseAdapter {

    /**
     * Row views and the current row are held in fields and reassigned on every getView call, so
     * they describe only the row bound last.
     */
    TextView asignDate, asignMonth, targetDate, subject, targetDatetext, subjecttext;
    Context context;
    View v;

    String[] nasign_date;
    String[] asign_date;
    String[] target_date;
    String[] subject_name;
    /**
     * Number of rows reported to the ListView; positions run from 0 to count - 1 and index every
     * array directly.
     */
    int count;

    public HomeWorkAdapter(Context context, String[] nasign_date,String[] asign_date, String[] target_date, String[] subject_name, int counter) {
        this.context = context;
        this.asign_date = asign_date;
        this.target_date = target_date;
        this.nasign_date = nasign_date;
        this.count = counter;
        this.subject_name = subject_name;


    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * No item objects or stable ids are provided; HomeWork reads its own arrays by the clicked
     * position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when the ListView offers one and otherwise inflates a new one.
        // The child views are looked up again every time, since no holder is kept.
        if(view == null) {
            v = View.inflate(context, R.layout.activity_homework_new, null);
        }else {
            v = view;
        }

        asignDate = (TextView)v.findViewById(R.id.date_assignment);
        asignMonth = (TextView)v.findViewById(R.id.billfor11);
        targetDate = (TextView)v.findViewById(R.id.date_target);
        subject = (TextView)v.findViewById(R.id.subject_assignment);
        targetDatetext = (TextView)v.findViewById(R.id.date_targettext);
        subjecttext = (TextView)v.findViewById(R.id.subject_assignmenttext);

        Typeface date_asign_month = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
        asignMonth.setTypeface(date_asign_month);

        Typeface date_asign = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        asignDate.setTypeface(date_asign);

        Typeface date_target = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
        targetDate.setTypeface(date_target);
        subject.setTypeface(date_target);

        Typeface date_target_text = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
        targetDatetext.setTypeface(date_target_text);
        subjecttext.setTypeface(date_target_text);


        // Assign date text in MM/dd/yyyy is split into the day number and uppercased "MMM yyyy".
        // Text that does not parse is shown raw, with an empty month line.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(String.valueOf(asign_date[position]));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            Log.v("date of week: ",""+ dayOfMonth);

            SimpleDateFormat emp_working_date_format = new SimpleDateFormat("MMM yyyy");
            Log.v("month year", emp_working_date_format.format(date).toUpperCase());

            SimpleDateFormat timeFormate = new SimpleDateFormat("hh:mm a");
            Log.v("Time in am/pm", timeFormate.format(date));

            asignDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

            asignMonth.setText(emp_working_date_format.format(date).toUpperCase());
        } else {
            asignDate.setText(asign_date[position]);
            asignMonth.setText("");
        }


        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date date1 = null;
        try {
            date1 = format.parse(String.valueOf(target_date[position]));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The target date is shown on one line as day number, a space and uppercased month-year,
        // or as the raw text when parsing fails.
        if (date1 != null) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            int dayOfMonth1 = calendar1.get(Calendar.DAY_OF_MONTH);
            Log.v("date of week: ",""+ dayOfMonth1);

            SimpleDateFormat working_date_format = new SimpleDateFormat("MMM yyyy");
            Log.v("month year", working_date_format.format(date1).toUpperCase());

            SimpleDateFormat timeForm = new SimpleDateFormat("hh:mm a");
            Log.v("Time in am/pm", timeForm.format(date1));

            targetDate.setText(String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH))+" "+ working_date_format.format(date1).toUpperCase());
        } else {
            targetDate.setText(target_date[position]);
        }

        subject.setText(subject_name[position]);

        return v;
    }
}
