/*
 * Calls UserFunctions and checks the JSON objects it returns: a login with the right and then a
 * wrong password, and the date status of two facilities three days ahead.
 */
package com.dalvara.rent.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvara.rent.AppDriver;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helper calls, through JSONParser. */
@RunWith(RobolectricTestRunner.class)
public class UserFunctionsTest extends AppDriver {

    @Test
    public void loginUserPostsThePairAndReturnsTheServicesAnswer() throws Exception {
        JSONObject user = new UserFunctions().loginUser("tenant", "harbour2");
        // A successful login carries a null ErrorMessage next to the user's fields, while a
        // refused one carries only the message text.
        assertTrue(user.isNull("ErrorMessage"));
        assertEquals("Ben Lim", user.getString("Name"));
        assertEquals(2, user.getInt("Id"));
        JSONObject refused = new UserFunctions().loginUser("tenant", "harbour1");
        assertEquals("The user name or password is incorrect.", refused.getString("ErrorMessage"));
    }

    @Test
    public void getDateAvailableAnswersForTheFacilityAndDate() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Formats the date as year-month-day from the local calendar, three days from today;
        // facility 4 comes back fully booked on that day and facility 5 does not.
        String date = String.format("%1$tY-%1$tm-%1$td", day);
        JSONObject full = new UserFunctions().GetDateAvaialble(4, date);
        assertEquals(4, full.getInt("FacilityId"));
        assertTrue(full.getBoolean("IsFullyBooked"));
        assertFalse(new UserFunctions().GetDateAvaialble(5, date).getBoolean("IsFullyBooked"));
    }
}
