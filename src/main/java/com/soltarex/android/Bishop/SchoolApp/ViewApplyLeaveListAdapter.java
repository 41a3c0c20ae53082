/*
 * Binds each LeavesModel from the list supplied by ViewAppliedLeave to a row showing reference,
 * creation day, month and time, title, from and to dates, and a status text coloured by status
 * code. Tapping a row copies every field of its model into an Intent under the public *_KEY
 * constants, opens ViewDetailsOfLeave and finishes the hosting activity, so the context passed in
 * must be an Activity. The list is held by reference, so the caller changes it and then calls
 * notifyDataSetChanged.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ViewApplyLeaveListAdapter extends RecyclerView.Adapter<ViewApplyLeaveListAdapter.MyViewHolder> {

    private ArrayList<LeavesModel> mLeavesArrayList;
    private Context mContext;

    public static final String APPLLYLEAVEID_KEY = "ApplyLeaveID";
    public static final String REFERENCENO_KEY = "ReferenceNo";
    public static final String USERID_KEY = "UserID";
    public static final String FROMDATE_KEY = "FromDate";
    public static final String TODATE_KEY = "ToDate";
    /**
     * REASON_KEY carries the title and DETAILS_KEY the reason text; the receiving screen must read
     * them by these string values, which differ from the constant names.
     */
    public static final String REASON_KEY = "Title";
    public static final String DETAILS_KEY = "Reason";
    public static final String STATUS_KEY = "Status";
    public static final String SHOWFLAG_KEY = "ShowFlag";
    public static final String ISATTACHMENT_KEY = "IsAttachment";
    public static final String ATTACHMENTNAME_KEY = "AttachmentName";
    public static final String ATTACHMENTURL_KEY = "AttachmentURL";
    /**
     * The extra is stored under "Ack", while ViewAppliedLeave reads the JSON field "ack".
     */
    public static final String ACK_KEY = "Ack";
    public static final String CREATEDON_KEY = "CreatedOn";
    public static final String HTMLLETTER_KEY = "HTMLLetter";


    public ViewApplyLeaveListAdapter(Context mContext, ArrayList<LeavesModel> mLeavesArrayList) {
        this.mContext = mContext;
        this.mLeavesArrayList = mLeavesArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_apply_leave_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final LeavesModel leavesModel = mLeavesArrayList.get(position);
        holder.txtRefNo.setText(leavesModel.getReferenceNo());
        // getDate is an int, so it is turned into text first; setText(int) would treat the number
        // as a resource id, and a failed parse shows "0".
        holder.txtDate.setText(""+leavesModel.getDate());
        holder.txtMonthYear.setText(leavesModel.getMonthYear());
        holder.txtTime.setText(leavesModel.getTime());
        holder.txtTitle.setText(leavesModel.getTitle());
        // The attachment button is hidden only for a case-insensitive "false"; any other value,
        // including an empty string, shows it.
        if(leavesModel.getIsAttachment().equalsIgnoreCase("false")){
            holder.btnAttach.setVisibility(View.GONE);
        }else{
            holder.btnAttach.setVisibility(View.VISIBLE);
        }
        // The label is always ShowFlag, and the status code only picks the colour; an unmatched
        // status keeps whatever colour the reused row view already had.
        if(leavesModel.getStatus().equalsIgnoreCase("AWAITING_APPROVAL")){
            holder.txtStatus.setText(leavesModel.getShowFlag());
            holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.waitingcolor));
        }else if(leavesModel.getStatus().equalsIgnoreCase("CANCELLED_LEAVE")){
            holder.txtStatus.setText(leavesModel.getShowFlag());
            holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.canceledcolor));
        }
        else if(leavesModel.getStatus().equalsIgnoreCase("APPROVED")){
            holder.txtStatus.setText(leavesModel.getShowFlag());
            holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.approvedcolor));
        }
        else if(leavesModel.getStatus().equalsIgnoreCase("CANCEL_REQUEST")){
            holder.txtStatus.setText(leavesModel.getShowFlag());
            holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.waitingcolor));
        }else{
            holder.txtStatus.setText(leavesModel.getShowFlag());
        }

        try{
            // parseDateToddMMyyyy catches ParseException itself and returns null, which leaves the
            // view empty; this catch handles other exceptions, such as a null date, by showing the
            // raw value.
            holder.txtFromDate.setText(parseDateToddMMyyyy(leavesModel.getFromDate()));
        }catch (Exception e){
            Log.v("Exception",e.getMessage());
            holder.txtFromDate.setText(leavesModel.getFromDate());
        }

        try{
            holder.txtToDate.setText(parseDateToddMMyyyy(leavesModel.getToDate()));
        }catch (Exception e){
            Log.v("Exception",e.getMessage());
            holder.txtToDate.setText(leavesModel.getToDate());
        }

        holder.leavelayid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ViewDetailsOfLeave.class);
                intent.putExtra(APPLLYLEAVEID_KEY, leavesModel.getApplyLeaveID());
                intent.putExtra(REFERENCENO_KEY, leavesModel.getReferenceNo());
                intent.putExtra(USERID_KEY, leavesModel.getUserID());
                intent.putExtra(FROMDATE_KEY, leavesModel.getFromDate());
                intent.putExtra(TODATE_KEY, leavesModel.getToDate());
                intent.putExtra(REASON_KEY, leavesModel.getTitle());
                intent.putExtra(DETAILS_KEY, leavesModel.getReason());
                intent.putExtra(STATUS_KEY, leavesModel.getStatus());
                intent.putExtra(SHOWFLAG_KEY, leavesModel.getShowFlag());
                intent.putExtra(ISATTACHMENT_KEY, leavesModel.getIsAttachment());
                intent.putExtra(ATTACHMENTNAME_KEY, leavesModel.getAttachmentName());
                intent.putExtra(ATTACHMENTURL_KEY, leavesModel.getAttachmentURL());
                intent.putExtra(ACK_KEY, leavesModel.getAck());
                intent.putExtra(CREATEDON_KEY, leavesModel.getCreatedOn());
                intent.putExtra(HTMLLETTER_KEY, leavesModel.getHtmlLetter());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLeavesArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate, txtMonthYear, txtTime, txtTitle, txtRefNo, txtStatus, txtFromDate, txtToDate;
        private Button btnAttach;
        LinearLayout leavelayid;
        /**
         * Each row's views are looked up once here and reused whenever the holder is rebound to
         * another position.
         */
        public MyViewHolder(View view) {
            super(view);
            txtDate = (TextView) view.findViewById(R.id.txtDD1);
            txtMonthYear = (TextView) view.findViewById(R.id.txtMMYY);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtRefNo = (TextView) view.findViewById(R.id.txtRefNo);
            txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            txtFromDate = (TextView) view.findViewById(R.id.txtFromDate);
            txtToDate = (TextView) view.findViewById(R.id.txtToDate);
            btnAttach = (Button) view.findViewById(R.id.btnAttach);
            leavelayid = (LinearLayout) view.findViewById(R.id.leavelayid);


        }
    }

    /**
     * Input and output share the pattern "dd/MM/yyyy" in the default locale, so parsing normalizes
     * the date: single-digit days or months gain a leading zero, and any text after the year is
     * dropped.
     */
    public String parseDateToddMMyyyy(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        String outputText = null;
        try {
            java.util.Date date = inputFormat.parse(time);
            outputText = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputText;
    }


}
