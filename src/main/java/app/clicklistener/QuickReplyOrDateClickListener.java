/*
 * Handles two taps by kind: a quick reply row, which goes to the quick reply adapter, and the
 * confirm action of a date picker dialog. The date branch closes the dialog and then, when a
 * listener is set, checks the picked year. For a valid year it stores a formatted birthday and an
 * age on the profile screen and user session, then asks the profile to update.
 */
package app.clicklistener;

import android.support.v4.media.e_2;
import android.support.v4.media.h_2;
import android.view.View;

import com.cb.chat.adapter.ChatQuickReplyAdapter;
import com.cb.mineui.R;
import com.cb.mineui.activity.ProfileActivity;
import com.net.httpworker.entity.QuickReplyItemEntity;
import com.ycuwq.datepicker.date.DatePicker;

import dialog.DateSelectDialog;
import app.session.UserSession;
import app.util.ToastUtil;

public final class QuickReplyOrDateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public QuickReplyOrDateClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatQuickReplyAdapter.handleClick((ChatQuickReplyAdapter) target, (QuickReplyItemEntity) argument, view);
                break;
            default: {
                DateSelectDialog dialog = (DateSelectDialog) target;
                DatePicker datePicker = (DatePicker) argument;
                // The dialog closes before any check, so an invalid year still dismisses it and
                // only shows a toast.
                dialog.dismiss();
                DateSelectDialog.OnDateSelectListener listener = dialog.listener;
                // With no listener set, the tap just closes the dialog.
                if (listener != null) {
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth();
                    int day = datePicker.getDay();
                    // The listener is assumed to be the profile birthday listener; any other
                    // implementation throws ClassCastException here.
                    ProfileActivity.BirthdayListener birthdayListener = (ProfileActivity.BirthdayListener) listener;
                    // A birth year must lie before the current year
                    if (year >= birthdayListener.currentYear) {
                        ToastUtil.getInstance().show(R.string.date_error);
                    } else {
                        birthdayListener.activity.selectYear = year;
                        StringBuilder builder = new StringBuilder();
                        // Months below 10 get a leading zero, so 3 becomes "03" while 11 stays
                        // "11".
                        if (month < 10) {
                            builder.append("0");
                            builder.append(month);
                        } else {
                            builder.append(month);
                            builder.append("");
                        }
                        String monthText = builder.toString();
                        String dayText = day < 10 ? e_2.a("0", day) : h_2.b(day, "");
                        // Joins the year, month text and day text with hyphens to form the profile
                        // birthday.
                        birthdayListener.activity.birthday = String.format("%s-%s-%s", Integer.valueOf(year), monthText, dayText);
                        UserSession userStore = UserSession.getInstance();
                        // Counts the current year as one, so a birth year 25 below the current
                        // year gives an age of 26.
                        int age = birthdayListener.currentYear - year + 1;
                        userStore.store.putInt("user_age", age);
                        birthdayListener.activity.updateProfile(4);
                    }
                }
            }
        }
    }
}
