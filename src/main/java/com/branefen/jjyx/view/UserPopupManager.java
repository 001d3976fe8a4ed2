/*
 * Manages the saved-user list shown inside rootView. The constructor finds the list view and three
 * type icons by resource name, then asks UserStore to load users, which UserStoreCallback puts
 * into users and adapter. addUser puts a new name at the top and selects it. The item and delete
 * listeners, the adapter and the callback all work on these package-visible fields. show and hide
 * only toggle rootView's visibility.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表弹窗管理类
 */
public class UserPopupManager {
    /**
     * Stays null until the store callback or addUser sets it; updateConfirmState reads it without
     * a null check.
     */
    List<User> users;
    UserStore userStore;
    Context context;
    Drawable jjIcon;
    Drawable phoneIcon;
    Drawable youkeIcon;
    UserListAdapter adapter;
    ListView userListView;
    UserListListener listener;
    View rootView;

    /**
     * One listener instance of each kind serves every row.
     */
    OnClickListener itemClickListener = new UserItemClickListener(this);
    OnClickListener deleteClickListener = new UserDeleteClickListener(this);

    public UserPopupManager(Context context, View rootView, UserListListener listener) {
        this.context = context;
        this.listener = listener;
        this.rootView = rootView;
        this.userListView = (ListView) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "listv_login_userlist_jjyx"));
        jjIcon = context.getResources().getDrawable(ResourceIdUtil
                .getDrawableId(context, "ic_usertype_jj_jjyx"));
        phoneIcon = context.getResources().getDrawable(ResourceIdUtil
                .getDrawableId(context, "ic_usertype_phone_jjyx"));
        youkeIcon = context.getResources().getDrawable(ResourceIdUtil
                .getDrawableId(context, "ic_usertype_youke_jjyx"));
        userStore = UserStore.getInstance(this.context);

        loadUsers();
    }

    private void loadUsers() {
        userStore.loadAllUsers(new UserStoreCallback(this));
    }

    public void updateConfirmState() {
        // 类型 0 为游客
        for (User user : users) {
            if (user.getUserType() == 0) {
                listener.onConfirmStateChanged(false);
                return;
            }
        }
        listener.onConfirmStateChanged(true);
    }

    public void addUser(User newUser) {
        if (users == null) {
            users = new ArrayList<>();
        }
        // Duplicates are matched on name only, so a same-named user of another type is not added.
        if (this.containsUser(newUser)) {
            return;
        } else {
            users.add(0, newUser);
            if (adapter == null) {
                // Built here when loading produced no adapter, which happens for an empty or null
                // stored list.
                adapter = new UserListAdapter(this, context, users);
                adapter.setSelectedPosition(0);
                userListView.setAdapter(adapter);
            } else {
                adapter.setSelectedPosition(0);
                adapter.notifyDataSetChanged();
            }
            // 列表高度调整
            if (users.size() < 4) {
                adjustListHeight();
            }
            if (listener != null) {
                listener.onUserListChanged(true);
            }
        }
    }

    public void setUserTypeIcon(ImageView v, User u) {
        // Types 0, 1 and 2 map to fixed icons; any other type uses phoneIcon if the name is a
        // mobile number, else jjIcon.
        int type = u.getUserType();
        if (type == 0) {
            v.setImageDrawable(youkeIcon);
        } else if (type == 1) {
            v.setImageDrawable(jjIcon);
        } else if (type == 2) {
            v.setImageDrawable(phoneIcon);
        } else {
            if (AppUtils.isMobileNumber(u.getmName())) {
                v.setImageDrawable(phoneIcon);
            } else {
                v.setImageDrawable(jjIcon);
            }
        }
    }

    private boolean containsUser(User nu) {
        for (User u : users) {
            if (u.getmName().equals(nu.getmName())) {
                return true;
            }
        }
        return false;
    }

    public void adjustListHeight() {
        AppUtils.setListViewHeight(userListView, rootView);
    }

    /**
     * 显示弹出窗
     */
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
