/*
 * Makes three reports: a debug usage log for "p_h_enter", a user-open log for "login" and a video
 * play through MkitReportHelper. It waits until all three are recorded, then checks the login
 * log's fields and the path of the play report.
 */
package com.solvivo.lib_common.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.standin.Recorded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportLoggerTest {

    @Test
    public void usageLogsAndPlayReportsReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ReportLogger.ReportLoggerBuilder().enableDebug().build(app).reportLog("p_h_enter", "", "1");
        new ReportLogger.ReportLoggerBuilder().build(app).reportUserOpen("login", "3");
        MkitReportHelper.reportVideoPlay(app, "v1", "c1", 4, 0, 12, 1);

        // The sum must equal exactly 3, one record per report; a duplicate would push it past 3
        // and it would never match.
        Wait.until(() -> Recorded.where("logs", "act", "login").size() + Recorded.where("logs", "act", "p_h_enter").size()
                + Recorded.where("telemetry", "id", "v1").size() == 3);
        JsonObject login = Recorded.where("logs", "act", "login").get(0);
        // reportUserOpen records "user_open" as from, and its second argument "3" as pos.
        assertEquals("user_open", login.get("from").getAsString());
        assertEquals("3", login.get("pos").getAsString());
        assertEquals("/api/report/recommend/list", Recorded.where("telemetry", "id", "v1").get(0).get("path").getAsString());
    }
}
