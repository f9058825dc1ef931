/*
 * Inspects one method at a time against a question event. A method runs only if it has @Answering
 * and one of its listed classes equals the question's exact runtime class. It is invoked with no
 * arguments, or with the question when its parameters match. The result is stored as the event's
 * answer, which marks the question answered, then passed to the event's callback if one is set.
 * When several methods match, each runs in turn and the last stored answer remains.
 */
package de.prinevio.utils.events.simple.listeners.callbacks;

import de.prinevio.utils.common.helpers.ReflectionHelper;
import de.prinevio.utils.events.simple.annotations.Answering;
import de.prinevio.utils.events.simple.domain.Question;
import de.prinevio.utils.events.simple.domain.QuestionEvent;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A {@link ReflectionHelper.MethodCallback} for methods
 * annotated with {@link Answering}
 * 
 * {@link Answering} annotated methods are called
 * with a given {@link Question}.
 * 
 *
 */
public class QuestionMethodCallback<T> implements ReflectionHelper.MethodCallback {
	private static final Log log = LogFactory.getLog(QuestionMethodCallback.class);

	private Object methodsOwningInstance;
	
	private QuestionEvent<T> questionEvent;
	
	public QuestionMethodCallback(Object methodsOwningInstance, QuestionEvent<T> questionEvent) {
		this.methodsOwningInstance = methodsOwningInstance;
		this.questionEvent = questionEvent;
	}
	
	@SuppressWarnings("unchecked")
	public void doWith(Method method) throws IllegalArgumentException, IllegalAccessException {
		Answering answering = method.getAnnotation(Answering.class);
		if (answering != null) {
			Question<T> question = questionEvent.getQuestion();
			// Uses exact class equality, so an annotation naming a superclass of the question does
			// not match.
			if (isCorrectQuestionType(answering, question)) {
				if (!ReflectionHelper.hasParameters(method)) {
					// The cast is unchecked, so a wrong return type is not caught here; it can
					// surface as a ClassCastException inside the callback, which is logged and
					// rethrown wrapped.
					T answer = (T) ReflectionHelper.invoke(method, methodsOwningInstance);
					questionEvent.setAnswer(answer);
					if (questionEvent.getAnswerCallback() != null) {
						try {
							questionEvent.getAnswerCallback().onAnswer(answer, methodsOwningInstance);
						} catch (ClassCastException e) {
							log.error("return type of the answering method doesn't match the generic Question-type", e);
							throw new RuntimeException(e);
						}
					}
				} else if (ReflectionHelper.parametersMatches(method, question)) {
					// Reached only when the parameters match the question; methods with other
					// parameters are skipped without being invoked.
					T answer = (T) ReflectionHelper.invoke(method, methodsOwningInstance, question);
					questionEvent.setAnswer(answer);
					if (questionEvent.getAnswerCallback() != null) {
						try {
							questionEvent.getAnswerCallback().onAnswer(answer, methodsOwningInstance);
						} catch (ClassCastException e) {
							log.error("return type of the answering method doesn't match the generic Question-type", e);
							throw new RuntimeException(e);
						}
					}
				}
			}
		}
	}
	
	/**
	 * An empty annotation value array matches no question.
	 */
	private boolean isCorrectQuestionType(Answering answering, Question<?> question) {
		for (Class<? extends Question<?>> type : answering.value()) {
			if (question.getClass().equals(type)) {
				return true;
			}
		}
		return false;
	}
}
