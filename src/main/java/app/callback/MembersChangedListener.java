package app.callback;

/**
 * Tells the host that the member list was changed on the server, so it reloads it.
 */
public interface MembersChangedListener {
    void onMembersChanged();
}
