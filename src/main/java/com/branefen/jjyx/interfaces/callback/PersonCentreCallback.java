package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.PersonCentre;

public interface PersonCentreCallback {

    void onBack();

    void onOpenContainer();

    void onBindMobile(String phone);

    /**
     * comeFrom is the isadult value; personCentre holds the parsed person centre data.
     */
    void onIdentify(int comeFrom, PersonCentre personCentre);
}
