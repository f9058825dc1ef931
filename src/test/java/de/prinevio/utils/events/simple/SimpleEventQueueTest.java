/*
 * Checks the annotation-driven dispatch of SimpleEventQueue. @Processing methods of a subscriber
 * get events of the listed types and their subtypes when the parameter fits, private and inherited
 * methods included. @Answering methods fill in the answer of a QuestionEvent whose question has
 * exactly the listed type, and AnnotatedActionListener calls the method whose @ActionCommand lists
 * the command. Subscriptions outlive a test, so each test that subscribes unsubscribes again.
 */
package de.prinevio.utils.events.simple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;
import de.prinevio.utils.events.simple.annotations.Answering;
import de.prinevio.utils.events.simple.annotations.Processing;
import de.prinevio.utils.events.simple.domain.Command;
import de.prinevio.utils.events.simple.domain.Event;
import de.prinevio.utils.events.simple.domain.Question;
import de.prinevio.utils.events.simple.domain.QuestionEvent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SimpleEventQueueTest {
	/**
	 * A Command subtype, so Base.onCommand gets it as well as the handlers listed for Ping.
	 */
	static class Ping extends Command {
		Ping(String data) {
			super(data);
		}
	}

	static class Other extends Event {
	}

	static class Name extends Question<String> {
	}

	/**
	 * A subtype of Name, used to show that an answer for Name does not cover it.
	 */
	static class OtherName extends Name {
	}

	static class Base {
		List<String> calls = new ArrayList<String>();

		@Processing(Command.class)
		private void onCommand(Command command) {
			calls.add("command " + command.getData());
		}
	}

	static class Receiver extends Base {
		/**
		 * When set, onPing unsubscribes this object while the Ping is still being delivered.
		 */
		Object unsubscribeOnPing;

		@Processing(Ping.class)
		private void onPing() {
			calls.add("ping");
			if (unsubscribeOnPing != null) {
				SimpleEventQueue.unsubscribe(unsubscribeOnPing);
			}
		}

		@Processing({ Other.class, Ping.class })
		private void onOther(Other other) {
			calls.add("other");
		}

		@Answering(Name.class)
		private String answer() {
			return "receiver";
		}

		@ActionCommand({ "open", "enter" })
		private void open() {
			calls.add("open");
		}
	}

	static class Handler {
		List<String> calls = new ArrayList<String>();

		@Processing(Other.class)
		void onOther(Other other) {
			calls.add("handler");
		}
	}

	static class OverridingHandler extends Handler {
		@Override
		@Processing(Other.class)
		void onOther(Other other) {
			calls.add("override");
		}
	}

	@Test
	void eventsReachTheHandlersOfTheirTypeAndSupertypeAndNoMoreAfterUnsubscribing() {
		Receiver receiver = new Receiver();
		Receiver other = new Receiver();
		// receiver subscribes first and unsubscribes other on the first Ping.
		receiver.unsubscribeOnPing = other;
		SimpleEventQueue.subscribe(receiver);
		SimpleEventQueue.subscribe(other);

		SimpleEventQueue.publish(new Ping("1"));
		// This Other never reaches other, which is unsubscribed by then; the asserts sort
		// receiver.calls because the test does not fix the order in which one object's handlers
		// run.
		SimpleEventQueue.publish(new Other());

		// the superclass's private handler takes the subclass event; onOther's parameter does not fit a Ping
		assertEquals(List.of("command 1", "other", "ping"), sorted(receiver.calls));
		// unsubscribed while the ping was delivered, before its turn
		assertEquals(List.of(), other.calls);

		SimpleEventQueue.unsubscribe(receiver);
		SimpleEventQueue.publish(new Ping("2"));
		// Still 3: the unsubscribed receiver gets nothing from Ping "2".
		assertEquals(3, receiver.calls.size());
	}

	@Test
	void anAnnotatedOverrideOfAnAnnotatedHandlerRunsOncePerEvent() {
		OverridingHandler handler = new OverridingHandler();
		SimpleEventQueue.subscribe(handler);
		SimpleEventQueue.publish(new Other());
		SimpleEventQueue.unsubscribe(handler);
		// Only the override runs, once; the overridden Handler.onOther is not called as well.
		assertEquals(List.of("override"), handler.calls);
	}

	@Test
	void questionsAreAnsweredThroughAnsweringMethodsOfTheExactQuestionType() {
		Receiver receiver = new Receiver();
		SimpleEventQueue.subscribe(receiver);
		List<Object> callbacks = new ArrayList<Object>();

		QuestionEvent<String> event = new QuestionEvent<String>(new Name(), (answer, source) -> callbacks.add(answer));
		SimpleEventQueue.publish(event);
		assertEquals("receiver", event.getAnswer());
		assertTrue(event.getQuestion().isAnswered());
		assertEquals(List.of("receiver"), callbacks);

		QuestionEvent<String> subclassQuestion = new QuestionEvent<String>(new OtherName());
		SimpleEventQueue.publish(subclassQuestion);
		// OtherName extends Name, yet the Name handler does not answer it.
		assertEquals(false, subclassQuestion.getQuestion().isAnswered());
		// Neither question reached a @Processing method of the receiver.
		assertEquals(List.of(), receiver.calls);
		SimpleEventQueue.unsubscribe(receiver);
	}

	@Test
	void actionCommandsCallTheMethodsThatListThem() {
		Receiver receiver = new Receiver();
		AnnotatedActionListener listener = new AnnotatedActionListener(receiver);
		listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "enter"));
		// "close" is listed by no method and is ignored without an error.
		listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "close"));
		assertEquals(List.of("open"), receiver.calls);
	}

	private static List<String> sorted(List<String> calls) {
		List<String> copy = new ArrayList<String>(calls);
		// A null comparator sorts by natural order; working on the copy leaves the receiver's list
		// as it was.
		copy.sort(null);
		return copy;
	}
}
