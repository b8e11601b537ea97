/*
 * Drives the birth certificate search, reached from the dashboard's Smart Services card, against
 * BirthServer. Robolectric records started activities instead of opening them, so each next screen
 * is built from the intent the previous one asked to start. One test finds a record and is refused
 * the PDF while the child's name is empty. It then adds the name through a dialog, searches again,
 * and checks the viewer intent and the file written to Downloads. The other test checks that an
 * unknown reference shows no details.
 */
package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.solletor.gujarat.activity.SmartServices.SmartServicesActivity;
import com.solletor.gujarat.activity.SmartServices.birthCertificate.BirthCertificateActivity;
import com.solletor.gujarat.activity.main.ActivityMain;

public class BirthCertificateTest extends AppTest {

    /** Dashboard "Smart Services" card, then its birth certificate entry. */
    private static BirthCertificateActivity openBirthCertificate(ActivityMain main) {
        main.findViewById(R.id.cardview_menu_smart_service).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // made by the click just before it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SmartServicesActivity.class.getName(), started.getComponent().getClassName());
        SmartServicesActivity services = Robolectric.buildActivity(SmartServicesActivity.class, started).setup().get();
        services.findViewById(R.id.birth_certificate).performClick();
        Intent birth = shadowOf(services).getNextStartedActivity();
        return Robolectric.buildActivity(BirthCertificateActivity.class, birth).setup().get();
    }

    private static void search(BirthCertificateActivity screen, String reference, String mobile, String year) {
        ((TextView) screen.findViewById(R.id.edt_hospital_reference_number)).setText(reference);
        ((TextView) screen.findViewById(R.id.edt_mobile_number)).setText(mobile);
        ((TextView) screen.findViewById(R.id.edt_year)).setText(year);
        screen.findViewById(R.id.submit).performClick();
        // The search counts as finished only when the progress bar is GONE, not merely invisible.
        waitUntil(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    private static String text(BirthCertificateActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void findARecordAddTheChildsNameAndOpenItsPdf() throws Exception {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        BirthCertificateActivity screen = openBirthCertificate(main);
        search(screen, "560231", "9876543210", "2024");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.certificate_details).getVisibility());
        assertEquals("Priya Shah", text(screen, R.id.tv_mother_name));
        // The record found for 560231 has a mother's name but an empty child's name.
        assertEquals("", text(screen, R.id.tv_child_name));
        // Without a child's name the record gives no PDF.
        screen.findViewById(R.id.download_certificate).performClick();
        assertEquals("Please Add Child name...!", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.add_child_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtChildnameE)).setText("Diya Shah");
        ((TextView) dialog.findViewById(R.id.edtChildnameG)).setText("દિયા શાહ");
        dialog.findViewById(R.id.btnAddChildName).performClick();
        // Adding the name finishes the activity, so the test waits for isFinishing before reading
        // the toast.
        waitUntil(screen::isFinishing);
        assertEquals("Child name added successfully", ShadowToast.getTextOfLatestToast());
        // BIRTH.record reads the server's copy, showing the Gujarati name was sent and kept there,
        // not only shown on screen.
        assertEquals("દિયા શાહ", AppTestRunner.BIRTH.record("560231").get("ChildnameG").getAsString());

        // A fresh screen and a new search show that the name is read back from the server.
        BirthCertificateActivity again = openBirthCertificate(main);
        search(again, "560231", "9876543210", "2024");
        assertEquals("Diya Shah", text(again, R.id.tv_child_name));
        again.findViewById(R.id.download_certificate).performClick();
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer is opened on BirthCertificate.pdf in the public Downloads directory, and that
        // same file's content is checked next.
        assertTrue(viewer.getData().getPath().endsWith("/Download/BirthCertificate.pdf"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BirthCertificate.pdf");
        // ISO-8859-1 maps each byte to exactly one char, so the PDF's binary bytes can be searched
        // as text without decoding errors.
        String pdf = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Child Name: Diya Shah"));
    }

    @Test
    public void anUnknownReferenceNumberFindsNoRecord() {
        ActivityMain main = launch();
        LoginTest.logIn(main, LoginTest.EMAIL, LoginTest.PASSWORD);
        BirthCertificateActivity screen = openBirthCertificate(main);
        search(screen, "999999", "9876543210", "2024");

        // An unknown reference gives only a toast; the details panel stays GONE.
        assertEquals("Data not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.certificate_details).getVisibility());
    }
}
