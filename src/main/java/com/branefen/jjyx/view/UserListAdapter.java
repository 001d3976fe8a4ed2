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

/**
 * Holds the same List instance as UserPopupManager, so changes made there appear after
 * notifyDataSetChanged.
 */
class UserListAdapter extends BaseAdapter {
    int selectedPosition = 0;
    Context context;
    LayoutInflater inflater;
    List<User> users;
    final UserPopupManager owner;

    /**
     * 处理每个项的选择后背景显示
     */
    public void setItemSelected(View v, int pos, ListView listView) {
        // Selecting the row that is already selected changes nothing.
        if (pos == selectedPosition) {
            return;
        }
        // Turns adapter positions into child indexes of the visible rows. The old row is
        // unhighlighted only if it is on screen; rows off screen get their state in getView.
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

    public UserListAdapter(UserPopupManager o, Context c, List us) {
        super();
        owner = o;
        context = c;
        inflater = LayoutInflater.from(c);
        users = us;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int p) {
        return users.get(p);
    }

    @Override
    public long getItemId(int p) {
        // The position doubles as the id.
        return p;
    }

    @Override
    public View getView(int p, View c, ViewGroup g) {
        User u = users.get(p);
        UserViewHolder h;
        if (c == null) {
            c = inflater.inflate(
                    ResourceIdUtil.getLayoutId(owner.context,
                            "jjyx_item_usermeanagerpopupwindow_layout"), g, false);
            h = new UserViewHolder(this, c);
            c.setTag(h);
        } else {
            h = (UserViewHolder) c.getTag();
        }

        h.nameView.setText(u.getmName());
        // Ids are rewritten on every bind because recycled rows move to other positions. Both
        // click listeners read these ids as positions.
        c.setId(p);
        c.setOnClickListener(owner.itemClickListener);
        h.deleteView.setId(p);
        h.deleteView.setOnClickListener(owner.deleteClickListener);
        // Both states are set explicitly because a recycled row may still be marked selected.
        if (p == selectedPosition) {
            h.nameView.setSelected(true);
        } else {
            h.nameView.setSelected(false);
        }
        owner.setUserTypeIcon(h.typeView, u);
        return c;
    }
}
