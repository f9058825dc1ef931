/*
 * Wraps one NotificationEvent into a row for a JTable's DefaultTableModel, appends it, and drops
 * the oldest rows so the row count never exceeds a line cap. The constructor fixes the cap and the
 * follow flag. LoggingTable runs it through SwingUtilities.invokeLater, so the model is only
 * changed on the Swing event thread. When following, run also selects the new row and scrolls to
 * it.
 */
package de.prinevio.logging.mslogger.components.runnables;

import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.helpers.PreferencesHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class NotificationAdder implements Runnable {
    private JTable table;

    private NotificationEvent notificationEvent;

    private int maxShownLines;

    private DefaultTableModel model;

    private boolean follow;

    public NotificationAdder(JTable table, NotificationEvent notificationEvent, boolean follow) {
        this.follow = follow;
        // The stored preference is clamped: zero, negative values or values above 100000 all
        // become 100000, so a stored -5 yields 100000.
        maxShownLines = PreferencesHelper.pref("maxShownLines", 1000);
        if (maxShownLines <= 0 || maxShownLines > 100000) {
            maxShownLines = 100000;
        }

        // Without a validated serial number, the cap is 100 whatever the preference says.
        if (!SerialNumberHelper.hasValidatedSerialNumber()) {
            maxShownLines = 100;
        }

        this.table = table;
        this.notificationEvent = notificationEvent;
        model = (DefaultTableModel) table.getModel();
    }

    public void run() {
        model.addRow(toVector(notificationEvent));
        // The cap may be lower than when earlier rows were added, so rows are removed until it
        // holds. Model row 0 is the oldest by insertion.
        while (model.getRowCount() > maxShownLines) {
            model.removeRow(0);
        }
        if (follow) {
            selectAndShowLastInsertedRow();
        }
    }

    private void selectAndShowLastInsertedRow() {
        // The newest row is the last model row. Its view index depends on the sorter and is -1
        // when the row filter hides it, in which case nothing is selected or scrolled.
        int index = table.convertRowIndexToView(model.getRowCount() - 1);
        if (index != -1) {
            table.getSelectionModel().setSelectionInterval(index, index);
            Rectangle rect = table.getCellRect(index, 0, true);
            table.scrollRectToVisible(rect);
        }
    }

    /**
     * The order must match LoggingTable's columns: sequence number, timestamp, the event itself
     * (rendered and filtered as the message), level, and a flag that is true only for a non-null,
     * non-empty trace.
     */
    private Vector<Object> toVector(NotificationEvent notificationEvent) {
        Vector<Object> vector = new Vector<Object>();
        vector.add(notificationEvent.getSequenceNumber());
        vector.add(notificationEvent.getTimeStamp());
        vector.add(notificationEvent);
        vector.add(notificationEvent.getLevel());
        String trace = notificationEvent.getTrace();
        vector.add(trace != null && !trace.isEmpty());
        return vector;
    }
}
