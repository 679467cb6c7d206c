package com.dalraro.pinche.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The departure labels of the trip lists and titles: 今天, 明天 and 后天 count whole days from today. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void dayLabelsCountWholeDaysNotTheDayOfTheMonth() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertTrue(CommonUtils.formatDepartTime(tomorrow.getTime()).startsWith("明天"));
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1); // the same day of the month
        assertFalse(CommonUtils.formatDepartTime(nextMonth.getTime()).startsWith("今天"));
    }
}
