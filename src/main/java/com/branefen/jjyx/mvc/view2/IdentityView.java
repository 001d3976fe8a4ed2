/*
 * Presents real-name verification as one of two sections, picked by the type passed in, with
 * display labels filled from PersonCentre. Submitting trims the name and ID inputs and toasts if
 * either is empty. Otherwise it shows the caller's LoadingDialog and sends a RealNameRequest. That
 * request reports back through an IdentityPresenterCallback, which reads this view's name,
 * idNumber, callback and loadingDialog, binds the card through IdentityCallback and then closes.
 * The constructor stores all inputs before inflating, because initViews reads them.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.IdentityCallback;
import com.branefen.jjyx.mvc.request.RealNameRequest;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.LoadingDialog;

/**
 * 实名认证
 */
public class IdentityView extends BaseView implements View.OnClickListener {

    RelativeLayout closeLayout;
    LinearLayout nameLayout;
    TextView nameInput;
    TextView idInput;
    ImageView clearButton;
    Button commitButton;
    LinearLayout idLayout;
    TextView nameDisplay;
    TextView idDisplay;

    String name;
    /**
     * Written by submit and read later by IdentityPresenterCallback.onConfirmed, so these hold the
     * last submitted values, not the live field text.
     */
    String idNumber;
    /**
     * Must be non-null with non-null data, because initViews dereferences person.getData()
     * unconditionally.
     */
    PersonCentre person;
    /**
     * Supplied by the caller, not created here; submit shows it and the presenter callback
     * dismisses it.
     */
    LoadingDialog loadingDialog;

    IdentityCallback callback;
    Context context;
    /**
     * 1 shows idLayout and hides nameLayout; 2 does the reverse.
     */
    int identityType;
    /**
     * Attached only to idInput, so the clear button reflects the ID field alone.
     */
    TextWatcher idWatcher = new IdentityTextWatcher(this);

    public IdentityView(Context mContext, IdentityCallback commitCallback,PersonCentre person, int type, LoadingDialog dialog) {
        context = mContext;
        callback = commitCallback;
        identityType = type;
        loadingDialog = dialog;
        // Assigned before initViews, which reads context, person and identityType.
        this.person=person;
        initViews();
        bindListeners();
    }

    private void initViews() {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_identi_layout"), null);

        closeLayout = (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_guanbi_jjyx"));
        nameLayout = (LinearLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "ll_identi1"));
        nameInput = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_name"));
        idInput = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_identi"));
        clearButton = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(context, "iv_clear_jjyx"));
        commitButton = (Button) rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_commit_jjyx"));
        idLayout = (LinearLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "ll_identi2"));
        nameDisplay = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_name_jjyx"));
        idDisplay = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_identi_jjyx"));

        //赋值
        nameDisplay.setText(person.getData().getName());
        idDisplay.setText(person.getData().getCardid());
        // Any type other than 1 or 2 leaves both sections as the layout declares them.
        if (identityType == 1) {
            nameLayout.setVisibility(View.GONE);
            idLayout.setVisibility(View.VISIBLE);
        } else if (identityType == 2) {
            idLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
        }

    }

    private void bindListeners() {
        idInput.addTextChangedListener(idWatcher);
        clearButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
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
         // Close needs a callback. Clear and commit run without one, though the confirmation path
         // then returns early.
         if (id == closeLayout.getId()) {
            if (callback == null)
                return;
            callback.onClose();
        } else if (id == clearButton.getId()) {
            // Setting empty text fires idWatcher, which hides the clear button.
            idInput.setText("");
        } else if (id == commitButton.getId()) {
            submit();
        }
    }

    private void submit() {
         // Stored in fields rather than locals so the presenter callback can report exactly what
         // was submitted.
         name = nameInput.getText().toString().trim();
         idNumber = idInput.getText().toString().trim();
        // The name is checked first, so with both fields empty only the name prompt appears.
        if(TextUtils.isEmpty(name)){
            WqGamesApi.getInstance().toastShow("请输入姓名");
            return;
        }
        if(TextUtils.isEmpty(idNumber)){
            WqGamesApi.getInstance().toastShow("请输入身份证号码");
            return;
        }
        // Shown before the request starts; IdentityPresenterCallback.hideLoading hides it.
        loadingDialog.show();
        // Each submit builds a new request and a new callback, both bound to this view.
        new RealNameRequest(context, new IdentityPresenterCallback(this)).realNameAuth(name, idNumber);

    }


}
