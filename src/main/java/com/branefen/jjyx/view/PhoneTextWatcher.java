/*
 * Formats PhoneEditText input as the user edits. beforeTextChanged notes whether one character is
 * being typed or removed and where the cursor belongs. onTextChanged strips the separators and
 * regroups the digits when the first three form a known prefix. It then writes the text back with
 * ignoreChange set and places the cursor. Each callback first forwards to the user watcher, which
 * therefore also sees the formatter's own rewrites.
 */
package com.branefen.jjyx.view;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final PhoneEditText editText;

    PhoneTextWatcher(PhoneEditText editText) {
        super();
        this.editText = editText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (editText.userWatcher != null) {
            editText.userWatcher.beforeTextChanged(s, start, count, after);
        }
        if (count == 1) {
            editText.changeStart = start;
            editText.deleting = true;
        }
        // One typed character: the cursor goes just past it, e.g. typing at start 3 gives
        // cursorPos 4.
        if (after == 1) {
            editText.inserting = true;
            editText.deleting = false;
            editText.cursorPos = start + after;
        } else if (count == 1) {
            editText.inserting = false;
            editText.cursorPos = start;
        } else if (!editText.ignoreChange) {
            // A paste or a multi-character delete puts the cursor just after the new text. The
            // formatting's own setText is skipped, as onTextChanged still needs the old values.
            editText.inserting = false;
            editText.deleting = false;
            editText.cursorPos = start + after;
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.userWatcher != null) {
            editText.userWatcher.onTextChanged(s, start, before, count);
        }
        if (editText.ignoreChange) {
            editText.ignoreChange = false;
            return;
        }
        if (s.length() <= 0) {
            return;
        }
        String res = s.toString().replace(editText.formatTag, "");
        if (res.length() >= 4
                && PhoneEditText.isPhoneNumber(res.substring(0, 3))) {
            StringBuffer b = new StringBuffer();
            // Backspace over a separator deletes only the tag, which stripping undoes, so the
            // digit before it is removed instead. E.g. deleting index 3 of "139 1234" leaves res
            // "1391234", and dropping res index 2 gives "131234".
            if (editText.deleting
                    && (editText.changeStart == 3 || editText.changeStart == 8)) {
                b.append(res);
                if (editText.changeStart == 3) {
                    b.deleteCharAt(2);
                } else if (editText.changeStart == 8) {
                    b.deleteCharAt(6);
                }
                res = b.toString();
                b.setLength(0);
            }
            // 按 3-4-4 分组插入分隔符
            for (int i = 0; i < res.length(); i++) {
                // The tag goes before the 4th and 8th digits: "13912345678" becomes "139 1234
                // 5678".
                if (i == 3 || i == 7) {
                    b.append(editText.formatTag + res.charAt(i));
                } else {
                    b.append(res.charAt(i));
                }
            }
            // Set before setText so the nested onTextChanged it triggers returns at once.
            editText.ignoreChange = true;
            editText.setText(b);
            // A digit typed where a separator now appears (cursor 4 or 9) moves the cursor one
            // further, past the separator.
            if ((editText.cursorPos == 4 || editText.cursorPos == 9)
                    && editText.inserting) {
                editText.setSelection(editText.cursorPos + 1);
            } else if (editText.deleting && editText.cursorPos == 9) {
                editText.setSelection(editText.cursorPos - 1);
            } else {
                editText.setSelection(editText.cursorPos);
            }
            // Eleven digits plus two tags, 13 for a space; reaching this length caps further
            // input.
            int maxLength = 2 * editText.formatTag.length() + 11;
            if (b.length() == maxLength) {
                editText.setMaxInputLength(maxLength);
            }
        } else {
            editText.ignoreChange = true;
            editText.setText(res);
            // Stripping separators can leave the saved cursor past the end; it moves back one, or
            // to the end if one step is not enough.
            if (res.length() < editText.cursorPos) {

                if (res.length() < editText.cursorPos - 1) {
                    editText.cursorPos = res.length();
                    editText.setSelection(editText.cursorPos);
                } else {
                    editText.setSelection(editText.cursorPos - 1);
                }
            } else {
                editText.setSelection(editText.cursorPos);
            }
            // Removes the cap that was set once a full number was reached.
            editText.setMaxInputLength(999);
        }
    }

    public void afterTextChanged(Editable s) {
        if (editText.userWatcher != null) {
            editText.userWatcher.afterTextChanged(s);
        }
    }
}
