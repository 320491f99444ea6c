/*
 * Adds shared behaviour to BaseActivity for the newer screens. initTopBar sets the title and Up
 * arrow, and onOptionsItemSelected makes Up finish the screen. One progress dialog per screen is
 * held in a field and always replaced or dismissed through the two helpers. PlayText routes speech
 * to the live MainActivity.
 */
package com.velvinex.wangledriver.ui;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.view.MenuItem;

/**
 * Base for the newer screens: the title in the action bar with an Up arrow that finishes the
 * screen, a progress dialog, and speech through MainActivity.
 */
public class BaseNewActivity extends BaseActivity {

    /**
     * At most one dialog per screen; null whenever none is open.
     */
    private ProgressDialog progressDialog;

    protected void initTopBar(String title) {
        ActionBar actionBar = getActionBar();
        // getActionBar returns null under a theme without an action bar, and then neither the
        // title nor the arrow is set.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showProgressDialog(String message) {
        // Closing any current dialog first stops repeated calls from stacking dialogs and losing
        // the reference to the older one.
        dismissProgressDialog();
        // The two trues make it indeterminate and cancelable, so the back key can close it.
        progressDialog = ProgressDialog.show(this, null, message, true, true);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, keeping the "null means none" rule.
        progressDialog = null;
    }

    protected void PlayText(String text) {
        // Speech is dropped silently when no MainActivity instance is alive.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().SpeechText(text);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
