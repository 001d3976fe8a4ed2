/*
 * Builds the page shown after a guest account is upgraded and fills its hint with the account
 * name. showSuccessMessage formats the fixed sentence and passes it to highlightAccountHint. That
 * method styles the text around the account with one text appearance and the account itself with
 * another, found by searching for 游账号 and the first ASCII comma. All three buttons close the page
 * through CloseCallback.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.interfaces.callback.CloseCallback;
import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 升级成功
 */
public class UpdateSucceedView extends BaseView implements View.OnClickListener {
    /** 完成按钮 **/
    View okButton;

    View backButton;
    View closeButton;

    /** 成功提示 **/
    TextView hintText;

    CloseCallback callback;
    Context context;
    
    public UpdateSucceedView(Context context,CloseCallback callback) {
        this.context = context;
        this.callback = callback;
        initViews(context);
    }

    private void initViews(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context,"jjyx_updatesucceedhint_layout"),null);
        // headerView comes from BaseView and is returned by getExtraView.
        headerView = rootView.findViewById(ResourceIdUtil.getViewId(context,"line1_updatesucceedhint_an_jjyx"));
        
        okButton = rootView.findViewById(ResourceIdUtil.getViewId(context,"bt_updatesucceedhint_ok_jjyx"));
        hintText = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context,"tv_updatesucceedhint_hint_jjyx"));

        backButton = rootView.findViewById(ResourceIdUtil.getViewId(context,"image_updatesucceedhint_back_jjyx"));
        closeButton = rootView.findViewById(ResourceIdUtil.getViewId(context,"image_updatesucceedhint_close_jjyx"));

        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void showSuccessMessage(String account) {

        // The account is placed right after 久久游账号 and right before the ASCII comma that
        // highlightAccountHint searches for.
        String message = String.format("你已成功将游客账号升级为久久游账号%s,以后请您用该账号登录游戏。", account);

        highlightAccountHint(message);
    }
    
    /**
     * Any message containing 游账号 must also contain an ASCII comma after it, because the span ends
     * are taken from the first comma in the text.
     */
    public void highlightAccountHint(String message) {
        //如果包含游账号就着色,其他显示原字体
        if(message.contains("游账号")){
            // The +2 moves from 游 to 号. In the standard message, 游 of 久久游账号 sits at index 14, so
            // oneStart is 16, and the account begins at 17, which is oneStart + 1. The earlier
            // 游客账号 does not match, because 客 comes between 游 and 账.
            int oneStart = message.indexOf("游账号")+2;
            int twoStart = message.indexOf(",");
            SpannableString sp = new SpannableString(message);
            int one_rs = ResourceIdUtil.getStyleId(context, "text_style_jjyx1");
            int two_rs = ResourceIdUtil.getStyleId(context, "text_style_jjyx2");
            TextAppearanceSpan one = new TextAppearanceSpan(context, one_rs);
            TextAppearanceSpan two = new TextAppearanceSpan(context, two_rs);
            // The three spans are 0 up to oneStart + 1, then oneStart + 1 up to the comma, then
            // the comma to the end. For account abc, that is 0 to 17 in style 1, 17 to 20 (abc) in
            // style 2, and 20 to the end in style 1 again.
            sp.setSpan(one, 0, oneStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(two, oneStart + 1, twoStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A second span is created from one_rs because the same span object cannot cover two
            // ranges at once.
            sp.setSpan(new TextAppearanceSpan(context, one_rs), twoStart, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setText(sp, TextView.BufferType.SPANNABLE);
        }else{
            // A message without 游账号 is shown with no styling.
            hintText.setText(message);
        }       
    }

    /*
    顶部视图
     */
    @Override
    public View getExtraView() {
        return headerView;
    }

    /**
     * 根视图
     */
    @Override
    public View getRootView()
    {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // All three buttons do the same thing: close once through onClose.
        if (v.getId() == backButton.getId()
                || v.getId() == okButton.getId()
                || v.getId() == closeButton.getId()) {

            if (callback != null) {
                callback.onClose();
            }
        }
    }
}
