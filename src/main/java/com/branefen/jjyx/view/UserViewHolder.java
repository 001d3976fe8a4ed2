/*
 * Holds the name text, delete icon and type icon of one user row, looked up by resource name once
 * when the row is inflated and then reused through the row's tag.
 */
package com.branefen.jjyx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

public class UserViewHolder {
    final UserListAdapter adapter;
    TextView nameView;
    ImageView deleteView;
    ImageView typeView;

    public UserViewHolder(UserListAdapter adapter, View v) {
        this.adapter = adapter;
        nameView = (TextView) v.findViewById(ResourceIdUtil.getViewId(
                v.getContext(), "tv_name_itemusermanager_jjyx"));
        deleteView = (ImageView) v.findViewById(ResourceIdUtil.getViewId(
                v.getContext(), "image_de_itemusermanager_jjyx"));
        typeView = (ImageView) v.findViewById(ResourceIdUtil.getViewId(
                v.getContext(), "image_usertype_itemusermanager_jjyx"));
    }
}
