// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): a menu of entries
// with an optional title and a cancel button, on a framework AlertDialog at the screen's bottom.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.List;

public class BottomMenu extends BaseDialog {
    private TextView titleView;

    public static BottomMenu show(Activity activity, String[] menuTexts, OnMenuItemClickListener listener) {
        return create(activity, null, menuTexts, listener);
    }

    public static BottomMenu show(Activity activity, List<CharSequence> menuTexts, OnMenuItemClickListener listener) {
        return create(activity, null, menuTexts.toArray(new CharSequence[0]), listener);
    }

    public static BottomMenu show(Activity activity, String title, String[] menuTexts, OnMenuItemClickListener listener) {
        return create(activity, title, menuTexts, listener);
    }

    private static BottomMenu create(Activity activity, String title, CharSequence[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu();
        // A title view of its own, so a title set after showing still appears.
        menu.titleView = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        menu.titleView.setPadding(pad, pad, pad, pad / 2);
        menu.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setCustomTitle(menu.titleView)
                .setItems(items, (d, which) -> listener.onClick(items[which].toString(), which))
                .setNegativeButton("取消", null).create();
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        menu.showDialog(alertDialog);
        menu.setTitle(title);
        return menu;
    }

    public BottomMenu setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        dialog.setTitle(title);
        return this;
    }

    public BottomMenu setCancelButtonText(String cancelButtonText) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(cancelButtonText);
        return this;
    }
}
