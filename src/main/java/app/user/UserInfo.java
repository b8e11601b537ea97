package app.user;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.solletor.gujarat.R;

import app.common.ObservableTrimmedString;
import app.model.TreeNode;
import app.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State of the main screen: the login session (the app's preferences), the drawer menu and the
 * values the drawer header shows. ActivityMain makes one in onCreate and hands it to its bindings.
 */
public class UserInfo {

    /**
     * The session is the preferences file itself, so a login or logout made elsewhere is seen
     * here at once.
     */
    public final AppPreferences session;

    /**
     * The drawer groups in display order. loadMenu refills this list in place, so an adapter
     * built on it keeps working after a rebuild.
     */
    public final List<TreeNode> groups = new ArrayList<>();

    /**
     * Child entries keyed by the group node instances held in groups. Groups without children
     * have no entry.
     */
    public final HashMap<TreeNode, List<TreeNode>> childrenByGroup = new HashMap<>();

    public final ObservableTrimmedString userName = new ObservableTrimmedString("");
    public final ObservableTrimmedString profileImage = new ObservableTrimmedString("");
    /**
     * Shown under the name in the drawer header. Nothing in the app sets it, so it stays empty.
     */
    public final ObservableTrimmedString itemSubtitle = new ObservableTrimmedString("");
    public final ObservableBoolean loggedIn = new ObservableBoolean(false);

    public UserInfo(Context context) {
        this.session = new AppPreferences(context);
    }

    /**
     * Rebuilds the drawer for the current login state: a logged-out user gets Login as the last
     * entry, a logged-in user gets Logout.
     */
    public void loadMenu() {
        groups.clear();
        childrenByGroup.clear();

        groups.add(new TreeNode(R.string.text_dashboard, false));

        TreeNode services = new TreeNode(R.string.citizen_services, true);
        groups.add(services);
        List<TreeNode> serviceChildren = new ArrayList<>();
        serviceChildren.add(new TreeNode(R.string.certificate, false));
        serviceChildren.add(new TreeNode(R.string.rationCard, false));
        serviceChildren.add(new TreeNode(R.string.land_records, false));
        childrenByGroup.put(services, serviceChildren);

        groups.add(new TreeNode(R.string.certificateVerification, false));

        TreeNode faqs = new TreeNode(R.string.text_faqs, true);
        groups.add(faqs);
        List<TreeNode> faqChildren = new ArrayList<>();
        faqChildren.add(new TreeNode(R.string.faqEnglish, false));
        faqChildren.add(new TreeNode(R.string.faqGujarati, false));
        childrenByGroup.put(faqs, faqChildren);

        TreeNode help = new TreeNode(R.string.help, true);
        groups.add(help);
        List<TreeNode> helpChildren = new ArrayList<>();
        helpChildren.add(new TreeNode(R.string.download, false));
        helpChildren.add(new TreeNode(R.string.payment_terms, false));
        childrenByGroup.put(help, helpChildren);

        groups.add(new TreeNode(R.string.contact, false));

        if (session.isLoggedIn()) {
            groups.add(new TreeNode(R.string.logout, false));
        } else {
            groups.add(new TreeNode(R.string.login, false));
        }
    }
}
