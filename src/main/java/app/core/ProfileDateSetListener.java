/*
 * Fills the profile screen's date-of-birth field with the date picked in a date dialog.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kasper.moodbook.MyProfileActivity;

public class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final MyProfileActivity activity;

    public ProfileDateSetListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1: day 5, month 2, year 2001 is written as
        // 5/3/2001.
        String date = day + "/" + String.valueOf(month + 1) + "/" + year;
        activity.dobField.setText(date);
    }
}
