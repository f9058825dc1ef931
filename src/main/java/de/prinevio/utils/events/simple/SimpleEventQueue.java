package de.prinevio.utils.events.simple;

import de.prinevio.utils.events.simple.domain.Event;
import de.prinevio.utils.events.simple.listeners.AnnotatedEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each published event synchronously, on the publishing thread, to the annotated methods
 * of every subscriber. Subscribers may (un)subscribe while an event is delivered.
 */
public class SimpleEventQueue {
	private static List<Object> subscribers = new CopyOnWriteArrayList<Object>();

	public static void subscribe(Object subscriber) {
		subscribers.add(subscriber);
	}

	public static void unsubscribe(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public static void publish(Event event) {
		if (event == null) {
			return;
		}
		for (Object subscriber : subscribers) {
			// a subscriber removed by an earlier handler of this event gets it no more
			if (subscribers.contains(subscriber)) {
				new AnnotatedEventListener(subscriber).onEvent(event);
			}
		}
	}
}
