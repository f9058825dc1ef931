/*
 * Orders notification events alphabetically by message text, case-sensitive.
 */
package de.prinevio.logging.mslogger.comparators;

import de.prinevio.logging.mslogger.events.NotificationEvent;

import java.util.Comparator;

/**
 * Orders notifications by their message text.
 */
public class NotificationEventComparator implements Comparator<NotificationEvent> {
	@Override
	public int compare(NotificationEvent first, NotificationEvent second) {
		// A null message is compared as the text "null" instead of throwing.
		return String.valueOf(first.getMessage()).compareTo(String.valueOf(second.getMessage()));
	}
}
