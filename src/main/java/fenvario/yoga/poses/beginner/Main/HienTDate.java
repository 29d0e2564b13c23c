package fenvario.yoga.poses.beginner.Main;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day stamps for the "summer" table. A stamp names one calendar day, so rows written at any time
 * of a day match that day's stamp.
 */
public class HienTDate {

    public static String getTimeStamp(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public Calendar getToday() {
        return Calendar.getInstance();
    }
}
