/*
 * Base activity offering a top-bar back button that finishes the screen, short toasts from either
 * a string or a resource id, and hiding of the soft keyboard.
 */
package com.velvinex.wangledriver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.velvinex.wangledriver.R;

public class BaseActivity extends Activity {


    /**
     * Must run after setContentView; a layout without top_bar_back_btn simply gets no listener.
     */
    protected void initTopBar() {
        View back_btn = this.findViewById(R.id.top_bar_back_btn);
        if (back_btn != null) {
            back_btn.setOnClickListener(new TopBarClickedListener());
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected void showToast(int messageResId) {
        Toast.makeText(BaseActivity.this, messageResId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
    }


    private class TopBarClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            // Only a click on the back button's id finishes the activity.
            if (v.getId() == R.id.top_bar_back_btn) {
                BaseActivity.this.finish();
            }

        }
    }


    /**
     * 隐藏键盘
     */
    protected void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // isActive reports whether any view is using the input method. The window token of v
        // selects which window's keyboard is hidden, with flags 0.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


}
