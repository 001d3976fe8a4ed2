/*
 * EditText that shows a mobile number in 3-4-4 groups joined by a separator, a single space by
 * default. Every constructor attaches a PhoneTextWatcher that works on the package-visible fields
 * below, and getPhoneText strips the separator out again.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号格式化显示控件 自定义EditText
 */
public class PhoneEditText extends EditText {
    /**
     * True while the formatter's own setText runs, so the change it causes is not formatted a
     * second time.
     */
    boolean ignoreChange;
    String formatTag = " ";
    TextWatcher userWatcher;

    public PhoneEditText(Context context) {
        super(context);
        initWatcher();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWatcher();
    }

    public void setformatTag(String tag) {
        formatTag = tag;
    }

    public String getFormatTag() {
        return formatTag;
    }

    private void initWatcher() {
        // super bypasses the override below, so the formatter itself is actually registered.
        super.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Only one watcher is kept; a later call replaces an earlier one.
        userWatcher = watcher;
    }

    /**
     * 设置默认的输入最大字数
     */
    final void setMaxInputLength(int num) {
        InputFilter filter = new InputFilter.LengthFilter(num);
        setFilters(new InputFilter[]{filter});
    }

    /**
     * 获取处理后的手机号
     */
    public String getPhoneText() {
        return getText().toString().replace(formatTag, "");
    }

    /**
     * 判断是否为手机号
     */
    public static boolean isPhoneNumber(String num) {
        // matches() needs the whole input to fit, so only three-character prefixes such as 139 can
        // match.
        String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,2,5,6,7,8,9]))";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    /**
     * 变化开始点
     */
    int changeStart;
    boolean deleting = false;
    boolean inserting = false;
    /**
     * 修改之后的光标坐标
     */
    int cursorPos;
}
