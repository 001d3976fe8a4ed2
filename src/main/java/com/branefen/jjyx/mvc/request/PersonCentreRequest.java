/*
 * Fetches user-centre data with a GET that carries no parameters. The reply goes to
 * PersonCentreCallback, which updates the stored view.
 */
package com.branefen.jjyx.mvc.request;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.view.PersonCentreView;
import com.branefen.jjyx.network.HttpManager;

public class PersonCentreRequest {

    PersonCentreView view;

    public PersonCentreRequest(PersonCentreView personCentreView) {
        view = personCentreView;
    }

    public void loadPersonCentre() {
        HttpManager.getInstance().get(ApiConfig.USER_CENTER_PATH, null, null, new PersonCentreCallback(this));
    }
}
