/*
 * Base type for a question that carries optional data and an answered flag, which
 * QuestionEvent.setAnswer sets to true.
 */
package de.prinevio.utils.events.simple.domain;

public abstract class Question<T> {
	private Object data;
	private boolean isAnswered;

	public Question() {
	}
	
	public Question(Object data) {
		this.data = data;
	}
	
	public Object getData() {
		return data;
	}
	
	public void setAnswered(boolean isAnswered) {
		this.isAnswered = isAnswered;
	}
	
	public boolean isAnswered() {
		return isAnswered;
	}

}
