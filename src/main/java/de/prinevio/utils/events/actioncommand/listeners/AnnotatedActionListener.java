/*
 * Dispatches an ActionEvent to every ActionCommand-annotated method of one owner object whose
 * listed commands include the event's command. On each event it searches the owner's class and
 * superclasses anew, private methods included.
 */
package de.prinevio.utils.events.actioncommand.listeners;

import de.prinevio.utils.common.helpers.ReflectionHelper;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Arrays;

public class AnnotatedActionListener implements ActionListener {
	private Object methodsOwningInstance;

	public AnnotatedActionListener(Object methodsOwningInstance) {
		this.methodsOwningInstance = methodsOwningInstance;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		ReflectionHelper.doWithMethods(methodsOwningInstance.getClass(), new ReflectionHelper.MethodCallback() {
			public void doWith(Method method) throws IllegalArgumentException, IllegalAccessException {
				ActionCommand actionCommand = method.getAnnotation(ActionCommand.class);
				if (actionCommand != null && Arrays.asList(actionCommand.value()).contains(event.getActionCommand())) {
					// The method is invoked with no arguments, so annotated methods must take
					// none; several matching methods all run.
					ReflectionHelper.invoke(method, methodsOwningInstance);
				}
			}
		});
	}
}
