/*
 * Turns a CalendarView day pick into the editor's selectedDate string. The date is formatted by
 * the editor's own dateFormat and always given a midnight time.
 */
package unnamed;

import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stores the picked calendar day as a date string ending in midnight.
 */
class LotDateChangeListener implements CalendarView.OnDateChangeListener {
    final PortfolioEditor editor;

    LotDateChangeListener(PortfolioEditor ref) {
        this.editor = ref;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Both CalendarView and Calendar count months from zero, so month passes through
        // unchanged.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Whatever time of day getInstance left in the Calendar, the stored string ends in the
        // fixed midnight suffix. For example, year, month 0 and day 5 give the fifth day of the
        // first month at midnight.
        this.editor.selectedDate = this.editor.dateFormat.format(calendar.getTime()) + "T00:00:00";
    }
}
