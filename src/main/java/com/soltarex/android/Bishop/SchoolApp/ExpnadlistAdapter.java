/*
 * Feeds an ExpandableListView from two lists of the same grouplist objects: originalList, filled
 * once in the constructor, and continentList, the subset now shown. Every count, lookup and view
 * method reads continentList only, so the positions the list view passes in refer to the filtered
 * order, not to the order ViewRoute gave. filterData rebuilds continentList from originalList and
 * then calls notifyDataSetChanged, so the view asks for counts and rows again. A row view is
 * inflated only when convertView is null, and its fonts and texts are set again on every call.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Expandable list of ViewRoute: one group per route (route, driver, driver number, sector) with
 * its stops (point, charges, description) as children. filterData keeps the groups whose sector
 * contains the typed text.
 */
public class ExpnadlistAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The groups shown now, and every group ViewRoute passed in.
     */
    private ArrayList<grouplist> continentList = new ArrayList<grouplist>();
    /**
     * Both lists hold references to the same grouplist objects, so filtering never copies or
     * changes a group; it only changes which groups continentList contains.
     */
    private ArrayList<grouplist> originalList = new ArrayList<grouplist>();

    public ExpnadlistAdapter(Context context, ArrayList<grouplist> continentList) {
        this.context = context;
        // addAll copies the references into the adapter's own lists, so later changes to the
        // caller's list do not add or remove groups here.
        this.continentList.addAll(continentList);
        this.originalList.addAll(continentList);
    }

    @Override
    public int getGroupCount() {
        return continentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getCountryList must be non-null; its size is the number of stop rows under
        // that group.
        return continentList.get(groupPosition).getCountryList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return continentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return continentList.get(groupPosition).getCountryList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false fits the position-based ids above, which change whenever filterData
        // changes continentList.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.route_group_row, parent, false);
        }
        grouplist group = continentList.get(groupPosition);
        Typeface semibold = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
        TextView route = (TextView) convertView.findViewById(R.id.txtRouteName);
        TextView driver = (TextView) convertView.findViewById(R.id.txtDriverName);
        TextView driverNo = (TextView) convertView.findViewById(R.id.txtDriverNo);
        TextView sector = (TextView) convertView.findViewById(R.id.txtSectorName);
        route.setTypeface(semibold);
        driver.setTypeface(regular);
        driverNo.setTypeface(regular);
        sector.setTypeface(regular);
        route.setText(group.getTemproute());
        driver.setText("Driver : " + group.getTempdriver());
        driverNo.setText("Driver No : " + group.getTempdriverno());
        sector.setText("Sector : " + group.getTempsector());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.route_child_row, parent, false);
        }
        // getChild returns Object; the cast assumes every group's list holds childlist items.
        childlist child = (childlist) getChild(groupPosition, childPosition);
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
        TextView point = (TextView) convertView.findViewById(R.id.txtPointName);
        TextView charges = (TextView) convertView.findViewById(R.id.txtPointCharges);
        TextView desc = (TextView) convertView.findViewById(R.id.txtPointDescription);
        point.setTypeface(regular);
        charges.setTypeface(regular);
        desc.setTypeface(regular);
        point.setText(child.getList());
        charges.setText(child.getListcharge());
        desc.setText(child.getListdesc());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the routes whose sector contains query, ignoring case; an empty query shows all again.
     */
    public void filterData(String query) {
        // The query and each sector are lowercased in the default locale, so the match ignores
        // case: the query "Nor" becomes "nor" and keeps a group whose sector is "North Zone". A
        // null query throws here, before the list is cleared.
        query = query.toLowerCase();
        // Clearing first and refilling from originalList means each call filters the full set, not
        // the result of the previous query.
        continentList.clear();
        if (query.isEmpty()) {
            continentList.addAll(originalList);
        } else {
            for (grouplist group : originalList) {
                if (group.getTempsector().toLowerCase().contains(query)) {
                    continentList.add(group);
                }
            }
        }
        // Without this call the list view would keep the old group count and could ask for
        // positions that no longer exist.
        notifyDataSetChanged();
    }
}
