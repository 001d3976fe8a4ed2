/*
 * Builds the service-agreement page, exposes its header as the extra view, and fills a container
 * with one row per agreement item. showServiceItems turns each "name_content" string into an
 * inflated row of two text views. The OK, back and close buttons hand control to the
 * DismissCallback.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.jjyx.interfaces.callback.DismissCallback;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.List;

public class ServiceAgreementView extends BaseView implements View.OnClickListener {
    LinearLayout itemContainer;
    View okButton;
    View backButton;
    View closeButton;

    // 控制器
    DismissCallback callback;
    Context context;
    public ServiceAgreementView(Context context,DismissCallback callback) {
        this.context = context;
        this.callback = callback;
        initViews(context);
    }

    private void initViews(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context,"jjyx_serviceview_layout"),null);
        // headerView comes from BaseView and is what getExtraView returns.
        headerView = rootView.findViewById(ResourceIdUtil.getViewId(context,"line1_serviceview_an_jjyx"));
        itemContainer = (LinearLayout) rootView.findViewById(ResourceIdUtil.getViewId(context,"niear_service_container_jjyx"));
        okButton = rootView.findViewById(ResourceIdUtil.getViewId(context,"bt_service_ok_jjyx"));
        backButton = rootView.findViewById(ResourceIdUtil.getViewId(context,"image_service_back_jjyx"));
        closeButton = rootView.findViewById(ResourceIdUtil.getViewId(context,"image_service_close_jjyx"));
        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void showServiceItems(List<String> items){
        // A null or empty list adds nothing and leaves any existing rows in place.
        if (items == null || items.size() <= 0)
            return;

        // Rows are appended and the container is not cleared first, so a second call adds its
        // items below those already shown.
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);

            // 每项格式为 "名称_内容"
            String[] litems = item.split("_");

            // A new row is inflated for every item with no parent, then attached by addView below.
            View iv = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context,"jjyx_item_secviceview_layout"),
                    null);
            TextView tv_name = (TextView)iv.findViewById(ResourceIdUtil.getViewId(context,
                    "tv_itemservice_name_jjyx"));
            TextView tv_content = (TextView)iv.findViewById(ResourceIdUtil.getViewId(context,
                    "tv_itemservice_content_jjyx"));

            tv_name.setText(litems[0]);
            tv_content.setText(litems[1]);

            itemContainer.addView(iv);
        }
    }

    /*
    顶部视图
     */
    @Override
    public View getExtraView(){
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
        // OK and back both lead to onBack. Only close goes to onCancel.
        if (v.getId() == backButton.getId()
                || v.getId() == okButton.getId()) {

            if (callback != null) {
                callback.onBack();
            }
        } else if(v.getId() == closeButton.getId()){
            // Unlike onBack, this path does not check callback for null.
            callback.onCancel();
        }
    }
}
