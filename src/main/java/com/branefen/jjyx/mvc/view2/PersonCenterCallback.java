/*
 * Adapts the request layer's PersonCentreView callbacks onto a PersonCenterView owner. Loaded data
 * is stored on the owner and rendered there, failure messages switch the owner to its retry state,
 * and errors become toasts.
 */
package com.branefen.jjyx.mvc.view2;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.mvc.view.PersonCentreView;

class PersonCenterCallback implements PersonCentreView {

  final PersonCenterView owner;
  
  PersonCenterCallback(PersonCenterView owner){
    this.owner = owner;
  }

  @Override
  public void hideLoading() {
    if (owner.loadingDialog.isShowing()) {
      owner.loadingDialog.dismiss();
    }
  }


  @Override
  public void showPersonCentre(PersonCentre personCentre) {
    // Stored before rendering, so later clicks on the owner can use the loaded data.
    owner.personCentre = personCentre;
    owner.showPersonCentre(personCentre);
    // Passing true shows the content and hides any retry text; the empty message is not used on
    // success.
    owner.showLoadState(true, "");
  }


  @Override
  public void showMessage(String errorMsg) {
    owner.showLoadState(false, errorMsg);
  }


  @Override
  public void showError(String msg) {
    WqGamesApi.getInstance().toastShow(msg);
  }

}
