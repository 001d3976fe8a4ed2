/*
 * Person-centre screen: shows the loaded PersonCentre data, messages and error text, and ends
 * loading.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.bean.PersonCentre;

public interface PersonCentreView {

  void hideLoading();
  void showPersonCentre(PersonCentre personCentre);

  void showMessage(String msg);

  void showError(String message);
}
