/*
 * Receives the actions a diagram controller runs, in place of calling run directly.
 */
package dorrinia.actions;

public interface ActionExecuter {
	void executeAction(Action action);
}
