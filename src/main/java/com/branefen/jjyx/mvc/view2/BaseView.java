/*
 * Abstract base for the SDK's panel views. Subclasses fill the shared inflater, root view and
 * progress listener fields and return their root view and an optional extra view.
 */
package com.branefen.jjyx.mvc.view2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.branefen.jjyx.interfaces.LoginStateListener;

public abstract class BaseView {

    LayoutInflater layoutInflater;
    View rootView;
    View headerView;


    public abstract View getRootView();

    public abstract View getExtraView();

    /**
     * Does nothing by default; subclasses override it only if they keep state to clear.
     */
    public void reset() {
    }

    LoginStateListener progressController;

    public void showFieldError(EditText view, String error) {
        view.setError(error);
        view.setFocusable(true);
    }
}
