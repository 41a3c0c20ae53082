/*
 * Binds a list of attendance records to RecyclerView rows, each showing a date and an attendance
 * code inside a circle whose background and text colors follow the code. onCreateViewHolder
 * inflates the row layout, and each holder saves the text views' starting color lists.
 * onBindViewHolder can then put those colors back when a recycled row is rebound with a code it
 * does not recognise. The constructor keeps the caller's list and context by reference, so the row
 * count and row contents follow that list directly.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ViewAttendanceDetailsAdapter extends RecyclerView.Adapter<ViewAttendanceDetailsAdapter.MyViewHolder>  {

    /**
     * The caller's list, held by reference; positions passed to onBindViewHolder index straight
     * into it, so it must not be null.
     */
    private ArrayList<AttendanceDetailsModel> mAttendanceDetailsModelArrayList;
    /**
     * Used in binding to resolve the circle drawables and text colors.
     */
    private Context mContext;


    public ViewAttendanceDetailsAdapter(Context mContext, ArrayList<AttendanceDetailsModel> mAttendanceDetailsModelArrayList) {
        this.mContext = mContext;
        this.mAttendanceDetailsModelArrayList = mAttendanceDetailsModelArrayList;
    }

    @NonNull
    @Override
    public ViewAttendanceDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_attendance_details_row,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewAttendanceDetailsAdapter.MyViewHolder holder, int position) {

        // The record at this adapter position; the size reported by getItemCount bounds the
        // position.
        AttendanceDetailsModel mAttendanceDetailsModel = mAttendanceDetailsModelArrayList.get(position);
        holder.txtDate.setText(mAttendanceDetailsModel.getAttendanceDate());
        holder.txtAttendance.setText(mAttendanceDetailsModel.getAttendance());
        // Codes are matched ignoring case. A, AWA and AWL are red; AL, AS, S, L and 1/2 are
        // orange; HA and P are green; anything else falls through to the transparent circle and
        // default colors. A null code throws before any branch is tried.
        if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("A")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_red));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circlered));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circlered));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("AL")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_orange));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circleorange));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circleorange));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("AS")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_orange));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circleorange));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circleorange));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("S")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_orange));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circleorange));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circleorange));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("L")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_orange));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circleorange));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circleorange));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("1/2")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_orange));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circleorange));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circleorange));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("HA")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_green));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circlegreen));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circlegreen));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("P")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_green));
            // Only the date color call is wrapped. If it throws, the message is logged and the
            // date keeps whatever color the view already had. The attendance color call after the
            // block is not wrapped.
            try{
                holder.txtDate.setTextColor(mContext.getColor(R.color.circlegreen));
            }catch (NoSuchMethodError e){
                Log.v("NoSuchMethodError",e.getMessage());
            }catch (Exception e){
                Log.v("Exception",e.getMessage());
            }

            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circlegreen));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("AWA")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_red));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circlered));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circlered));
        }
        else if (mAttendanceDetailsModel.getAttendance().equalsIgnoreCase("AWL")) {
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_red));
            holder.txtDate.setTextColor(mContext.getColor(R.color.circlered));
            holder.txtAttendance.setTextColor(mContext.getColor(R.color.circlered));
        }
        else {
            // Recycled holders may still carry a red, orange or green style from an earlier code.
            // Restoring the saved color lists and the transparent circle keeps an unknown code
            // from inheriting that style.
            holder.linearcircle.setBackground(mContext.getDrawable(R.drawable.circle_attendance_transperant));
            holder.txtDate.setTextColor(holder.defaultDateColors);
            holder.txtAttendance.setTextColor(holder.defaultAttendanceColors);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on every call, so changes to that list show up only
        // after the caller notifies the adapter.
        return mAttendanceDetailsModelArrayList.size();
    }

    /**
     * Caches the row's views and their original text colors for the lifetime of one inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDate,txtAttendance;
        private LinearLayout linearcircle;
        private ColorStateList defaultDateColors, defaultAttendanceColors;

        public MyViewHolder(View view) {
            super(view);
            txtDate = (TextView) view.findViewById(R.id.txtDay);
            txtAttendance = (TextView) view.findViewById(R.id.txtAttendance);
            linearcircle = (LinearLayout)view.findViewById(R.id.linearcircle);
            // Captured right after inflation, before any binding changes the colors, so these are
            // the layout's own colors used by the fallback branch.
            defaultDateColors = txtDate.getTextColors();
            defaultAttendanceColors = txtAttendance.getTextColors();
        }
    }
}
