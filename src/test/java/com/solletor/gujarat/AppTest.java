/*
 * Base class for the app's Robolectric tests. launch starts ActivityMain from the package's launch
 * intent. waitUntil and settleCalls pump the main looper, where replies from the backend server
 * are handled, so a test looks at the screen only after those replies have been applied.
 * visibleTexts walks a view tree for the text a user would see, and drawerEntries and
 * tapDrawerEntry read and tap the navigation drawer's groups. Every test ends with settle, so
 * calls still in flight do not spill into the next test.
 */
package com.solletor.gujarat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.solletor.gujarat.activity.main.ActivityMain;

/**
 * Starts the app as its launcher does and drives its screens the way a user would.
 */
@RunWith(AppTestRunner.class)
@Config(application = HostApplication.class)
public abstract class AppTest {

    /** Opens the manifest's launcher activity with the launcher's intent. */
    protected static ActivityMain launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        // Settling here lets the first screen's start-up calls finish before the caller acts on
        // the screen.
        settleCalls();
        return main;
    }

    /**
     * Lets the calls in flight be answered and their replies handled, so that a late reply (e.g.
     * to a call made before login) reaches neither the next step nor the next test.
     */
    protected static void settleCalls() {
        // There are two rounds because a reply handled in the first round may start another call,
        // which the second round then waits out.
        for (int round = 0; round < 2; round++) {
            waitUntil(AppTestRunner.BACKEND::isIdle);
            try {
                // The pause gives a reply that has just left the server time to be posted to the
                // looper after isIdle already reports true.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idle runs everything already queued on the main looper, which is where the replies
            // are handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void settle() {
        settleCalls();
    }

    /** Runs the main looper until the condition holds; replies of the backend arrive on it. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is 20 seconds after the first check; past it the test fails instead of
        // hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not get there in time");
            }
            // Each pass handles whatever has been posted so far, then sleeps 20 ms so background
            // threads can post more before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds lets work queued in the same pass, such as a
        // view update that follows a reply, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here rather than
        // collecting text the user cannot see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so labels that are cleared or not yet filled add nothing to
        // the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The drawer's entry names, header left out. */
    protected static List<String> drawerEntries(ActivityMain main) {
        ExpandableListView list = main.findViewById(R.id.expandable_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Group views are built fresh from the adapter rather than read from the list's
            // children, so entries scrolled out of view are still included.
            View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            names.add(((TextView) row.findViewById(R.id.txtMenuname)).getText().toString());
        }
        return names;
    }

    /** Taps the drawer entry (a group) with this text. */
    protected static void tapDrawerEntry(ActivityMain main, String name) {
        ExpandableListView list = main.findViewById(R.id.expandable_list);
        int group = drawerEntries(main).indexOf(name);
        if (group < 0) {
            throw new AssertionError("no drawer entry " + name + " in " + drawerEntries(main));
        }
        // ExpandableListView positions count the header views first; with one header, group 2 sits
        // at position 3.
        int position = list.getHeaderViewsCount() + group;
        View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        // performItemClick goes through the list's own click handling, as a tap on the row would,
        // so the listener for that group runs.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Idling runs what the click posted, such as a fragment transaction, before the caller
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
