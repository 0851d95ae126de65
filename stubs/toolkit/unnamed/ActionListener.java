// Stand-in for the obfuscated unnamed.ActionListener (see README).
package unnamed;

public interface ActionListener {

    void a(ActionEvent event);
}
