/*
 * Progress dialog that the user cannot dismiss. It loads a named style and layout, starts the
 * frame animation on the image background, and blocks every key through LoadingDialogKeyListener.
 * Only the message text and an attached payload can be changed afterwards.
 */
package com.branefen.jjyx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * 加载弹出窗
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;
    private Object payload;
    private OnDismissListener dismissListener;

    /**
     * 初始化控件
     */
    public LoadingDialog(Context context) {
        super(context, ResourceIdUtil.getStyleId(context, "LoadingprogressDialog"));
        setContentView(ResourceIdUtil.getLayoutId(context, "jjyx_loadingprogressdialog"));
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(ResourceIdUtil.getViewId(context, "tv_loadingImageView_message_jjyx"));
        // 开始动画
        ImageView imageView = (ImageView) findViewById(ResourceIdUtil.getViewId(context, "image_loadingImageView_jjyx"));
        // The layout must give this image an AnimationDrawable background, otherwise the cast
        // throws.
        AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
        ad.start();
        // 拦截按键，不可取消
        setOnKeyListener(new LoadingDialogKeyListener(this));
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Null keeps the current message.
     */
    public void setMessage(String message) {
        if (message != null) {
            messageView.setText(message);
        }
    }
}
