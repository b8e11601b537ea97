package app.listener;

/**
 * Receives the seats toggled in the bus seat layout.
 */
public interface SeatListener {
    void onSeatSelected(String seatNo);

    void onSeatDeselected(String seatNo);
}
