/*
 * Runs the payment sheet. The constructor inflates the layout, binds click handlers and at once
 * asks PayRequest to create an order with the loading dialog up. PayCallbackHandler feeds results
 * back: bindOrder fills the order fields, shows only enabled pay options and presets a payId, or
 * showPayStatus reveals a retry text. Clicks choose a payId, open the coupon list, or submit
 * payment with any coupon set by updateCouponAmount; the pay page then opens in the WebView,
 * driven by PayWebViewClient. Close goes through reset, which reports a cancel result unless the
 * page is still active.
 */
package com.branefen.jjyx.mvc.view2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.interfaces.callback.PayListener;
import com.branefen.jjyx.mvc.request.PayRequest;
import com.branefen.jjyx.utils.JjyxLog;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.LoadingDialog;

import java.text.DecimalFormat;

public class PayView extends BaseView implements View.OnClickListener {
    Context context;
    JjPayResult payResult;

    RelativeLayout closeButton;
    RelativeLayout aliLayout;
    RelativeLayout bankLayout;
    RelativeLayout wxLayout;
    RelativeLayout payButtonLayout;
    RelativeLayout couponLayout;

    TextView orderNumView;
    TextView orderNameView;
    TextView orderAmountView;
    TextView couponText;
    TextView totalAmountView;

    ImageView aliIcon;
    ImageView bankIcon;
    ImageView wxIcon;

    LoadingDialog loadingDialog;
    PayRequest payPresenter;
    PayData payData;
    PayListener payListener;
    Order order;

    /**
     * Pay option id sent with submitPayment; bindOrder presets it and option clicks replace it.
     */
    String payId;
    WebView webView;

    /**
     * Coupon value in currency units, as shown on screen; it stays 0 until updateCouponAmount
     * runs, and the pay button treats 0 as no coupon.
     */
    private double couponDiscount;
    private String couponCode;
    private View successView;
    private View aliDivider;
    private View bankDivider;
    private TextView retryView;
    /**
     * Substrings that mark the pay page's return URL; they are replaced each time a pay page is
     * opened.
     */
    String[] returnUrlMarkers;

    /**
     * One client serves the sheet's whole lifetime and is attached again in initWebView on each
     * pay page load.
     */
    WebViewClient webViewClient = new PayWebViewClient(this);
    /**
     * Set by PayWebViewClient on a load error and cleared before each pay page load; it decides
     * whether close works while the page is showing and which cancel message reset sends.
     */
    boolean payFailed;
    /**
     * Static, so shared across PayView instances. When true, the pay button is ignored and close
     * only calls onPayClose.
     */
    public static boolean payInProgress;

    /**
     * Order creation starts inside the constructor, so the passed loadingDialog must be ready to
     * show.
     */
    public PayView(Context context, PayListener payListener, PayData payData,
            LoadingDialog loadingDialog, JjPayResult payResult) {
        this.context = context;
        this.payListener = payListener;
        this.payData = payData;
        this.loadingDialog = loadingDialog;
        this.payResult = payResult;

        bindViews();
        bindClickListeners();
        startPay();
    }

    private void bindViews() {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(
                ResourceIdUtil.getLayoutId(context, "jjyx_pay_layout"), null);

        closeButton = (RelativeLayout) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "rl_guanbi_jjyx"));
        couponLayout = (RelativeLayout) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "rl_coupon_jjyx"));
        orderNumView = (TextView) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "tv_order_num_jjyx"));
        orderNameView = (TextView) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "tv_order_name_jjyx"));
        orderAmountView = (TextView) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "tv_order_amount_jjyx"));
        couponText = (TextView) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "tv_yes_no_jjyx"));
        aliLayout = (RelativeLayout) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "rl_zhifubao_jjyx"));
        aliIcon = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(
                context, "iv_zhifubao_jjyx"));
        bankLayout = (RelativeLayout) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "rl_yinlian_jjyx"));
        bankIcon = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(
                context, "iv_yinlian_jjyx"));
        wxLayout = (RelativeLayout) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "rl_weixin_jjyx"));
        wxIcon = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(
                context, "iv_weixin_jjyx"));
        totalAmountView = (TextView) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "tv_total_amount_jjyx"));
        payButtonLayout = (RelativeLayout) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "rl_pay_jjyx"));

        aliDivider = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "view_devide1"));
        bankDivider = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "view_devide2"));

        // Cleared here because the static flag may still be set by an earlier sheet.
        payInProgress = false;

        webView = (WebView) rootView.findViewById(ResourceIdUtil.getViewId(
                context, "web_webview_jjyx"));
        webView.setBackgroundColor(0);

        successView = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "rl_sucess_jjyx"));

    }

    private void bindClickListeners() {
        aliLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
    }

    /**
     * Stores the chosen coupon and redraws the coupon label and the payable total, so bindOrder
     * must already have set order. The order amount is in cents: 1000 gives 10.00, a 3.5 coupon
     * shows ￥6.50, and a 12 coupon clamps the total to ￥0.00 rather than showing a negative value.
     */
    public void updateCouponAmount(String couponCode, double couponDiscount) {
        this.couponCode = couponCode;
        this.couponDiscount = couponDiscount;

        DecimalFormat df = new DecimalFormat("0.00"); // 构造方法的字符格式这里如果小数不足2位,会以0补足.
        String couponAmountStr = df.format(couponDiscount);// format
                                                           // 返回的是字符串
        couponText.setText("已选代金券￥" + couponAmountStr);
        double totalAmount = order.getData().getAmount() / 100.0d;
        if ((totalAmount - couponDiscount) <= 0) {
            String totalAmountStr = df.format(0);// format 返回的是字符串
            totalAmountView.setText("￥" + totalAmountStr);
        } else {
            String totalAmountStr = df.format(totalAmount - couponDiscount);// format
                                                                            // 返回的是字符串
            totalAmountView.setText("￥" + totalAmountStr);
        }
    }

    /**
     * The loading dialog stays up until PayCallbackHandler.hideLoading closes it.
     */
    private void startPay() {
        // The handler holds this view and writes its fields directly when PayRequest calls back.
        payPresenter = new PayRequest(context, payData,
                new PayCallbackHandler(this), payResult);
        loadingDialog.show();
        payPresenter.createOrder();
    }

    /**
     * A null order is ignored, which leaves order unset so that onClick keeps the sheet inert
     * apart from close and retry.
     */
    void bindOrder(Order order) {
        if (order == null) {
            return;
        }

        this.order = order;

        orderNumView.setText(order.getData().getOrderid());
        orderNameView.setText(order.getData().getItem_name());
        // The amount is in cents: 2599 becomes ￥25.99, shown both as the order amount and as the
        // payable total, since no coupon is applied yet.
        double totalAmount = order.getData().getAmount() / 100.0d;
        DecimalFormat df = new DecimalFormat("0.00"); // 构造方法的字符格式这里如果小数不足2位,会以0补足.
        String totalAmountStr = df.format(totalAmount);// format 返回的是字符串
        orderAmountView.setText("￥" + totalAmountStr);
        totalAmountView.setText("￥" + totalAmountStr);
        // An enabled value of 0 means no coupons; otherwise the label reports the size of the
        // voucher list.
        if(order.getData().getVoucher().getEnabled()==0){
            couponText.setText("无可用代金券");
        }else {
            showCouponCount(order.getData().getVoucher().getVoucherlist().size()
                    + "");
        }

        // 支付宝
        if (order.getData().getPaylist().getAli().getEnabled() == 0) {
            // A hidden option hides its divider too; the wx option has no divider here.
            aliLayout.setVisibility(View.GONE);
            aliDivider.setVisibility(View.GONE);
        } else {
            aliLayout.setVisibility(View.VISIBLE);
            aliDivider.setVisibility(View.VISIBLE);
        }

        // 银联
        if (order.getData().getPaylist().getBank().getEnabled() == 0) {
            bankLayout.setVisibility(View.GONE);
            bankDivider.setVisibility(View.GONE);
        } else {
            bankLayout.setVisibility(View.VISIBLE);
            bankDivider.setVisibility(View.VISIBLE);
        }

        // 微信
        if (order.getData().getPaylist().getWx().getEnabled() == 0) {
            wxLayout.setVisibility(View.GONE);
        } else {
            wxLayout.setVisibility(View.VISIBLE);
        }

        // The default payId follows the first enabled option in the order ali, bank, wx, without
        // changing the selection icons. If none is enabled, the wx id is still used.
        if (order.getData().getPaylist().getAli().getEnabled() != 0) {
            payId = this.order.getData().getPaylist().getAli().getPayid();
        } else if (order.getData().getPaylist().getBank().getEnabled() != 0) {
            payId = this.order.getData().getPaylist().getBank().getPayid();
        } else {
            payId = this.order.getData().getPaylist().getWx().getPayid();
        }
    }

    public void showCouponCount(String couponCount) {
        // The text puts 有 before the count and 张 after it, which showCouponText relies on to style
        // the number.
        showCouponText(String.format("有%s张可用代金券", couponCount));
    }

    /**
     * The spans expect text with 有 before 张, as showCouponCount builds it. For 有3张可用代金券, style1
     * covers 0-1, style2 covers 1-2 ("3"), and style1 again covers 2 to the end.
     */
    public void showCouponText(String text) {
        if (text.contains("有")) {
            int firstIndex = text.indexOf("有");
            int secondIndex = text.indexOf("张");
            SpannableString style = new SpannableString(text);
            int styleId1=ResourceIdUtil.getStyleId(context, "text_style_jjyx1");
            int styleId2=ResourceIdUtil.getStyleId(context, "text_style_jjyx2");
            style.setSpan(
                    new TextAppearanceSpan(context, styleId1),
                    0,
                    firstIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(
                    new TextAppearanceSpan(context, styleId2),
                    firstIndex + 1,
                    secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new TextAppearanceSpan(context, styleId1),
                    secondIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SPANNABLE keeps the spans attached to the TextView's text.
            couponText.setText(style, TextView.BufferType.SPANNABLE);
        } else {
            // Text without 有 is logged and shown unstyled.
            JjyxLog.logInfo("2:"+text);
            couponText.setText(text);
        }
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
        // retryView is null until the first failed order load, hence the null check before its id
        // is compared. Until an order has loaded only close and retry act, since the rest read it.
        if (order == null && id != closeButton.getId() && (retryView == null || id != retryView.getId())) {
            return;
        }
        // Each option click shows only its own check icon and switches payId to that option's id.
        if (id == aliLayout.getId()) {
            // handle ali pay click event
            aliIcon.setVisibility(View.VISIBLE);
            payId = order.getData().getPaylist().getAli().getPayid();
            bankIcon.setVisibility(View.GONE);
            wxIcon.setVisibility(View.GONE);
        } else if (id == bankLayout.getId()) {
            // handle bank click event
            bankIcon.setVisibility(View.VISIBLE);
            payId = order.getData().getPaylist().getBank().getPayid();
            aliIcon.setVisibility(View.GONE);
            wxIcon.setVisibility(View.GONE);
        } else if (retryView != null && id == retryView.getId()) {
            // handle pay retry click event
            loadingDialog.show();
            payPresenter.createOrder();
        } else if (id == wxLayout.getId()) {
            // handle wx click event
            wxIcon.setVisibility(View.VISIBLE);
            payId = order.getData().getPaylist().getWx().getPayid();
            aliIcon.setVisibility(View.GONE);
            bankIcon.setVisibility(View.GONE);
        } else if (id == closeButton.getId()) {
            // handle close event
            reset();
        } else if (id == couponLayout.getId()) {
            // handle coupon list click event
            if (payListener == null) {
                return;
            }
            // Hands the loaded order to the host so it can show the coupon list.
            payListener.onShowOrder(order);
        } else if (id == payButtonLayout.getId()) {
            // handle start pay click event
            if (payInProgress) {
                return;
            }
            // The amount argument is the coupon value in cents, written as text from a double: a
            // 3.5 coupon sends "350.0". Without a coupon, "0" and an empty code are sent.
            loadingDialog.show();
            double totalAmount = order.getData().getAmount() / 100.0d;
            // Even when the coupon covers the whole order, the full coupon value is sent rather
            // than the order amount.
            if ((totalAmount - couponDiscount) <= 0) {// 如果支付金额小于代金券金额
                                                      // 选用代金券金额为支付金额
                payPresenter.submitPayment(order.getData().getOrderid(),
                        (couponDiscount * 100.0d) + "", couponCode, payId);
            } else if (couponDiscount == 0.0d) {// 如果不选用代金券支付原订单金额
                payPresenter.submitPayment(order.getData().getOrderid(), "0",
                        "", payId);
            } else if ((totalAmount - couponDiscount) > 0
                    && couponDiscount > 0) {
                payPresenter.submitPayment(order.getData().getOrderid(),
                        (couponDiscount * 100.0d) + "", couponCode, payId);
            }
        }

    }

    /**
     * On success, shows the success panel and hides any retry text. On failure, hides the success
     * panel and shows the retry text with the message followed by a fixed retry suffix.
     */
    void showPayStatus(boolean success, String message) {
        if (success) {
            successView.setVisibility(View.VISIBLE);
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
        } else {
            if (retryView == null) {
                ViewStub viewStub = (ViewStub) rootView
                        .findViewById(ResourceIdUtil.getViewId(context,
                                "viewstub"));
                // A ViewStub can be inflated only once, so the resulting TextView is kept in
                // retryView and reused for every later failure.
                retryView = (TextView) viewStub.inflate();
                retryView.setOnClickListener(this);
            }
            if (successView.getVisibility() == View.VISIBLE) {
                successView.setVisibility(View.GONE);
            }
            retryView.setVisibility(View.VISIBLE);
            retryView.setText(String.format("%s，点击重试", message));
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    protected void initWebView() {

        // Enables JavaScript, pop-up windows and DOM storage for the pay page, then attaches the
        // shared client; openWxPay and openWebPay call this before each load.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持自适应大小
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void reset() {
        // The WebView becomes visible only in openWxPay/openWebPay, so close is ignored while the
        // page is up and has not failed.
        if (webView.getVisibility() == View.VISIBLE && !payFailed) {
            return;
        }
        // While payInProgress is set, close only dismisses the sheet and sends no result.
        if (payInProgress) {
            payListener.onPayClose();
            return;
        }
        // The cancel result carries the caller's order id and the cancel code. The first message
        // covers abandoning a page that failed to load; the second covers closing before any pay
        // page was shown.
        JjPayResult cancelResult = new JjPayResult();
        cancelResult.setOrderid(payData.getCporder());
        cancelResult.setResultCode(ISDKEventCode.CODE_PAY_CANCEL);
        if (payFailed) {//支付失败时点击取消，表明中断了支付
            if (payListener != null) {
                payListener.onPayResult(cancelResult, "请求中断");
            }
            // After destroy, this WebView must not be used again.
            webView.destroy();
        } else {//调起支付又点击了取消，表明取消了支付
            if (payListener != null) {
                payListener.onPayResult(cancelResult, "取消支付");
            }
        }
        payListener.onPayClose();
    }

    /**
     * True when url contains any server-supplied marker. returnUrlMarkers is set in
     * openWxPay/openWebPay before the WebView loads.
     */
    final boolean isReturnUrl(String url) {
        int j = returnUrlMarkers.length;
        for (int i = 0; i < j; i++) {
            if (url.contains(returnUrlMarkers[i])) {
                return true;
            }
        }
        return false;
    }

}
