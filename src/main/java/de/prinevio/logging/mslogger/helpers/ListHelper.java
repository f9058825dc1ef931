/*
 * Copies a Swing list model's elements into a new list, in model order.
 */
package de.prinevio.logging.mslogger.helpers;

import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;

public class ListHelper {
    public static <T> List<T> getElements(DefaultListModel<T> listModel) {
        return Collections.list(listModel.elements());
    }
}
