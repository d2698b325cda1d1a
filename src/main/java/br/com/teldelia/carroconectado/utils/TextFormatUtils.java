/*
 * Static helpers that turn dates, distances, speeds and durations into display strings, with
 * labels taken from the application's string resources. Date ranges get a day prefix for each end
 * from relativeDateStringForDate. convertToTimePassed first shifts its input with
 * convertDateToTimeZone, then compares it with the current clock. Mile output for distance and
 * speed passes through kmToMile, and formatted numbers use the device's default locale, so the
 * decimal separator follows it. The class holds no state; the time constants are shared by the
 * elapsed-time and duration formatters.
 */
package br.com.teldelia.carroconectado.utils;

import android.ay;
import android.bc;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TextFormatUtils {

    private static final int ONE_MINUTE_IN_SECONDS = 60;
    private static final int ONE_HOUR_IN_SECONDS = 60 * ONE_MINUTE_IN_SECONDS;
    private static final int ONE_WEEK_IN_SECONDS = 7 * 24 * ONE_HOUR_IN_SECONDS;
    /**
     * A month is taken as a flat 30 days and a year as 365 days, so a difference of 70 days reads
     * as 2 months.
     */
    private static final long ONE_MONTH_IN_SECONDS = 30 * 24 * ONE_HOUR_IN_SECONDS;
    private static final long ONE_YEAR_IN_SECONDS = 365 * 24 * ONE_HOUR_IN_SECONDS;

    /**
     * Builds "prefix HH:mm - ...". When ay.b returns true for the pair, only the end time follows
     * the dash; otherwise the end gets its own relativeDateStringForDate prefix too. Either date
     * being null gives an empty string rather than null.
     */
    public static String convertDateStartDateEnd(final Date dataInicial, final Date dataFinal) {
        String strDate;
        if (dataInicial != null && dataFinal != null) {
            if (ay.b(dataInicial, dataFinal)) {
                strDate = relativeDateStringForDate(dataInicial) + " " + ay.a(dataInicial,
                        "HH:mm") + " - " + ay.a(
                        dataFinal,
                        "HH:mm");
            } else {
                strDate = relativeDateStringForDate(dataInicial) + " " + ay.a(dataInicial,
                        "HH:mm") + " - " + relativeDateStringForDate(
                        dataFinal) + " " + ay.a(
                        dataFinal, "HH:mm");
            }
        } else {
            strDate = "";
        }
        return strDate;
    }

    /**
     * Moves the instant by the device zone's offset from UTC, so the returned Date has a different
     * millisecond value. For a device three hours behind UTC the offset is -10,800,000 ms and the
     * result is three hours earlier. Null passes through as null.
     */
    public static Date convertDateToTimeZone(final Date sdate) {
        if (sdate == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdate);

        TimeZone tzInAndroid = TimeZone.getDefault();
        TimeZone tzInWindows = TimeZone.getTimeZone("UTC");

        // Both offsets are taken at the input instant, so the daylight-saving rules in force on
        // that date apply.
        int currentTimeZoneOffset = tzInAndroid.getOffset(cal.getTimeInMillis());
        int desiredTimeZoneOffset = tzInWindows.getOffset(cal.getTimeInMillis());

        int offset = currentTimeZoneOffset - desiredTimeZoneOffset;

        Calendar calendar = Calendar.getInstance(tzInAndroid);
        calendar.setTimeInMillis(cal.getTimeInMillis() + offset);
        return calendar.getTime();
    }

    public static Date convertFromUTCToDeviceDefaultTimezone(final Date date) {
        TimeZone UTC = TimeZone.getTimeZone("UTC");
        TimeZone deviceTimezone = TimeZone.getDefault();
        return ay.a(date, UTC, deviceTimezone);
    }

    public static String convertToTimePassed(final Date sdate) {
        return convertToTimePassed(sdate, false);
    }

    /**
     * Picks the largest unit that fits. Years, 30-day months and weeks come from the elapsed
     * seconds, days and "yesterday" from the day-of-month difference, and hours and minutes only
     * when both dates share a day of month. Null input returns null.
     */
    public static String convertToTimePassed(final Date sdate, boolean considerTodayLabel) {
        if (sdate == null) {
            return null;
        }
        Date date = new Date();

        Calendar createDate = Calendar.getInstance(TimeZone.getDefault());
        // The date is shifted by the device's UTC offset before any comparison, and the shift
        // affects both diff and the day of month.
        createDate.setTime(convertDateToTimeZone(sdate));

        Calendar currentDate = Calendar.getInstance(TimeZone.getDefault());
        currentDate.setTime(date);
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        int createDateDay = createDate.get(Calendar.DAY_OF_MONTH);

        // Whole seconds elapsed; a date later than now gives a negative value that passes none of
        // the unit thresholds.
        long diff = (currentDate.getTimeInMillis() - createDate.getTimeInMillis()) / 1000;
        // Example: now on the 2nd and the date on the 30th of a 31-day month gives 2 - 30 = -28,
        // and adding 31 below gives 3 days.
        int dayDiff = currentDay - createDateDay;
        if (dayDiff < 0) {
            // the date lies in the previous month
            dayDiff += createDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Compares the day of month only, not the month or year.
        boolean isSameDay = currentDay == createDateDay;

        CEABSApplication application = CEABSApplication.getInstance();

        // Larger units are tested first, and each plural label needs at least two whole units. For
        // example, 400 days gives 1 with year_ago and 800 days gives 2 with years_ago.
        if (diff >= 2 * ONE_YEAR_IN_SECONDS) {
            return (int) (diff / ONE_YEAR_IN_SECONDS) + " " + application.getString(R.string.years_ago);
        }
        if (diff >= ONE_YEAR_IN_SECONDS) {
            return (int) (diff / ONE_YEAR_IN_SECONDS) + " " + application.getString(R.string.year_ago);
        }

        if (diff >= 2 * ONE_MONTH_IN_SECONDS) {
            return (int) (diff / ONE_MONTH_IN_SECONDS) + " " + application.getString(
                    R.string.months_ago);
        }
        if (diff >= ONE_MONTH_IN_SECONDS) {
            return (int) (diff / ONE_MONTH_IN_SECONDS) + " " + application.getString(R.string.month_ago);
        }

        if (diff >= 2 * ONE_WEEK_IN_SECONDS) {
            return (int) (diff / ONE_WEEK_IN_SECONDS) + " " + application.getString(R.string.weeks_ago);
        }
        if (diff >= ONE_WEEK_IN_SECONDS) {
            return (int) (diff / ONE_WEEK_IN_SECONDS) + " " + application.getString(R.string.week_ago);
        }

        // Under a week on a different day, the calendar-day count decides, so something five hours
        // old but from before midnight reads as yesterday.
        if (!isSameDay) {
            if (dayDiff > 1) {
                return dayDiff + " " + application.getString(R.string.days_ago);
            } else if (dayDiff == 1) {
                return application.getString(R.string.yesterday);
            }
        } else {
            if (considerTodayLabel) {
                return application.getString(R.string.today);
            }

            // Example: 7,500 seconds is 2 whole hours with hours_ago, and 150 seconds gives 2 with
            // minutes_ago.
            if (diff >= 2 * ONE_HOUR_IN_SECONDS) {
                return (int) (diff / ONE_HOUR_IN_SECONDS) + " " + application.getString(R.string.hours_ago);
            }
            if (diff >= ONE_HOUR_IN_SECONDS) {
                return (int) (diff / ONE_HOUR_IN_SECONDS) + " " + application.getString(R.string.hour_ago);
            }
            if (diff >= 2 * ONE_MINUTE_IN_SECONDS) {
                return (int) (diff / ONE_MINUTE_IN_SECONDS) + " " + application.getString(R.string.minutes_ago);
            }
            if (diff >= ONE_MINUTE_IN_SECONDS) {
                return (int) (diff / ONE_MINUTE_IN_SECONDS) + " " + application.getString(R.string.minute_ago);
            }
        }

        return application.getString(R.string.seconds_ago);
    }

    /**
     * In metric mode the value is treated as metres: 850.7 gives "850 m" because intValue
     * truncates, and 2345 gives "2.3 km". In mile mode the value goes straight to kmToMile and is
     * shown with one decimal. Null or exactly zero gives the literal "0 m" or "0 mi".
     */
    public static String formattedDistance(Double distance, boolean isMile) {
        String finalDist;
        if (distance != null && 0 != distance.doubleValue()) {
            if (isMile) {
                finalDist = String.format(Locale.getDefault(), "%.1f mi",
                        kmToMile(distance));
            } else {
                if (distance < 1000) {
                    finalDist = String.format(Locale.getDefault(), "%d m",
                            distance.intValue());
                } else {
                    distance = distance / 1000;
                    finalDist = String.format(Locale.getDefault(), "%.1f km",
                            distance);
                }
            }
        } else {
            if (isMile) {
                finalDist = "0 " + "mi";
            } else {
                finalDist = "0 " + "m";
            }
        }
        return finalDist;
    }

    /**
     * Null or zero gives the literal "0 mph" or "0 km/h". Otherwise the value, first converted by
     * kmToMile in mile mode, goes through bc.a. Its result must suit the %d integer conversion, or
     * String.format throws.
     */
    public static String formattedSpeed(Double speed, boolean isMile) {
        String finalSpeed;
        if (speed != null && 0 != speed.doubleValue()) {
            if (isMile) {
                finalSpeed = String.format(Locale.getDefault(), "%d mph",
                        bc.a(kmToMile(speed)));
            } else {
                finalSpeed = String.format(Locale.getDefault(), "%d km/h",
                        bc.a(speed));
            }
        } else {
            if (isMile) {
                finalSpeed = "0 " + "mph";
            } else {
                finalSpeed = "0 " + "km/h";
            }
        }
        return finalSpeed;
    }

    /**
     * timeRaw counts seconds, and seconds beyond whole minutes are not shown. %2d pads to two
     * characters, so 3,725 gives " 1h 2min", 125 gives " 2 min" and anything under a minute gives
     * " 0 min". Null returns "0 min" without the leading space.
     */
    public static String formattedTime(final Long timeRaw) {
        if (timeRaw == null) {
            return "0 min";
        }

        long hours = timeRaw / ONE_HOUR_IN_SECONDS;
        long minutes = (timeRaw / ONE_MINUTE_IN_SECONDS) % 60;
        long seconds = timeRaw % ONE_MINUTE_IN_SECONDS;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%2dh%2dmin", hours,
                    minutes);
        } else {
            return String.format(Locale.getDefault(), "%2d min", minutes);
        }

    }

    /**
     * Null yields 0.0 rather than null. For example, 10 km gives about 6.21 miles.
     */
    public static Double kmToMile(final Double km) {
        if (km == null) {
            return 0.0;
        }
        return km * 0.6213712096214294;
    }

    /**
     * Returns a relative date string from a given date and the current date if the given date is
     * today or yesterday;
     * Returns the formatted date otherwise.
     */
    private static String relativeDateStringForDate(final Date date) {
        Date currentDate = Calendar.getInstance().getTime();
        CEABSApplication application = CEABSApplication.getInstance();
        String prefixString;
        // ay.c is evaluated against the current time, and again if the first result is not 0. A
        // result of 0 selects the today label, -1 selects yesterday, and any other value falls
        // back to ay.a(date).
        if (ay.c(currentDate, date) == 0) { // today
            prefixString = application.getString(R.string.today);
        } else if (ay.c(currentDate, date) == -1) {// yesterday
            prefixString = application.getString(R.string.yesterday);
        } else {
            prefixString = ay.a(date);
        }
        return prefixString;
    }
}
