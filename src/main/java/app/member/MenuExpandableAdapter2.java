/*
 * Supplies group and child rows for an animated expandable menu, built from a list of MenuItem2
 * groups that each hold MenuItem4 children. A group row shows a title, an icon and an expand
 * arrow, and a child row shows a title and an icon. Each row's colour and icon come from two
 * checks run in order. The first check compares the row with the selectedGroup/selectedChild pair,
 * and the second uses the item's own isSelected flag. The second check sets the text colour again
 * every time, so it decides the final colour. Views are recycled through holders kept in the view
 * tags.
 */
package app.member;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solletor.gujarat.R;
import com.solletor.gujarat.common.AnimatedExpandableListView;

import app.model.MenuItem2;
import app.model.MenuItem4;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Menu Expandable Adapter Class Contains list of Group and its Children
 */
public class MenuExpandableAdapter2 extends AnimatedExpandableListView.AnimatedAdapter {
    private List<MenuItem2> groups = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * These two fields together mark the highlighted row, and a selectedChild of -1 means the
     * group itself is highlighted rather than one of its children.
     */
    private int selectedGroup = 0;
    private int selectedChild = 0;

    /**
     * Keeps the group row's views so that a recycled row does not need findViewById again.
     */
    public class GroupViewHolder {
        TextView title;
        public ImageView icon;
        ImageView expandIcon;
    }

    public class ChildViewHolder implements View.OnClickListener  {
        public TextView title;
        public ImageView icon;

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * A group whose id is 7 never gets the hover colour or the hover icon, whatever its selection
     * state.
     */
    private boolean isLevelEnabled(int level) {
            return level != 7;
    }

    public MenuExpandableAdapter2(Context context, List<MenuItem2> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = list;
    }

    @Override
    public MenuItem4 getChild(int groupPosition, int childPosition) {
        // Reads straight from the group's child list, so both positions must be in range or an
        // IndexOutOfBoundsException is thrown.
        return groups.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is used as its id, so a child id is unique only within its own group.
        return childPosition;
    }

    @Override
    public Object getGroup(int arg0) {
        // Returns the title String rather than the MenuItem2, and getGroupView casts it back to
        // String.
        return (groups.get(arg0).getTitle());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        String title = (String) getGroup(groupPosition);
        // On first use the row is inflated and its holder is stored in the tag, and recycled views
        // read the holder back from that tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.menu_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.img_expand);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The group's id acts as the level that isLevelEnabled tests.
        int level = groups.get(groupPosition).getId();

        // The first check applies the hover look only when this group is the selected one and no
        // child is selected. An icon value of -1 means the icon is not set, so a recycled view
        // keeps its earlier background.
        if ( isLevelEnabled(level) && selectedGroup == groupPosition && selectedChild == -1) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.menuTextHover));
            if(groups.get(groupPosition).getIconHover() != -1) {
                holder.icon.setBackgroundResource(groups.get(groupPosition).getIconHover());
            }
        } else {
            holder.title.setTextColor(Color.BLACK);
            if(groups.get(groupPosition).getIcon() != -1) {
                holder.icon.setBackgroundResource(groups.get(groupPosition).getIcon());
            }
        }


        // The second check runs after the first, so the group's isSelected flag decides the final
        // colour. For example, take a group with id 3 and isSelected false, with selectedGroup 0,
        // selectedChild -1 and position 0. The first check sets the hover colour, and this check
        // sets it back to black with the normal icon.
        if ( isLevelEnabled(level) && groups.get(groupPosition).isSelected() ) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.menuTextHover));
            if(groups.get(groupPosition).getIconHover() != -1) {
                holder.icon.setBackgroundResource(groups.get(groupPosition).getIconHover());
            }
        } else {
            holder.title.setTextColor(Color.BLACK);
            if(groups.get(groupPosition).getIcon() != -1) {
                holder.icon.setBackgroundResource(groups.get(groupPosition).getIcon());
            }
        }

        holder.title.setText(title);
        // A group with no children hides the arrow with INVISIBLE rather than GONE, so the arrow
        // still takes up its space in the layout.
        if (getChildItemCount(groupPosition) == 0) {
            holder.expandIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.expandIcon.setVisibility(View.VISIBLE);
            // The dropdown image is shown when the group is expanded and the arrow image when it
            // is collapsed.
            if (isExpanded)
                holder.expandIcon.setImageResource(R.drawable.dropdown);

            if (!isExpanded)
                holder.expandIcon.setImageResource(R.drawable.arrow);

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View createChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MenuItem4 child = getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.menu_group_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The title is set on every bind, but the colour and icon depend on the two selection
        // checks below.
        holder.title.setText((child.getTitle()));
        if (selectedGroup == groupPosition && selectedChild == childPosition) {

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.menuTextHover));
            // Children of the group at position 2 never show an icon in any state. For other
            // children, the icon is set only when its value is not -1, so a recycled row keeps its
            // earlier visibility and image otherwise.
            if (groupPosition == 2) {
                holder.icon.setVisibility(View.GONE);
            } else if (child.getIconHover() != -1) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(child.getIconHover());
            }

        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.menuChildText));
            if (groupPosition == 2) {
                holder.icon.setVisibility(View.GONE);
            } else if (child.getIcon() != -1) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(child.getIcon());
            }
        }

        // As for groups, the child's own isSelected flag is checked last and overrides the text
        // colour chosen from selectedGroup/selectedChild.
        if (child.isSelected()) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.menuTextHover));
            if (groupPosition == 2) {
                holder.icon.setVisibility(View.GONE);
            } else if (child.getIconHover() != -1) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(child.getIconHover());
            }
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.menuChildText));
            if (groupPosition == 2) {
                holder.icon.setVisibility(View.GONE);
            } else if (child.getIcon() != -1) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(child.getIcon());
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list view delivers a tap on any child row.
        return true;
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        return groups.get(groupPosition).getChildList().size();
    }
}
