/*
 * Shows attendance types in a RecyclerView. onCreateViewHolder inflates one attendance_type_row
 * per holder, and MyViewHolder looks up its two text views once. onBindViewHolder then fills those
 * views with the type and description of the model at the bound position. The constructor stores
 * the list it is given, so later changes to that list appear only after the RecyclerView is
 * notified.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AttendanceTypeAdapter extends RecyclerView.Adapter<AttendanceTypeAdapter.MyViewHolder>{
    /******************************************************************************************
    Field declaration
     ******************************************************************************************/

    private Context mContext;
    /**
     * Both the row count and the row contents come from this list.
     */
    private ArrayList<AttendanceTypeModel> mAttendanceTypeModelArrayList;

    /******************************************************************************************
    Constructor
     ******************************************************************************************/

    public AttendanceTypeAdapter(Context mContext, ArrayList<AttendanceTypeModel> mAttendanceTypeModelArrayList) {
        this.mContext = mContext;
        this.mAttendanceTypeModelArrayList = mAttendanceTypeModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the parent without
        // attaching the view, which RecyclerView requires.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_type_row, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rebinding a recycled holder sets both texts again, so no text from an earlier row
        // remains.
        AttendanceTypeModel mAttendanceTypeModel = mAttendanceTypeModelArrayList.get(position);
        holder.txtType.setText(mAttendanceTypeModel.getAttendance_type());
        holder.txtDescription.setText(mAttendanceTypeModel.getDescription());

    }

    @Override
    public int getItemCount() {
        return mAttendanceTypeModelArrayList.size();
    }

    /******************************************************************************************
    Inner Class
     ******************************************************************************************/

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder, so binding does no view lookups.
         */
        private TextView txtType, txtDescription;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtType = (TextView) itemView.findViewById(R.id.txtType);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
        }
    }

}
