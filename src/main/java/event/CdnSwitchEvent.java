package event;

/**
 * EventBus message of the player menu: switch the playing stream to the CDN line with this key.
 */
public class CdnSwitchEvent {

    private final String cdn;

    public CdnSwitchEvent(String cdn) {
        this.cdn = cdn;
    }

    public String getCdn() {
        return cdn;
    }
}
