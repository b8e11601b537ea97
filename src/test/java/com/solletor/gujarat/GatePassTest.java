/*
 * Seeds an approved gate-pass application directly into the test backend's store, then drives the
 * app from login through the dashboard's approved tile, the request list and the request details'
 * QR icon to the gate-pass screen. The seeded request id and visit fields are exactly what the
 * final assertions look for, so the data and the checks must change together.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.BusTicketTest.itemWithText;
import static com.solletor.gujarat.BusTicketTest.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.applicant.ServiceRequestDetailsFragment;
import app.applicant.ServiceRequestFragment;
import gatepass.GatePassQrFragment;

import backend.Store;

public class GatePassTest extends AppTest {

    @Test
    public void approvedGatePassShowsItsVisitors() {
        // No screen applies for a gate pass (service 607): the office's approved pass, with the
        // visit it was issued for, is stored for the account here.
        Store.Account account = AppTestRunner.BACKEND.getStore().findByEmail(LoginTest.EMAIL);
        // One visit entry; the gate-pass screen's visitor list must show a row for its TOMEET
        // value that also carries its department text.
        JsonObject visit = new JsonObject();
        visit.addProperty("TOMEET", "Shri A. K. Desai");
        visit.addProperty("EMPDESIGNATION", "Deputy Secretary");
        visit.addProperty("EMPDEPARTMENT", "Revenue Department");
        visit.addProperty("BLOCKNO", "7");
        visit.addProperty("FLOORNO", "3");
        visit.addProperty("PURPOSE", "Land record hearing");
        JsonArray visits = new JsonArray();
        visits.add(visit);
        JsonObject pass = new JsonObject();
        // Visiting_Details holds the visits as a JSON string, not as a nested array, so the array
        // is serialised before it is stored.
        pass.addProperty("Visiting_Details", visits.toString());
        pass.addProperty("V_ISSUEDATE", "20-12-2026");
        pass.addProperty("Visiting_Time", "11:30");
        JsonObject application = new JsonObject();
        // Each pair becomes a string property; 607901 serves as the store key, the text searched
        // for in the request list and the request id the pass screen must show.
        for (String[] field : new String[][]{{"RequestID", "607901"}, {"CertificateID", "607901"}, {"ServiceID", "607"},
                {"ServiceName", "Sachivalay Gate Pass"}, {"ApplNo", "607/2026/000001"}, {"ApplDate", "15/12/2026"},
                {"Fees", "0"}, {Store.STATUS, Store.APPROVED}}) {
            application.addProperty(field[0], field[1]);
        }
        application.add("visitor_pass", pass);
        account.records(Store.APPLICATIONS).put("607901", application);

        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        View approved = main.findViewById(R.id.layout_app_approve);
        // The tile's first child shows the count; waiting until it is non-empty and not "0"
        // ensures the seeded record has loaded before the tile is tapped.
        waitUntil(() -> !"0".equals(((TextView) ((ViewGroup) approved).getChildAt(0)).getText().toString())
                && ((TextView) ((ViewGroup) approved).getChildAt(0)).getText().length() > 0);
        approved.performClick();
        RecyclerView list = waitForScreen(main, ServiceRequestFragment.class).requireView().findViewById(R.id.citizenRecyclerView);
        // Rows bind asynchronously, so the row is looked up again only once it exists before it is
        // clicked.
        waitUntil(() -> itemWithText(list, "607901") != null);
        itemWithText(list, "607901").performClick();
        waitForScreen(main, ServiceRequestDetailsFragment.class).requireView().findViewById(R.id.imgQrCode).performClick();

        GatePassQrFragment gatePass = waitForScreen(main, GatePassQrFragment.class);
        RecyclerView visitors = gatePass.requireView().findViewById(R.id.recyclerViewVisitDetails);
        waitUntil(() -> itemWithText(visitors, "Shri A. K. Desai") != null);
        assertTrue(visibleTexts(itemWithText(visitors, "Shri A. K. Desai")).contains("Revenue Department"));
        assertEquals("20-12-2026", ((TextView) gatePass.requireView().findViewById(R.id.txtAppointmentDate)).getText().toString());
        assertEquals("607901", ((TextView) gatePass.requireView().findViewById(R.id.txtRequestId)).getText().toString());
    }
}
