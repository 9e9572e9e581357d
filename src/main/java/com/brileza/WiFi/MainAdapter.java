/*
 * Feeds an expandable list two levels of text rows: group titles are read by position from
 * listGroup, and each group's children are the list stored in listItem under that title. Group and
 * child views both go through row, which inflates a platform layout only when no recycled view is
 * passed and then fills its text1 view. Every title in listGroup must be a key of listItem, since
 * a missing key gives null from the map and the child count and child lookup then throw.
 */
package com.brileza.WiFi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the settings sections: each group is a title from listGroup, and its children are
 * listItem's rows under that title.
 */
public class MainAdapter extends BaseExpandableListAdapter {
    Context context;
    List<String> listGroup;
    /**
     * Keyed by group title; each list keeps its row order, so childPosition indexes straight into
     * it.
     */
    HashMap<String, List<String>> listItem;

    public MainAdapter(Context context, List<String> listGroup, HashMap<String, List<String>> listItem) {
        this.context = context;
        this.listGroup = listGroup;
        this.listItem = listItem;
    }

    @Override
    public int getGroupCount() {
        return listGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two lookups, title at groupPosition and then that title's list; with listGroup ["Note"]
        // and listItem {"Note"=[a, b]}, group 0 has 2 children.
        return listItem.get(listGroup.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listItem.get(listGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group;
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    // Fills a platform list row with the given text, reusing convertView when there is one.
    private View row(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the returned row to itself.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
