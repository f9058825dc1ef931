/*
 * Inspects one method at a time for a fixed event and owning instance. A method without
 * @Processing is ignored. Otherwise the annotation's event classes, the instance and the method
 * are passed with the event to MethodCallbackHelper.processEvent, which decides whether and how
 * the method runs.
 */
package de.prinevio.utils.events.simple.listeners.callbacks;

import de.prinevio.utils.common.helpers.ReflectionHelper;
import de.prinevio.utils.events.common.helpers.MethodCallbackHelper;
import de.prinevio.utils.events.simple.annotations.Processing;
import de.prinevio.utils.events.simple.domain.Event;

import java.lang.reflect.Method;

/**
 * A {@link ReflectionHelper.MethodCallback} for methods
 * annotated with {@link Processing}
 * 
 * {@link Processing} annotated methods are called
 * with a given {@link Event}.
 * 
 *
 */
public class EventMethodCallback implements ReflectionHelper.MethodCallback {

	private Object methodsOwningInstance;
	
	private Event event;
	
	public EventMethodCallback(Object methodsOwningInstance, Event event) {
		this.methodsOwningInstance = methodsOwningInstance;
		this.event = event;
	}
	
	public void doWith(Method method) throws IllegalArgumentException, IllegalAccessException {
		Processing processing = method.getAnnotation(Processing.class);
		// Returning without effect for unannotated methods lets the same callback be applied to
		// every method of a class.
		if (processing != null) {
			MethodCallbackHelper.processEvent(event, processing.value(), methodsOwningInstance, method);
		}
	}
}
