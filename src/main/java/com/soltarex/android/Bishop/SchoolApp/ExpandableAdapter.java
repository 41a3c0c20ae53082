/*
 * Backs the drawer's expandable menu. Groups are ExpandedMenuModel entries shown by their icon
 * name. Children are looked up in two maps keyed by the same model object: one holds titles, the
 * other icon addresses that Glide loads. The list and maps are kept by reference, so the view
 * reads their current contents each time it asks.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

/**
 * Drawer menu: one group row per ExpandedMenuModel, and under it the submenu titles, each with
 * the icon the server names for it (an image address). The lists are read as they are when the
 * list view asks, so the drawer can fill them after this adapter is made.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ExpandedMenuModel> mListDataHeader;
    private HashMap<ExpandedMenuModel, List<String>> mListDataChild;
    private HashMap<ExpandedMenuModel, List<String>> mIconDataChild;
    /**
     * Loaded once from assets and reused on every row.
     */
    private Typeface typeFace;

    public ExpandableAdapter(Context context, List<ExpandedMenuModel> listDataHeader,
                             HashMap<ExpandedMenuModel, List<String>> listChildData,
                             HashMap<ExpandedMenuModel, List<String>> iconChildData) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        this.mIconDataChild = iconChildData;
        typeFace = Typeface.createFromAsset(context.getAssets(), "Questrial-Regular.ttf");
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    /**
     * A group that the drawer left without a child list (more than five submenus) shows none.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = mListDataChild.get(mListDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the list without a null check. The list view only asks for positions below
        // getChildrenCount, which is 0 for a group with no list.
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which change whenever the lists change, so hasStableIds reports
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field is set again below, so nothing from a previous
        // row stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_group_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.menutitle);
        title.setTypeface(typeFace);
        title.setText(mListDataHeader.get(groupPosition).getIconName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_child_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.menutitle);
        title.setTypeface(typeFace);
        title.setText((String) getChild(groupPosition, childPosition));

        ImageView icon = (ImageView) convertView.findViewById(R.id.menuicon);
        // The icon list is read at the same index as the title, so each group's icon list must be
        // at least as long as its title list. Glide replaces any icon still loading into a
        // recycled view.
        Glide.with(mContext)
                .load(mIconDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition))
                .into(icon);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
