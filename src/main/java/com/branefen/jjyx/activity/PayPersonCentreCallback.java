/*
 * Starts child screens from the personal centre in PayActivity. Each forward action builds an
 * Intent whose "intent_type" selects the screen, adds that screen's inputs as extras, and starts
 * it for a result. Request codes 100, 101 and 104 match the result codes set by
 * ContainerLogoutCallback, PayPhoneBindCallback and PayIdentityCallback.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.PersonCentreCallback;

/**
 * Each action opens a screen with a request code that the child answers with the same result code.
 */
class PayPersonCentreCallback implements PersonCentreCallback {
    final PayActivity activity;

    PayPersonCentreCallback(PayActivity activity) {
        this.activity = activity;
    }

    /**
     * Container type 3 under request 100; its logout result pops this view.
     */
    @Override
    public void onOpenContainer() {
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtra("intent_type", 3);
        // This action opens a separate ContainerActivity, while the other two open another
        // PayActivity.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onBack() {
        this.activity.popView();
    }

    /**
     * Phone binding screen (type 13) under request 101; success refreshes the personal centre.
     */
    @Override
    public void onBindMobile(String phone) {
        Intent intent = new Intent();
        intent.putExtra("intent_type", 13);
        // The phone number is handed to the binding screen under the "mobile" key.
        intent.putExtra("mobile", phone);
        intent.setClass(this.activity, PayActivity.class);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Identity screen (type 12) under request 104; comeFrom is passed as "identi_type", and
     * success marks the user verified.
     */
    @Override
    public void onIdentify(int comeFrom, PersonCentre personCentre) {
        Intent intent = new Intent();
        intent.putExtra("intent_type", 12);
        intent.putExtra("identi_type", comeFrom);
        Bundle bundle = new Bundle();
        // putSerializable takes the PersonCentre whole, so the child screen receives its own
        // deserialized copy under the "PersonCentre" key.
        bundle.putSerializable("PersonCentre", personCentre);
        intent.putExtras(bundle);
        intent.setClass(this.activity, PayActivity.class);
        activity.startActivityForResult(intent, 104);
    }
}
