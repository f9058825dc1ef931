/*
 * ShowWindowEvent subtype wrapping a whole NotificationEvent as its data, returned by
 * getNotificationEvent.
 */
package de.prinevio.logging.mslogger.events;

public class ShowLogDetailsEvent extends ShowWindowEvent {
	
	public ShowLogDetailsEvent(NotificationEvent notificationEvent) {
		super(notificationEvent);
	}
	
	public NotificationEvent getNotificationEvent() {
		return (NotificationEvent) this.getData();
	}
}
