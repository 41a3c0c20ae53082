package com.soltarex.android.Bishop.SchoolApp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageRecycleViewAdapter extends RecyclerView.Adapter<MessageRecycleViewAdapter.MyViewHolder> {
    MessageList messageList;
    List<LinearLayout> cardViewList = new ArrayList<>();
    private ArrayList<String> Titlelist;
    private ArrayList<String> Countlist;
    private LayoutInflater inflater;


    /**
     * messageList is passed to LayoutInflater.from, so MessageList must be a Context. It is also
     * used later for colour lookups.
     */
    public MessageRecycleViewAdapter(MessageList messageList, ArrayList<String> titlelist, ArrayList<String> countlist) {

        this.messageList = messageList;
        inflater = LayoutInflater.from(messageList);
        Titlelist = titlelist;
        Countlist = countlist;

    }

    /**
     * Leaves the inflater, the title list and the count list unset.
     */
    public MessageRecycleViewAdapter() {

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.badged_tab, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getItemCount uses Titlelist, so Countlist must hold at least as many entries or
        // get(position) throws.
        holder.name.setText(Titlelist.get(position));
        // A count of exactly "0" hides the badge. Any other text, including empty, is shown as the
        // badge. Both branches set visibility because a recycled holder keeps its previous state.
        if (Countlist.get(position).equalsIgnoreCase("0")) {
            holder.countlinear.setVisibility(View.GONE);
        } else {
            holder.countlinear.setVisibility(View.VISIBLE);
            holder.count.setText(Countlist.get(position));
        }

        // Every bind appends, including rebinds of a recycled holder, so the same row view can
        // appear here more than once.
        cardViewList.add(holder.whitelinear);
        // Only the first registered row is highlighted
        for (LinearLayout cardView : cardViewList) {
            cardView.setBackgroundColor(messageList.getResources().getColor(R.color.white));
            break;
        }
        holder.clickliear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured at bind time, not one looked up when the click
                // happens.
                MessageList.reloadTab(messageList, position);
                // All registered rows are reset first so that the next line leaves only the
                // clicked row white.
                for (LinearLayout cardView : cardViewList) {
                    cardView.setBackgroundColor(messageList.getResources().getColor(R.color.colorPrimary));
                }
                holder.whitelinear.setBackgroundColor(messageList.getResources().getColor(R.color.white));
                // Any multi-delete selection is dropped whenever another row is chosen.
                Util.multideletearrayList.clear();

            }
        });
    }

    @Override
    public int getItemCount() {
        return Titlelist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;
        LinearLayout whitelinear;
        LinearLayout clickliear;
        LinearLayout countlinear;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.submenu);
            count = itemView.findViewById(R.id.count);
            whitelinear = itemView.findViewById(R.id.whitelinear);
            clickliear = itemView.findViewById(R.id.clickliear);
            countlinear = itemView.findViewById(R.id.countlinear);
        }
    }
}
