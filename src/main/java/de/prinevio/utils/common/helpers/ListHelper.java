package de.prinevio.utils.common.helpers;

import java.util.List;
import java.util.stream.Collectors;

public class ListHelper {
	/**
	 * The elements' strings joined by the separator.
	 */
	public static String implodeList(String separator, List<?> list) {
		return list.stream().map(String::valueOf).collect(Collectors.joining(separator));
	}
}
