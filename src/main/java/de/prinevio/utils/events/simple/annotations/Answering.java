package de.prinevio.utils.events.simple.annotations;

import de.prinevio.utils.events.simple.domain.Question;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotated methods are called by the {@link AnnotatedEventListener} 
 * if a {@link QuestionEvent} was fired and the Question Type matches the Question Type 
 * specified in the {@link Answering} annotation.
 * 
 * The answering methods return value must match the generic type of the {@link Question}
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Answering {
	/**
	 * Matching uses exact class equality, so a subclass of a listed question type does not reach
	 * this method.
	 */
	Class<? extends Question<?>>[] value();
}
