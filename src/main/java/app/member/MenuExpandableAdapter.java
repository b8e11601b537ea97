/*
 * Feeds a two-level menu to an ExpandableListView. Top-level TreeNode groups come from a list, and
 * each group's children are looked up in a map keyed by that same group node. Group and child rows
 * reuse a given convertView or inflate a new one, then show the node's name. Groups whose node
 * reports children show an expand or collapse indicator. Ids are plain positions, and hasStableIds
 * reports false.
 */
package app.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solletor.gujarat.R;

import app.model.TreeNode;

import java.util.HashMap;
import java.util.List;

public class MenuExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<TreeNode> groups;
    private final HashMap<TreeNode, List<TreeNode>> childrenByGroup;

    public MenuExpandableAdapter(Context context, List<TreeNode> groups, HashMap<TreeNode, List<TreeNode>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    public TreeNode getChild(int groupPosition, int childPosition) {
        // This throws if the group has no map entry, because get returns null. getChildrenCount
        // reports 0 for such a group, so callers that keep within that count never reach this
        // lookup.
        return this.childrenByGroup.get(this.groups.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child's position, so it is unique within one group but repeats across
        // groups.
        return (long) childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The name is an int, so the setText(int) call below treats it as a string resource id,
        // not as literal text.
        int menu_name = getChild(groupPosition, childPosition).getName();
        if (convertView == null) {
            // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.list_chilld_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtMenuname)).setText(menu_name);

        getChild(groupPosition, childPosition).isSelected();
        // The background is reset to transparent on every bind, so a recycled view always starts
        // without a colour.
        convertView.setBackgroundColor(convertView.getContext().getResources().getColor(android.R.color.transparent));

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // A group missing from the map counts as having no children, rather than throwing as
        // getChild would.
        if (this.childrenByGroup.get(groups.get(groupPosition)) == null) {
            return 0;
        }
        return this.childrenByGroup.get(this.groups.get(groupPosition)).size();
    }

    public TreeNode getGroup(int groupPosition) {
        return (TreeNode) this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int menu_name = getGroup(groupPosition).getName();
        // Whether the indicator appears depends on this node flag, not on the map, so the flag and
        // the map's contents are kept apart.
        boolean hasChildren = getGroup(groupPosition).isHasChildren();
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.list_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtMenuname)).setText(menu_name);
        ImageView imgIndicator = (ImageView) convertView.findViewById(R.id.imgGroupIndicator);
        if (hasChildren) {
            imgIndicator.setVisibility(View.VISIBLE);
            // An expanded group shows the collapse icon and a collapsed one shows the expand icon.
            // For example, isExpanded true picks ic_vector_collaps.
            imgIndicator.setImageResource(isExpanded ? R.drawable.ic_vector_collaps : R.drawable.ic_vector_expand);
        } else {
            // GONE rather than INVISIBLE, so a leaf group reserves no space for the indicator.
            imgIndicator.setVisibility(View.GONE);
        }

        getGroup(groupPosition).isSelected();
        convertView.setBackgroundColor(convertView.getContext().getResources().getColor(android.R.color.transparent));
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports as selectable, so the list can deliver child clicks.
        return true;
    }
}
