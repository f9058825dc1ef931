/*
 * Orders Long values ascending by natural order; a null argument throws.
 */
package de.prinevio.logging.mslogger.comparators;

import java.util.Comparator;

public class LongComparator implements Comparator<Long> {
	@Override
	public int compare(Long first, Long second) {
		return first.compareTo(second);
	}
}
