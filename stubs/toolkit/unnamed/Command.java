// Stand-in for the obfuscated unnamed.Command (see README).
package unnamed;

public class Command {

    String name;

    public Command(String name) {
        this.name = name;
    }
}
