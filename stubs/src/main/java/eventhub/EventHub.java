// Stand-in for the event hub library (not served): only its callback type.
package eventhub;

public final class EventHub {
    public interface EventReceivedCallback {
        void eventReceived(Object listener, Object event);
    }
}
