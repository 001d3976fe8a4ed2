/*
 * Builds the change-password page, checks the old and new passwords on commit, and sends a valid
 * pair through a fresh ChangePasswordPresenter. The views are found in initViews and only then
 * given listeners. ClearIconWatcher reads the package-private clearOldIcon to show or hide it as
 * the old field changes. Results come back through ReviseRequestListener, which stores the user,
 * calls reviseListener.onSuccess and hides loadingDialog, so the dialog is shared between this
 * view and that listener.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.interfaces.callback.RevisePasswordListener;
import com.branefen.jjyx.mvc.request.ChangePasswordPresenter;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.LoadingDialog;

public class RevisePasswordView extends BaseView implements View.OnClickListener {

    RevisePasswordListener reviseListener;

    LoadingDialog loadingDialog;

    RelativeLayout closeLayout;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    /**
     * Package-private so ClearIconWatcher can change its visibility.
     */
    ImageView clearOldIcon;
    ImageView showPasswordIcon;
    Button commitButton;

    /**
     * Holds only this; the watcher reads owner.clearOldIcon when text changes, so it does not
     * matter that the icon is still null when this initializer runs.
     */
    TextWatcher passwordWatcher = new ClearIconWatcher(this);

    Context context;

    public RevisePasswordView(Context context, RevisePasswordListener reviseListener,
                              LoadingDialog loadingDialog) {
        this.context = context;
        this.reviseListener = reviseListener;
        this.loadingDialog = loadingDialog;

        // Must run before bindListeners, which dereferences every view field set here.
        initViews();
        bindListeners();
    }

    /*
    初始化页面组件
     */
    private void initViews() {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_reviseview_layout"), null);

        closeLayout = (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_revise_guanbi_jjyx"));
        oldPasswordEdit = (EditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_old_jjyx"));
        clearOldIcon = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(context, "iv_clear_jjyx"));
        newPasswordEdit = (EditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_new_jjyx"));
        showPasswordIcon = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(context, "iv_openpassword_jjyx"));
        commitButton = (Button) rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_commit_jjyx"));
    }

    private void bindListeners() {

        closeLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        oldPasswordEdit.addTextChangedListener(passwordWatcher);
        clearOldIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == closeLayout.getId()) {
            if (reviseListener == null)
                return;
            reviseListener.onCancel();
        } else if (id == commitButton.getId()) {

            submitRevise();

        } else if (id == clearOldIcon.getId()) {
            // setText("") also notifies the attached watcher, which then hides this icon because
            // the field is empty.
            oldPasswordEdit.setText("");
        } else if (id == showPasswordIcon.getId()) {
            // The toggle affects only the new-password field, and the icon's selected state is
            // what it passes on as the visibility flag.
            showPasswordIcon.setSelected(!showPasswordIcon.isSelected());
            AppUtils.setPasswordVisible(newPasswordEdit, showPasswordIcon.isSelected());
        }
    }

    /*
    提交修改
     */
    private void submitRevise() {
        // Both values are trimmed first, so leading and trailing spaces are dropped, and only
        // inner spaces reach the check below.
        String vOldPass = oldPasswordEdit.getText().toString().trim();
        String vNewPass = newPasswordEdit.getText().toString().trim();

        // Only the new password is checked for spaces: ab cdef is rejected, while " abcdef " trims
        // to abcdef and passes. Each failed check shows a toast and returns before any loading
        // starts.
        if (vNewPass.contains(" ")) {
            WqGamesApi.getInstance().toastShow("密码不可含空格");
            return;
        }

        if (TextUtils.isEmpty(vOldPass)) {
            WqGamesApi.getInstance().toastShow("请输入旧密码");
            return;
        }

        // Length is counted after trimming, so six characters are the minimum for both passwords.
        if (vOldPass.length() < 6) {
            WqGamesApi.getInstance().toastShow("旧密码长度不能小于6位");
            return;
        }
        if (TextUtils.isEmpty(vNewPass)) {
            WqGamesApi.getInstance().toastShow("请输入新密码");
            return;
        }

        if (vNewPass.length() < 6) {
            WqGamesApi.getInstance().toastShow("新密码长度不能小于6位");
            return;
        }


        // Compared after trimming: old 123456 and new 123456 give 密码不能重复.
        if (vOldPass.equals(vNewPass)) {
            WqGamesApi.getInstance().toastShow("密码不能重复");
            return;
        }

        // ReviseRequestListener.hideLoading hides this dialog. A new presenter is created on
        // every submit.
        loadingDialog.show();
        new ChangePasswordPresenter(context, new ReviseRequestListener(this)).changePassword(vOldPass, vNewPass);

    }
}
