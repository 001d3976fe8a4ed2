package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.mvc.view.ChangePasswordView;

/**
 * Receives ChangePasswordPresenter results for a RevisePasswordView. A returned user is stored and
 * passed to the owner's listener, messages become toasts, and hideLoading dismisses the owner's
 * dialog only while it is showing.
 */
class ReviseRequestListener implements ChangePasswordView {

    final RevisePasswordView owner;
    ReviseRequestListener(RevisePasswordView view){
        owner = view;
    }

    @Override
    public void showUser(User user) {
        // With no listener set, the returned user is not stored either.
        if (owner.reviseListener == null)
            return;

        // 缓存新的账号信息
        UserStore.getInstance(owner.context).saveUser(user);

        owner.reviseListener.onSuccess(user);
    }

    @Override
    public void showMessage(String message) {
        WqGamesApi.getInstance().toastShow(message);
    }

    @Override
    public void hideLoading() {
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
    }
}
