/*
 * Lists the phone's call log, newest first, with each date formatted as text. Each query row fills
 * the calls list and the adapter at the same index, so a tapped row position finds its CallLog
 * directly. The chosen call goes back to the caller as the Serializable extra "selectedCallLog"
 * with RESULT_OK. Reading Calls.CONTENT_URI needs the call-log permission, and the query throws
 * SecurityException without it.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.model.CallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The phone's call log, newest first; the tapped call goes back as "selectedCallLog".
 */
public class CallLogActivity extends BaseNewActivity {

    /**
     * Kept parallel to the adapter's rows; both are appended together in the loop below.
     */
    private final ArrayList<CallLog> calls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        initTopBar("通话记录");

        ListView list = findViewById(R.id.list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // CallLog is Serializable, which is what lets putExtra carry it.
            setResult(RESULT_OK, new Intent().putExtra("selectedCallLog", calls.get(position)));
            finish();
        });

        // Formats the epoch-millisecond DATE in the device's time zone, giving text such as
        // "2020-01-31 08:05:09".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // try-with-resources closes the cursor on every path. The query can return null, which the
        // loop condition handles.
        try (Cursor cursor = getContentResolver().query(Calls.CONTENT_URI,
                new String[]{Calls.NUMBER, Calls.DATE}, null, null, Calls.DATE + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                CallLog call = new CallLog();
                // Indexes 0 and 1 follow the projection order: NUMBER, then DATE.
                call.setNumber(cursor.getString(0));
                call.setCalltime(formatter.format(new Date(cursor.getLong(1))));
                calls.add(call);
                adapter.add(call.getNumber() + "  " + call.getCalltime());
            }
        }
    }
}
