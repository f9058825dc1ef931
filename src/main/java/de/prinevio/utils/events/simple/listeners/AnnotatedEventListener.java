/*
 * Routes each incoming event to annotated methods of one wrapped object. Question events get a
 * QuestionMethodCallback and all other events get an EventMethodCallback. Either callback is
 * handed, with the object's runtime class, to ReflectionHelper.doWithMethods.
 */
package de.prinevio.utils.events.simple.listeners;

import de.prinevio.utils.common.helpers.ReflectionHelper;
import de.prinevio.utils.events.simple.domain.Event;
import de.prinevio.utils.events.simple.domain.QuestionEvent;
import de.prinevio.utils.events.simple.listeners.callbacks.EventMethodCallback;
import de.prinevio.utils.events.simple.listeners.callbacks.QuestionMethodCallback;

public class AnnotatedEventListener implements EventListener {
	/**
	 * The object whose methods are inspected and invoked for every event; its runtime class
	 * decides which methods are considered.
	 */
	private Object methodsOwningInstance;
	
	public AnnotatedEventListener(Object methodsOwningInstance) {
		this.methodsOwningInstance = methodsOwningInstance;
	}
	
	@SuppressWarnings("unchecked")
	public void onEvent(Event event) {
		if (QuestionEvent.compliesWith(event)) {
			QuestionEvent<?> questionEvent = (QuestionEvent<?>)event;
			// Built as a raw type because the question's type parameter is unknown here, hence the
			// unchecked suppression.
			QuestionMethodCallback callback = new QuestionMethodCallback(methodsOwningInstance, questionEvent);
			ReflectionHelper.doWithMethods(methodsOwningInstance.getClass(), callback);
		} else {
			ReflectionHelper.doWithMethods(methodsOwningInstance.getClass(), new EventMethodCallback(methodsOwningInstance, event));
		}
	}
}
