/*
 * Turns the user-centre reply into a PersonCentre and shows it, or shows a message when the code
 * is nonzero. Both paths return early on a null view, so nothing is touched once the view is gone.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.ResultCallback;
import com.branefen.jjyx.json.JsonUtil;

class PersonCentreCallback implements ResultCallback {

    final PersonCentreRequest request;

    PersonCentreCallback(PersonCentreRequest personCentreRequest) {
        request = personCentreRequest;
    }

    @Override
    public void onSuccess(String result) {
        PersonCentre per = JsonUtil.parsePersonCentre(result);
        if (request.view == null) {
            return;
        }
        request.view.hideLoading();
        // Code 0 shows the data, and codes 1 to 10 show a fixed system-error text. Any other
        // value, for example 20 or -1, shows per.msg.
        if (per.code == 0) {
            request.view.showPersonCentre(per);
        } else if (per.code > 0 && per.code <= 10) {
            request.view.showMessage("系统错误");
        } else {
            request.view.showMessage(per.msg);
        }
    }

    @Override
    public void onFailure(String error) {
        if (request.view == null) {
            return;
        }
        request.view.hideLoading();
        request.view.showMessage(error);
    }
}
