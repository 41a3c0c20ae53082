// Stand-in for the com.mustafaferhan calendar library's MFCalendarView (not served by any
// registry): a month grid of days with "<" / ">" to change month, the event days it is given
// shown on a coloured background.
package com.mustafaferhan;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MFCalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"S", "M", "T", "W", "T", "F", "S"};

    private final Calendar month = Calendar.getInstance();
    private final ArrayList<String> events = new ArrayList<String>();
    private final TextView title;
    private final GridLayout grid;

    public MFCalendarView(Context context) {
        this(context, null);
    }

    public MFCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(monthButton(context, "<", -1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(monthButton(context, ">", 1));
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(header);
        addView(grid);
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    /** Marks the given days, each "yyyy-MM-dd". */
    public void setEvents(ArrayList<String> dates) {
        events.clear();
        events.addAll(dates);
        showMonth();
    }

    private Button monthButton(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                showMonth();
            }
        });
        return button;
    }

    private void showMonth() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        grid.removeAllViews();
        for (String weekDay : WEEK_DAYS) {
            addCell(weekDay, false);
        }
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            addCell("", false);
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            String date = String.format(Locale.US, "%04d-%02d-%02d",
                    month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
            addCell(String.valueOf(day), events.contains(date));
        }
    }

    private void addCell(String text, boolean event) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        if (event) {
            cell.setBackgroundColor(Color.rgb(255, 152, 0));
            cell.setTextColor(Color.WHITE);
        }
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        grid.addView(cell, params);
    }
}
