package com.fentazo.auctions.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

public class CalendarUtils {
    public static final String TAG = "CalendarUtils";

    /**
     * Launch the Calendar app to let the user create an event.
     *
     * @param context Parent Activity
     * @param startDate Start time
     * @param duration Duration in milliseconds
     * @param title Title
     * @param description Description
     */
    public static void launchCalendarEvent(Context context, Date startDate, long duration, String title, String description) {
        long startTime = startDate.getTime();
        // A duration of zero or less falls back to the build default in hours. The L literal keeps
        // the multiplication in long, so 2 hours gives 7,200,000 ms with no int overflow.
        long endTime = startTime + (duration > 0 ? duration :
                DefaultBuildRules.getInstance().getEventDefaultDuration() * 3600000L); //default duration is in hours.

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", title);
        intent.putExtra("beginTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("allDay", false);
        intent.putExtra("description", description);

        // With no app to handle the intent, the failure is logged and a toast is attempted. Any
        // error from the toast is swallowed, so this method does not throw.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe1) {
            Log.e(TAG, "Failed to find Calendar app", anfe1);
            try {
                Toast toast = Toast.makeText(context, "Oops, sorry, we're unable to launch the Calendar app...", Toast.LENGTH_SHORT);
                if (toast != null) {
                    toast.show();
                }
            } catch (Throwable t) {
                //Ignore any exception.
            }
        }
    }
}
