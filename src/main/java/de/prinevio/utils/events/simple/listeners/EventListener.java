package de.prinevio.utils.events.simple.listeners;

import de.prinevio.utils.events.simple.domain.Event;

/**
 * AnnotatedEventListener implements this by dispatching to annotated methods.
 */
public interface EventListener {
	/**
	 * called to signal a {@link Event}.
	 * @param event the signalled event
	 */
	public void onEvent(Event event);
}
