package de.prinevio.utils.common.helpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ReflectionHelper {
	public interface MethodCallback {
		void doWith(Method method) throws IllegalArgumentException, IllegalAccessException;
	}

	/**
	 * Calls the callback for every method the class and its superclasses declare, private ones
	 * included. A method overridden by an annotated method is left out: invoking it would run the
	 * override once more.
	 */
	public static void doWithMethods(Class<?> clazz, MethodCallback callback) {
		Set<String> annotatedSignatures = new HashSet<String>();
		for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
			for (Method method : current.getDeclaredMethods()) {
				if (!Modifier.isPrivate(method.getModifiers())) {
					String signature = method.getName() + Arrays.toString(method.getParameterTypes());
					if (annotatedSignatures.contains(signature)) {
						continue;
					}
					if (method.getDeclaredAnnotations().length > 0) {
						annotatedSignatures.add(signature);
					}
				}
				try {
					callback.doWith(method);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public static boolean hasParameters(Method method) {
		return method.getParameterCount() > 0;
	}

	public static boolean parametersMatches(Method method, Object... args) {
		Class<?>[] types = method.getParameterTypes();
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !types[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Invokes the method, private ones too. An exception thrown by the method itself is rethrown
	 * unchecked.
	 */
	public static Object invoke(Method method, Object target, Object... args) throws IllegalAccessException {
		method.setAccessible(true);
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		}
	}
}
