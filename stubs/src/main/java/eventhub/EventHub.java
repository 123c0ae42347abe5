// Stand-in for the eventhub library (not served by the registry): only the callback type that the
// code implements.
package eventhub;

public final class EventHub {
    private EventHub() {
    }

    public interface EventReceivedCallback {
        void eventReceived(Object listener, Object event);
    }
}
