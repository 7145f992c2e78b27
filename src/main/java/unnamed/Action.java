/*
 * Callback with a single run method; commands, dialog buttons and button widgets each hold one and
 * call it when chosen.
 */
package unnamed;

public interface Action {

	void run();

}
