// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): a bottom menu
// entry's listener, given the entry's text and index.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
