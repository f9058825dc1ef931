/*
 * Shows the notifications of one connection in a read-only Swing table, sorted and filtered. Most
 * event handlers compare the event's id with this table's id, so tables of other connections
 * ignore it. The constructor builds a five-column model, applies fixed widths, renderers and
 * comparators, installs a row sorter with LogRowFilter, sorts by the date column and subscribes to
 * SimpleEventQueue. NotificationEvents are handed to NotificationAdder on the Swing event thread.
 * Filter, follow, clear and max-lines events change the shared model, filter and follow fields,
 * and Enter or double-click publishes a ShowLogDetailsEvent for the selected row.
 */
package de.prinevio.logging.mslogger.components.tables;

import de.prinevio.logging.mslogger.comparators.LevelComparator;
import de.prinevio.logging.mslogger.comparators.LongComparator;
import de.prinevio.logging.mslogger.comparators.NotificationEventComparator;
import de.prinevio.logging.mslogger.components.renderers.LevelTableCellRenderer;
import de.prinevio.logging.mslogger.components.renderers.NotificationTableCellRenderer;
import de.prinevio.logging.mslogger.components.renderers.SequenceNumberTableCellRenderer;
import de.prinevio.logging.mslogger.components.renderers.TimestampTableCellRenderer;
import de.prinevio.logging.mslogger.components.renderers.TraceTableCellRenderer;
import de.prinevio.logging.mslogger.components.runnables.NotificationAdder;
import de.prinevio.logging.mslogger.domain.Filter;
import de.prinevio.logging.mslogger.events.ChangedMaxShownLinesEvent;
import de.prinevio.logging.mslogger.events.ClearLoggingTableEvent;
import de.prinevio.logging.mslogger.events.CloseTabEvent;
import de.prinevio.logging.mslogger.events.FilterChangedEvent;
import de.prinevio.logging.mslogger.events.FollowStateChangedEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.events.ShowLogDetailsEvent;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.listeners.DoubleClickMouseAdapter;
import de.prinevio.logging.mslogger.listeners.EnterKeyAdapter;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class LoggingTable extends JTable {
    private static final long                 serialVersionUID = 3729167504152352931L;

    private DefaultTableModel                 model;

    /**
     * Shared with the TimestampTableCellRenderer created in the constructor.
     */
    private DateFormat                        dateFormat       = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");

    private TableRowSorter<DefaultTableModel> rowSorter;

    /**
     * Read by LogRowFilter on each sort and replaced by FilterChangedEvent. It starts out as a
     * default Filter.
     */
    private Filter                            filter           = new Filter();

    /**
     * Captured when each NotificationAdder is created, so a change only affects notifications that
     * arrive afterwards.
     */
    private boolean                           follow           = true;

    /**
     * Connection id that the id-checking handlers compare against.
     */
    private long                              id;

    public LoggingTable(long id) {
        this.id = id;
        // @formatter:off
        final Column[] columns = {
                new Column(LanguageHelper.getText("loggingPanel.columns.sequenceNumber"), 50, new SequenceNumberTableCellRenderer(), new LongComparator()),
                new Column(LanguageHelper.getText("loggingPanel.columns.dateTime"), 180, new TimestampTableCellRenderer(dateFormat), null),
                new Column(LanguageHelper.getText("loggingPanel.columns.message"), -1, new NotificationTableCellRenderer(), new NotificationEventComparator()),
                new Column(LanguageHelper.getText("loggingPanel.columns.level"), 55, new LevelTableCellRenderer(), new LevelComparator()),
                new Column(LanguageHelper.getText("loggingPanel.columns.trace"), 50, new TraceTableCellRenderer(), null),
        };
        // @formatter:on
        model = new DefaultTableModel(getCaptions(columns), 0);
        // The column order above defines the model indices used elsewhere: 0 sequence number, 1
        // timestamp, 2 the event (message), 3 level, 4 trace flag. NotificationAdder,
        // LogRowFilter, OpenLogDetailsRunnable and onLanguageChanged all rely on it.
        setModel(model);

        rowSorter = new TableRowSorter<DefaultTableModel>(model);
        // Index i is the model index and, before any column is dragged, the view index too. A
        // width of -1 leaves sizing to the table; any other width is fixed by setting preferred,
        // min and max width to it.
        for (int i = 0; i < columns.length; i++) {
            Column column = columns[i];
            TableColumn tableColumn = getColumnModel().getColumn(i);
            if (column.getWidth() != -1) {
                tableColumn.setPreferredWidth(column.getWidth());
                tableColumn.setMaxWidth(column.getWidth());
                tableColumn.setMinWidth(column.getWidth());
            }
            if (column.getRenderer() != null) {
                tableColumn.setCellRenderer(column.getRenderer());
            }
            // Columns without a comparator keep the sorter's default comparison.
            if (column.getComparator() != null) {
                rowSorter.setComparator(i, column.getComparator());
            }
        }

        setShowGrid(false);
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        setIntercellSpacing(new Dimension(0, 1));
        getTableHeader().setResizingAllowed(false);

        // Each listener gets its own runnable; both open the details of the selected row.
        addMouseListener(new DoubleClickMouseAdapter(new OpenLogDetailsRunnable()));
        addKeyListener(new EnterKeyAdapter(new OpenLogDetailsRunnable()));

        rowSorter.setRowFilter(new LogRowFilter());
        // One toggle sorts ascending by the date/time column (model index 1).
        rowSorter.toggleSortOrder(1);
        setRowSorter(rowSorter);

        // Registers the @Processing methods below; the CloseTabEvent handler removes the
        // subscription again.
        SimpleEventQueue.subscribe(this);
    }

    private String[] getCaptions(Column[] columns) {
        String[] captions = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            captions[i] = columns[i].getCaption();
        }
        return captions;
    }

    /**
     * Returning false for every cell keeps a double-click from starting an edit, so it reaches
     * DoubleClickMouseAdapter.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int vColIndex) {
        return false;
    }

    @Processing(FollowStateChangedEvent.class)
    private void process(FollowStateChangedEvent event) {
        if (event.getId() == id) {
            follow = event.getFollow();
        }
    }

    /**
     * The event may be delivered off the Swing event thread, so the row is added later through
     * invokeLater. The follow value is taken at delivery time.
     */
    @Processing(NotificationEvent.class)
    private void process(NotificationEvent event) {
        if (event.getId() == id) {
            SwingUtilities.invokeLater(new NotificationAdder(this, event, follow));
        }
    }

    /**
     * Not filtered by id, so every open table trims. A non-positive limit means 100000. The oldest
     * rows, model row 0 first, are removed: 1200 rows and a new limit of 1000 remove 200.
     */
    @Processing(ChangedMaxShownLinesEvent.class)
    private void process(ChangedMaxShownLinesEvent event) {
        int maxShownLines = event.getMaxShownLines();
        if (maxShownLines <= 0) {
            maxShownLines = 100000;
        }
        while (model.getRowCount() > maxShownLines) {
            model.removeRow(0);
        }
    }

    /**
     * Removing from the data vector bypasses the model's own notifications, so
     * fireTableDataChanged is needed to refresh the sorter and the view.
     */
    @Processing(ClearLoggingTableEvent.class)
    private void process(ClearLoggingTableEvent event) {
        if (event.getId() == id) {
            model.getDataVector().removeAllElements();
            model.fireTableDataChanged();
        }
    }

    /**
     * sort() re-runs LogRowFilter, which reads the new filter field.
     */
    @Processing(FilterChangedEvent.class)
    private void process(FilterChangedEvent event) {
        if (event.getId() == id) {
            filter = event.getFilter();
            rowSorter.sort();
        }
    }

    /**
     * Only ends the subscription; the rows stay in the model.
     */
    @Processing(CloseTabEvent.class)
    private void process(CloseTabEvent event) {
        if (event.getId() == id) {
            SimpleEventQueue.unsubscribe(this);
        }
    }

    /**
     * Not filtered by id; every subscribed table relabels its own headers.
     */
    @Processing(LanguageChangedEvent.class)
    private void onLanguageChanged() {
        // These model indices must follow the column order set up in the constructor; the user may
        // have dragged the columns into another view order.
        getColumnModel().getColumn(convertColumnIndexToView(0)).setHeaderValue(LanguageHelper.getText("loggingPanel.columns.sequenceNumber"));
        getColumnModel().getColumn(convertColumnIndexToView(1)).setHeaderValue(LanguageHelper.getText("loggingPanel.columns.dateTime"));
        getColumnModel().getColumn(convertColumnIndexToView(2)).setHeaderValue(LanguageHelper.getText("loggingPanel.columns.message"));
        getColumnModel().getColumn(convertColumnIndexToView(3)).setHeaderValue(LanguageHelper.getText("loggingPanel.columns.level"));
        getColumnModel().getColumn(convertColumnIndexToView(4)).setHeaderValue(LanguageHelper.getText("loggingPanel.columns.trace"));
    }

    /**
     * Shared by the Enter key and double-click listeners.
     */
    private class OpenLogDetailsRunnable implements Runnable {
        public void run() {
            // The selection index is a view index and must be mapped to the model because of
            // sorting and filtering. Column 2 holds the NotificationEvent itself. Without a selected
            // row nothing is shown.
            int index = getSelectionModel().getMinSelectionIndex();
            if (index == -1) {
                return;
            }
            int row = convertRowIndexToModel(index);
            NotificationEvent notificationEvent = (NotificationEvent) getModel().getValueAt(row, 2);
            SimpleEventQueue.publish(new ShowLogDetailsEvent(notificationEvent));
        }
    }

    /**
     * Holds the constructor-time settings of one column. A width of -1 means no fixed width, and a
     * null renderer or comparator keeps the default.
     */
    private class Column {
        private String               caption;

        private int                  width;

        private TableCellRenderer    renderer;

        private Comparator<?>        comparator;

        public Column(String caption, int width, TableCellRenderer renderer, Comparator<?> comparator) {
            this.caption = caption;
            this.width = width;
            this.renderer = renderer;
            this.comparator = comparator;
        }

        public String getCaption() {
            return caption;
        }

        public int getWidth() {
            return width;
        }

        public TableCellRenderer getRenderer() {
            return renderer;
        }

        public Comparator<?> getComparator() {
            return comparator;
        }
    }

    /**
     * Keeps a row only if it passes both checks of the current filter. The first is a
     * case-insensitive substring match on the string value of column 2, skipped when the filter
     * message is null or empty. The second is equality on the level in column 3, skipped when the
     * filter level is null. For example, the filter message "Err" matches "an error occurred".
     */
    private class LogRowFilter extends RowFilter<Object, Object> {
        @Override
        public boolean include(Entry<? extends Object, ? extends Object> entry) {
            if (filter.getMessage() != null && !filter.getMessage().isEmpty() && !entry.getStringValue(2).toLowerCase().contains(filter.getMessage().toLowerCase())) {
                return false;
            }
            if (filter.getLevel() != null && !filter.getLevel().equals(entry.getValue(3))) {
                return false;
            }
            return true;
        }
    }
}
