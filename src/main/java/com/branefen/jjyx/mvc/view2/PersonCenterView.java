/*
 * Builds the personal-centre panel. The constructor inflates the layout by resource name, shows
 * the loading dialog and starts a PersonCentreRequest whose results come back through
 * PersonCenterCallback; it then binds the click listeners. On success the panel shows the account,
 * phone-binding state, verification state, two service contacts and the voucher line. On failure a
 * retry text is inflated from a ViewStub, and clicking it repeats the same request. Clicks either
 * launch PayActivity with an intent_type extra or are forwarded to the PersonCentreCallback host.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.PersonCentreCallback;
import com.branefen.jjyx.mvc.request.PersonCentreRequest;
import com.branefen.jjyx.utils.JjyxLog;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.utils.UserManager;
import com.branefen.jjyx.view.LoadingDialog;

public class PersonCenterView extends BaseView implements View.OnClickListener {
  Context context;
  RelativeLayout closeLayout, checkLayout, reviseLayout, bundLayout, identiLayout;
  View contentView;
  TextView accountText, logoutText, bundPhoneText, identiText, phoneNameText, phoneContentText,
      qqNameText, qqContentText, cancelCouponText, retryText;
  PersonCentreCallback callback;
  LoadingDialog loadingDialog;
  PersonCentreRequest presenter;
  /**
   * Set by PersonCenterCallback on a successful load and null before that. markVerified and the
   * identify click read its data, so they need a completed load.
   */
  PersonCentre personCentre;
  UserManager sdkHelper;
  /**
   * Read from the current user when rendering. 3 shows the unbind label, 1 the unbound label, any
   * other value the bound label, and 2 also makes the bind row ignore clicks.
   */
  int userType;
  /**
   * Passed to onBindMobile. It is only assigned in the type-3 branches, so it stays null until
   * such a render.
   */
  private String bundPhone;
  private String userName;

  /**
   * The views must exist before loadData, because the callback it creates renders results into
   * them.
   */
  public PersonCenterView(Context context, PersonCentreCallback callback,
      LoadingDialog loadingDialog) {
    this.context = context;
    this.callback = callback;
    this.sdkHelper = WqGamesApi.getInstance().getmSdkInitHelp();
    this.loadingDialog = loadingDialog;
    initViews();
    loadData();
    bindListeners();
  }

  private void initViews() {
    layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent; the host attaches the result obtained from getRootView.
    rootView = layoutInflater.inflate(
        ResourceIdUtil.getLayoutId(context, "jjyx_personer_layout"), null);
    closeLayout =
        (RelativeLayout) rootView
            .findViewById(ResourceIdUtil.getViewId(context, "rl_guanbi_jjyx"));
    contentView =
        rootView.findViewById(ResourceIdUtil.getViewId(context, "sll_content_jjyx"));

    accountText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_account_jjyx"));
    checkLayout =
        (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "rl_check_jjyx"));
    bundLayout =
        (RelativeLayout) rootView
            .findViewById(ResourceIdUtil.getViewId(context, "rl_bund_jjyx"));
    identiLayout =
        (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "rl_identi_jjyx"));

    bundPhoneText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "tv_bund_phone_jjyx"));
    identiText =
        (TextView) rootView.findViewById(ResourceIdUtil
            .getViewId(context, "tv_identi_jjyx"));
    logoutText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "tv_personer_logout_jjyx"));
    reviseLayout =
        (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "rl_revise_jjyx"));
    cancelCouponText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "tv_canse_coupon_jjyx"));

    phoneNameText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "tv_phone_name_jjyx"));
    phoneContentText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "tv_phone_content_jjyx"));
    qqNameText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "tv_qq_name_jjyx"));
    qqContentText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,
            "tv_qq_content_jjyx"));
  }

  private void loadData() {
    loadingDialog.show();
    // The presenter is kept so the retry click can repeat the request through the same callback.
    presenter = new PersonCentreRequest(new PersonCenterCallback(this));
    presenter.loadPersonCentre();
  }

  /**
   * Re-reads the current user without a new request. Unlike showPersonCentre, for type 3 it takes
   * the phone to unbind from the user name, not from the loaded data.
   */
  public void refreshUserInfo() {
    userName = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName();
    accountText.setText(userName);
    userType = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUserType();
    if (userType == 3) {
      bundPhoneText.setText("解绑");
      bundPhone = userName;
    } else if (userType == 1) {
      bundPhoneText.setText("未绑定");
    } else {
      bundPhoneText.setText("已绑定");
    }
  }

  /**
   * Edits the cached PersonCentre in place, so a later identify click passes isadult 1. A null
   * name or identi keeps the stored value.
   */
  public void markVerified(final String name, final String identi) {
    personCentre.getData().setIsadult(1);
    if (name != null) {
      personCentre.getData().setName(name);
    }
    if (identi != null) {
      personCentre.getData().setCardid(identi);
    }
    identiText.setText("已认证");
  }

  /**
   * Fills every field from the loaded data. The service list must hold at least two entries: index
   * 0 fills the phone row and index 1 the QQ row.
   */
  void showPersonCentre(PersonCentre personCentre) {
    // A null result leaves the previous display untouched.
    if (personCentre == null) {
      return;
    }
    userName = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName();
    accountText.setText(userName);
    userType = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUserType();
    if (userType == 3) {
      bundPhoneText.setText("解绑");
      bundPhone = personCentre.getData().getMobile();
    } else if (userType == 1) {
      bundPhoneText.setText("未绑定");
    } else {
      bundPhoneText.setText("已绑定");
    }

    identiText.setText(personCentre.getData().getIsadult() == 1 ? "已认证" : "未认证");
    phoneNameText.setText(personCentre.getData().getService().get(0).getName() + ":");
    phoneContentText.setText(personCentre.getData().getService().get(0).getContent());

    qqNameText.setText(personCentre.getData().getService().get(1).getName() + ":");
    qqContentText.setText(personCentre.getData().getService().get(1).getContent());
    // The count is a string. Exactly "0" shows the no-voucher text; any other value, such as "3",
    // goes on to the styled line "有3张可用代金券".
    if (personCentre.getData().getVoucher_unused().equals("0")) {
      cancelCouponText.setText("无可用代金券");
    } else {
      showVoucherCount(personCentre.getData().getVoucher_unused());
    }
  }

  public void showVoucherCount(String count) {
    // The count is inserted as given, with no number parsing.
    String showContent = String.format("有%s张可用代金券", count);
    showVoucherText(showContent);
  }

  /**
   * Splits the text into three spans around the "有" and "张" markers. For "有3张可用代金券" (8 chars), "有"
   * is at 0 and "张" at 2, giving style1 on [0,1), style2 on [1,2) and style1 on [2,8).
   */
  public void showVoucherText(String content) {
    // Text built by showVoucherCount always contains 有, so only text passed in directly can reach
    // the plain branch.
    if (content.contains("有")) {
      int indexTop = content.indexOf("有");
      int indexDown = content.indexOf("张");
      SpannableString spannableString = new SpannableString(content);
      int textStyle1 = ResourceIdUtil.getStyleId(context, "text_style_jjyx1");
      int textStyle2 = ResourceIdUtil.getStyleId(context, "text_style_jjyx2");
      spannableString.setSpan(new TextAppearanceSpan(context, textStyle1), 0, indexTop + 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new TextAppearanceSpan(context, textStyle2), indexTop + 1,
          indexDown, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new TextAppearanceSpan(context, textStyle1), indexDown,
          content.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      cancelCouponText.setText(spannableString, TextView.BufferType.SPANNABLE);
    } else {
      JjyxLog.logInfo("2:" + content);
      cancelCouponText.setText(content);
    }
  }

  /**
   * retryText is not bound here, because it only exists after showLoadState inflates it and binds
   * it there.
   */
  private void bindListeners() {
    checkLayout.setOnClickListener(this);
    closeLayout.setOnClickListener(this);
    reviseLayout.setOnClickListener(this);
    bundLayout.setOnClickListener(this);
    identiLayout.setOnClickListener(this);
    logoutText.setOnClickListener(this);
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
    // Dispatches by comparing ids with the bound views. retryText is checked last and
    // null-guarded, since it is only created after a failed load.
    int vid = v.getId();

    if (vid == closeLayout.getId()) {
      if (callback == null) {
        return;
      }
      callback.onBack();
    } else if (vid == checkLayout.getId()) {
      // intent_type 8 carries the loaded PersonCentre as a Serializable extra; before a successful
      // load that extra is null.
      Intent intent = new Intent(context, PayActivity.class);
      intent.putExtra("intent_type", 8);
      Bundle bundle = new Bundle();
      bundle.putSerializable("PersonCentre", personCentre);
      intent.putExtras(bundle);
      context.startActivity(intent);
    } else if (vid == reviseLayout.getId()) {
      // intent_type 10 opens PayActivity with no extra data.
      Intent intent = new Intent();
      intent.putExtra("intent_type", 10);
      intent.setClass(context, PayActivity.class);
      context.startActivity(intent);
    } else if (vid == bundLayout.getId()) {
      // Type-2 accounts get no reaction from the bind row.
      if (userType == 2) {
        return;
      }
      if (callback == null) {
        return;
      }
      callback.onBindMobile(bundPhone);
    } else if (vid == identiLayout.getId()) {
      if (callback == null) {
        return;
      }
      // Passes the current verification flag together with the whole loaded object.
      callback.onIdentify(personCentre.getData().getIsadult(), personCentre);
    } else if (vid == logoutText.getId()) {
      if (callback == null) {
        return;
      }
      callback.onOpenContainer();
    } else if (retryText != null && vid == retryText.getId()) {
      loadingDialog.show();
      presenter.loadPersonCentre();
    }
  }

  /**
   * Success shows the content and hides any retry text. Failure hides the content and shows the
   * message followed by the retry hint: for msg "timeout" it shows "timeout，点击重试".
   */
  void showLoadState(boolean isSucess, final String msg) {
    if (isSucess) {
      contentView.setVisibility(View.VISIBLE);
      if (retryText != null) {
        retryText.setVisibility(View.GONE);
      }
    } else {
      // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the inflated
      // TextView is kept and reused on later failures.
      if (retryText == null) {
        ViewStub stub =
            (ViewStub) rootView.findViewById(ResourceIdUtil.getViewId(context, "viewstub"));
        retryText = (TextView) stub.inflate();
        retryText.setOnClickListener(this);
      }
      if (contentView.getVisibility() == View.VISIBLE) {
        contentView.setVisibility(View.GONE);
      }

      retryText.setVisibility(View.VISIBLE);
      retryText.setText(String.format("%s，点击重试", msg));
    }
  }
}
