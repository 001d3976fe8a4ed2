/*
 * Shows the remembered user's name and account type, and one second after construction posts a
 * token refresh for that user. The reply goes to QuickLoginCallback, which reads switchClicked,
 * listener, progressController and context from this view. Pressing switch sets switchClicked and
 * hands off to account switching at once, so a reply that arrives later no longer logs in.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.UserCallback;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.HashUtil;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.HashMap;

public class QuickLoginView extends BaseView implements android.view.View.OnClickListener
{

  public QuickLoginView(Context context, UserCallback quickLoginListener, User user, LoginStateListener loginStateListener)
  {
    progressController = loginStateListener;
    listener = quickLoginListener;
    this.context = context;
    this.user = user;
    initViews(context);
    // After binding, a Handler created on the constructing thread runs AutoLoginTask after 1000
    // ms.
    bindUser(user);
    (new Handler()).postDelayed(new AutoLoginTask(this), 1000L);
  }

  private void bindUser(User user)
  {
    nameView.setText(user.getmName());
    // Types 2 and 3 get a phone label only when the name is a mobile number, and otherwise the
    // same label as type 1. Type 0 has its own label. Any other type leaves the text unchanged.
    switch (user.getUserType())
    {
      case 2:
      case 3:
        if (AppUtils.isMobileNumber(user.getmName()))
          typeView.setText("\u624B\u673A\u8D26\u53F7");
        else
          typeView.setText("\u4E45\u4E45\u8D26\u53F7");
        break;

      case 1:
        typeView.setText("\u4E45\u4E45\u8D26\u53F7");
        break;

      case 0:
        typeView.setText("\u6E38\u5BA2");
        break;

      default:
        break;
    }

  }

  // Characters 16..24 of the hash of uid, appid, IMEI and user secret
  private String buildRefreshKey()
  {
    SDKConfig sdkConfig = WqGamesApi.getInstance().getmSdkConfig();
    // substring(16, 24) needs a hash of at least 24 characters and always yields 8 characters.
    return HashUtil.hash(user.getUid() + sdkConfig.getAppid() + sdkConfig.getIMEI() + user.getSecrect()).substring(16, 24);
  }

  private void initViews(Context context)
  {
    layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_quicklogin_layout"), null);
    headerView = rootView.findViewById(ResourceIdUtil.getViewId(context, "line1_quicklogin_an_jjyx"));
    nameView = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_quicklogin_name_jjyx"));
    typeView = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_quicklogin_usertype_jjyx"));
    switchView = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_quicklogin_swicth_jjyx"));
    switchView.setOnClickListener(this);
  }

  final void refreshToken()
  {
    HashMap params = new HashMap();
    params.put("appid", WqGamesApi.getInstance().getmSdkConfig().getAppid());
    // The refresh value is the 8-character key followed directly by the stored token, with no
    // separator.
    params.put("refresh_token", buildRefreshKey() + user.getToken());
    // The reply is handled by a new QuickLoginCallback bound to this view.
    HttpManager.getInstance().post(ApiConfig.REFRESH_TOKEN_PATH, params, null, new QuickLoginCallback(this));
  }

  @Override
  public View getExtraView()
  {
    // Returns the header line found in initViews, where the register and reset screens return
    // null.
    return headerView;
  }

  @Override
  public View getRootView()
  {
    return rootView;
  }

  public void onClick(View view)
  {
    if (view.getId() == switchView.getId())
    {
      // The flag is set before calling the listener, so any refresh reply arriving later takes the
      // ignore path in QuickLoginCallback.
      switchClicked = true;
      listener.onSwitchAccount();
    }
  }

  TextView nameView;
  UserCallback listener;
  TextView typeView;
  TextView switchView;
  User user;
  Context context;

  /**
   * switchClicked is never reset in this class, so once switch is pressed this view stays in that
   * mode.
   */
  boolean switchClicked;
}
