package de.prinevio.logging.mslogger.comparators;

import java.util.Comparator;

import org.apache.log4j.Level;

/**
 * Orders levels by severity, TRACE before FATAL.
 */
public class LevelComparator implements Comparator<Level> {
	@Override
	public int compare(Level first, Level second) {
		return Integer.compare(first.toInt(), second.toInt());
	}
}
