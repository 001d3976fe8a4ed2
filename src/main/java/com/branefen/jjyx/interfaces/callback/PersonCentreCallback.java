package com.branefen.jjyx.interfaces.callback;

import com.branefen.jjyx.bean.PersonCentre;

public interface PersonCentreCallback {

    void onStart();

    void onFinish();

    void onError(String msg);

    /**
     * code comes from the response; accounts holds the parsed person centre data.
     */
    void onLoaded(int code, PersonCentre accounts);
}
