/*
 * Wraps a Question as the data of an Event, and holds the answer together with an optional
 * callback that answering code calls. getQuestion casts getData back to a Question, so it relies
 * on Event returning the question passed to the constructor. setAnswer both stores the answer and
 * marks the wrapped question answered.
 */
package de.prinevio.utils.events.simple.domain;

public final class QuestionEvent<T> extends Event {
	public interface AnswerCallback<T> {
		public void onAnswer(T answer, Object eventSource);
	}

	private T answer;
	
	private AnswerCallback<T> answerCallback;
	
	public QuestionEvent(Question<T> question) {
		super(question);
	}
	
	public QuestionEvent(Question<T> question, AnswerCallback<T> answerCallback) {
		super(question);
		this.answerCallback = answerCallback;
	}
	
	@SuppressWarnings("unchecked")
	public Question<T> getQuestion() {
		return (Question<T>) getData();
	}
	
	public void setAnswer(T answer) {
		this.answer = answer;
		getQuestion().setAnswered(true);
	}
	
	public T getAnswer() {
		return answer;
	}
	
	public AnswerCallback<T> getAnswerCallback() {
		return answerCallback;
	}
 	
	/**
	 * Because QuestionEvent is final, this is true only for events whose class is exactly
	 * QuestionEvent.
	 */
	public static boolean compliesWith(Event event) {
		return QuestionEvent.class.isAssignableFrom(event.getClass());
	}
}
