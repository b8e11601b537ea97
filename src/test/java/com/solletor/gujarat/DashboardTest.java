package com.solletor.gujarat;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import com.solletor.gujarat.activity.main.ActivityMain;

import backend.Crypto;
import backend.Store;

public class DashboardTest extends AppTest {

    private static String count(ActivityMain main, int layoutId) {
        return ((TextView) ((ViewGroup) main.findViewById(layoutId)).getChildAt(0)).getText().toString();
    }

    @Test
    public void dashboardCountsTheUsersApplicationsOnTheStandIn() {
        Store store = AppTestRunner.BACKEND.getStore();
        JsonObject profile = store.accounts().iterator().next().getProfile().deepCopy();
        profile.addProperty("EmailId", "counts@example.com");
        profile.addProperty("MobileNo", "9000000001");
        Store.Account account = store.addAccount(Crypto.sha256("Counts@123"), profile);
        String[] statuses = {Store.APPROVED, Store.APPROVED, Store.PENDING, Store.REJECTED, Store.PENDING, Store.PENDING};
        for (int i = 0; i < statuses.length; i++) {
            JsonObject application = new JsonObject();
            application.addProperty(Store.STATUS, statuses[i]);
            account.records(Store.APPLICATIONS).put(String.valueOf(i), application);
        }

        ActivityMain main = launch();
        LoginTest.logIn(main, "counts@example.com", "Counts@123");

        waitUntil(() -> count(main, R.id.layout_app_pending).equals("3"));
        assertEquals("2", count(main, R.id.layout_app_approve));
        assertEquals("1", count(main, R.id.layout_app_rejected));
    }
}
