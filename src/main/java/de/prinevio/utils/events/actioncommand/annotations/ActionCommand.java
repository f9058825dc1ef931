package de.prinevio.utils.events.actioncommand.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotated methods are called by the AnnotatedActionListener when the action command of an
 * ActionEvent is one of the listed commands.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionCommand {
	String[] value();
}
