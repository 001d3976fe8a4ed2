/*
 * List adapter over the same users list object that UserPopupManager holds, so changes there show
 * after notifyDataSetChanged. Each row shows a name and a type icon and carries its position as
 * view id for the shared click listeners. One position is highlighted through the name view's
 * selected state.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.List;

class UserListAdapter extends BaseAdapter {
    /**
     * Highlighted row index, 0 at start; -1 means none.
     */
    int selectedPosition = 0;
    Context context;
    LayoutInflater inflater;
    List<User> users;
    final UserPopupManager owner;

    /**
     * 处理每个项的选择后背景显示
     */
    public void setItemSelected(View v, int pos, ListView listView) {
        if (pos == selectedPosition) {
            return;
        }
        // ListView only keeps visible rows, so the old highlight can be cleared only when it lies
        // between first and last; its child index is its offset from first.
        int first = listView.getFirstVisiblePosition()
                - listView.getHeaderViewsCount();
        int last = listView.getLastVisiblePosition()
                - listView.getHeaderViewsCount();
        if (selectedPosition >= first && selectedPosition <= last) {
            int posi = selectedPosition - first;
            View p = listView.getChildAt(posi);
            UserViewHolder h = (UserViewHolder) p.getTag();
            h.nameView.setSelected(false);
        }
        // The tapped row's own view is updated directly, without waiting for a rebind.
        UserViewHolder h = (UserViewHolder) v.getTag();
        h.nameView.setSelected(true);
        selectedPosition = pos;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public UserListAdapter(UserPopupManager owner, Context context, List users) {
        super();
        this.owner = owner;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User u = users.get(position);
        UserViewHolder h;
        if (convertView == null) {
            convertView = inflater.inflate(
                    ResourceIdUtil.getLayoutId(owner.context,
                            "jjyx_item_usermeanagerpopupwindow_layout"), parent, false);
            h = new UserViewHolder(this, convertView);
            convertView.setTag(h);
        } else {
            h = (UserViewHolder) convertView.getTag();
        }

        h.nameView.setText(u.getmName());
        // The row and its delete icon get the position as id on each bind, because a recycled view
        // would otherwise keep an old row's id.
        convertView.setId(position);
        convertView.setOnClickListener(owner.itemClickListener);
        h.deleteView.setId(position);
        h.deleteView.setOnClickListener(owner.deleteClickListener);
        // Set both ways, since a recycled view may carry a stale highlight.
        if (position == selectedPosition) {
            h.nameView.setSelected(true);
        } else {
            h.nameView.setSelected(false);
        }
        owner.setUserTypeIcon(h.typeView, u);
        return convertView;
    }
}
