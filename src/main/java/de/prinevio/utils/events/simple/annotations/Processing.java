package de.prinevio.utils.events.simple.annotations;

import de.prinevio.utils.events.simple.domain.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotated methods are called by the {@link AnnotatedEventListener} 
 * if a {@link Event} was fired and the EventType matches the EventType 
 * specified in the {@link Processing} annotation.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Processing {
	/**
	 * A method may list several event types. MethodCallbackHelper.processEvent decides how these
	 * are matched.
	 */
	Class<? extends Event>[] value();
}
