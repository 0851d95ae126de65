// Stand-in for the obfuscated unnamed.ActionEvent (see README).
package unnamed;

public class ActionEvent {

    private Component source;

    ActionEvent(Component source) {
        this.source = source;
    }

    public Component a() {
        return source;
    }
}
