package de.prinevio.utils.events.common.helpers;

import de.prinevio.utils.common.helpers.ReflectionHelper;
import de.prinevio.utils.events.simple.domain.Event;

import java.lang.reflect.Method;

public class MethodCallbackHelper {
	/**
	 * Calls the method when the event is an instance of one of the types, subclasses included. A
	 * parameterless method is called without the event, others only if their parameter fits it.
	 */
	public static void processEvent(Event event, Class<? extends Event>[] types, Object methodsOwningInstance, Method method)
			throws IllegalArgumentException, IllegalAccessException {
		for (Class<? extends Event> type : types) {
			if (type.isInstance(event)) {
				if (!ReflectionHelper.hasParameters(method)) {
					ReflectionHelper.invoke(method, methodsOwningInstance);
				} else if (ReflectionHelper.parametersMatches(method, event)) {
					ReflectionHelper.invoke(method, methodsOwningInstance, event);
				}
				return;
			}
		}
	}
}
