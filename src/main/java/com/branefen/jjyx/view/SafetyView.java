/*
 * Password strength meter shown as a row of six equal bars. setPassword scores a password by how
 * many of three classes it contains: symbols, letters and digits. updateLevel colours the bars for
 * that score of 0 to 3 and tells the LevelListener. Bar height and gap are given in dp and
 * converted to pixels once in init.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.branefen.jjyx.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码强度自定义视图
 */
public class SafetyView extends LinearLayout {
    int level = 0;

    Context context;

    int barHeight = 3;
    int barMargin = 3;
    int barCount = 6;

    LinearLayout.LayoutParams barParams;

    int strength;

    LevelListener levelListener;

    public SafetyView(Context context) {
        super(context);
        init(context);
    }

    public SafetyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafetyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        barHeight = AppUtils.dipToPx(context, barHeight);
        barMargin = AppUtils.dipToPx(context, barMargin);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly; this one params object is shared by every
        // bar, with the gap on each bar's left.
        barParams = new LinearLayout.LayoutParams(0, this.barHeight, 1);
        barParams.leftMargin = barMargin;

        addBars(context);
    }

    private void addBars(Context context) {
        View b;
        LayoutParams p = barParams;
        for (int i = 0; i < barCount; i++) {
            b = new View(context);
            b.setLayoutParams(p);
            this.addView(b);
        }
        // level is still 0, and updateLevel repaints 0 even when it is unchanged, so this gives
        // the bars their level-0 colour.
        updateLevel(level);
    }

    private void updateLevel(int newLevel) {
        // A repeated non-zero level is skipped, but 0 is always reapplied, which also notifies the
        // listener again.
        if (level == newLevel && newLevel != 0) {
            return;
        }
        level = newLevel;
        if (levelListener != null) {
            levelListener.onLevelChanged(level);
        }
        View b;
        // Level 1 lights 2 of the 6 bars, level 2 lights 4 and level 3 all 6, each level in its
        // own colour; unlit bars keep the level-0 colour. Any other value matches no case and
        // leaves the bars as they were.
        switch (level) {
            case 0:
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setBackgroundColor(Color.parseColor("#7B7B7B"));
                }
                break;
            case 1:
                for (int i = 0; i < this.getChildCount(); i++) {
                    b = this.getChildAt(i);
                    if (i < 2) {
                        b.setBackgroundColor(Color.parseColor("#F63D3B"));
                    } else {
                        b.setBackgroundColor(Color.parseColor("#7B7B7B"));
                    }
                }
                break;
            case 2:
                for (int i = 0; i < this.getChildCount(); i++) {
                    b = this.getChildAt(i);
                    if (i < 4) {
                        b.setBackgroundColor(Color.parseColor("#FD9B02"));
                    } else {
                        b.setBackgroundColor(Color.parseColor("#7B7B7B"));
                    }
                }
                break;
            case 3:
                for (int i = 0; i < this.getChildCount(); i++) {
                    b = this.getChildAt(i);
                    b.setBackgroundColor(Color.parseColor("#01C594"));
                }
                break;
        }
    }

    public void setPassword(String key) {
        // Reset on each call so the score never carries over from a previous password.
        strength = 0;
        if (key == null || key.length() <= 0) {
            updateLevel(0);
            return;
        }
        if (hasSymbol(key)) {
            strength++;
        }
        if (hasLetter(key)) {
            strength++;
        }
        if (hasDigit(key)) {
            strength++;
        }
        // E.g. "abc123" has letters and digits but no symbol, giving 2 and four lit bars.
        updateLevel(strength);
    }

    /**
     * 是否包含字母
     */
    private boolean hasLetter(String t) {
        String regex = ".*[a-zA-Z]+.*";
        Matcher m = Pattern.compile(regex).matcher(t);
        return m.matches();
    }

    /**
     * 是否包含特殊字符
     */
    private static boolean hasSymbol(String t) {
        // ASCII and full-width punctuation; characters not listed here, such as ? or ~, do not
        // count.
        String regex = ".*[\\!\\|\\#\\%\\^\\&\\￥\\*\\_\\-\\+\\=\\(\\)\\（\\）\\{\\}\\\\\\/\\【\\】\\、\\<\\>\\、\\《\\》\\:\\;\\：\\；\\\"\\“\\'\\‘\\,\\，\\.\\。\\@\\$]+.*";
        Matcher m = Pattern.compile(regex).matcher(t);
        return m.matches();
    }

    /**
     * 是否包含数字
     */
    private boolean hasDigit(String t) {
        String regex = ".*\\d+.*";
        Matcher m = Pattern.compile(regex).matcher(t);
        return m.matches();
    }

    /**
     * The initial level-0 paint happens in the constructor, before any listener can be set, so it
     * is not reported.
     */
    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }
}
