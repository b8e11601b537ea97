/*
 * Books an appointment through the ZalvoNor screens, then checks it both in the Store and in the
 * app's list. appointmentForm reaches a filled form by choosing rural, then district, taluka,
 * service and date. The test then picks an event and a time slot, submits, and finds the booking
 * by the token number the confirmation dialog shows. It reuses BusTicketTest's screen, spinner and
 * dialog helpers.
 */
package com.solletor.gujarat;

import static com.solletor.gujarat.BusTicketTest.dialogMessage;
import static com.solletor.gujarat.BusTicketTest.itemWithText;
import static com.solletor.gujarat.BusTicketTest.latestDialog;
import static com.solletor.gujarat.BusTicketTest.openCitizenService;
import static com.solletor.gujarat.BusTicketTest.select;
import static com.solletor.gujarat.BusTicketTest.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.zalvonor.ZalvoNorCertificateFragment;
import app.zalvonor.ZalvoNorListFragment;

import backend.Store;
import backend.TravelHandlers;

public class AppointmentTest extends AppTest {

    /** The new appointment form, rural, in Ahmedabad / Daskroi, with the first service and date. */
    static View appointmentForm(ActivityMain main) {
        openCitizenService(main, R.string.zalvoNorAppointment);
        View list = waitForScreen(main, ZalvoNorListFragment.class).requireView();
        // The list's loading must end before New is tapped.
        waitUntil(() -> list.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        list.findViewById(R.id.btnNewAppointment).performClick();
        View form = waitForScreen(main, ZalvoNorCertificateFragment.class).requireView();
        form.findViewById(R.id.rbRural).performClick();
        // The selections go in this order, one at a time: select waits for each spinner to hold
        // the wanted position, and settleCalls waits for any call the previous choice started.
        select(form, R.id.spnDistrict, 1);
        select(form, R.id.spnTaluka, 1);
        select(form, R.id.spnServices, 1);
        select(form, R.id.spnDate, 1);
        return form;
    }

    @Test
    public void bookedAppointmentShowsInTheList() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        View form = appointmentForm(main);
        RecyclerView events = form.findViewById(R.id.recyclerViewEvents);
        // The events are filled from a reply, so the test waits for the Primary School row.
        waitUntil(() -> itemWithText(events, "Primary School") != null);
        itemWithText(events, "Primary School").performClick();
        // The slot at position 2 is the one the stored booking must show as starting at 14:15.
        select(form, R.id.spnTimeSlotDetail, 2);
        form.findViewById(R.id.btnSubmit).performClick();

        String message = dialogMessage();
        Store.Account account = AppTestRunner.BACKEND.getStore().findByEmail(LoginTest.EMAIL);
        JsonObject booked = null;
        // The booking is matched by whichever stored appointment's TokenNo appears in the dialog
        // message. If none does, booked stays null and the assertions below fail.
        for (JsonObject appointment : account.records(TravelHandlers.APPOINTMENTS).values()) {
            if (message.contains(appointment.get("TokenNo").getAsString())) {
                booked = appointment;
            }
        }
        assertEquals("72-2", booked.get("ID").getAsString());
        assertEquals("14:15", booked.get("FromTime").getAsString());
        assertEquals("Income certificate", booked.get("servicename").getAsString());
        // Confirming the dialog returns to the list, which must then show the new token with its
        // slot, 14:15 To 14:30.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView list = waitForScreen(main, ZalvoNorListFragment.class).requireView().findViewById(R.id.recyclerViewAppointmentList);
        String token = booked.get("TokenNo").getAsString();
        waitUntil(() -> itemWithText(list, token) != null);
        assertTrue(BusTicketTest.visibleTexts(itemWithText(list, token)).contains("14:15 To 14:30"));
    }
}
