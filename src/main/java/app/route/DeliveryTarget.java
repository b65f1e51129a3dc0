package app.route;

/** A backend that stored events are delivered to, by name. */
public final class DeliveryTarget {
    public final String name;

    public DeliveryTarget(String name) {
        this.name = name;
    }
}
