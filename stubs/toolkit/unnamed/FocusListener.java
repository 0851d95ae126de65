// Stand-in for the obfuscated unnamed.FocusListener (see README).
package unnamed;

public interface FocusListener {

    void a_(Component gained);

    void b_(Component lost);
}
