/*
 * Holds the list view and an adapter base for it. The base routes the list's two child calls,
 * building a child row and counting a group's children, to the subclass hooks createChildView and
 * getChildItemCount. Any adapter built on the base must supply both hooks. Group rows and ids
 * still come from the BaseExpandableListAdapter methods the subclass writes.
 */
package com.solletor.gujarat.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView for menus whose adapters build their child rows through
 * AnimatedAdapter's hooks.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adapter base: a subclass builds each child row in createChildView and counts a group's
     * children in getChildItemCount; the list's own child calls are routed to them.
     */
    public static abstract class AnimatedAdapter extends BaseExpandableListAdapter {

        /**
         * Receives exactly the arguments the list passed to getChildView, including the recycled
         * convertView, which may be null.
         */
        public abstract View createChildView(int groupPosition, int childPosition, boolean isLastChild,
                                             View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        /**
         * Final so a subclass cannot bypass the hook; every child row comes from createChildView.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // The count returned here decides how many child rows the list asks for under that
            // group.
            return getChildItemCount(groupPosition);
        }
    }
}
