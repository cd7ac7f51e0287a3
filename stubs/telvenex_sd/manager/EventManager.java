// Stand-in for the ticket module's listener registry: keeps the dialogs that receive ticket events.
package telvenex_sd.manager;

import java.util.Vector;

import javax.swing.JDialog;

public class EventManager {
	private static final Vector<JDialog> listeners = new Vector<JDialog>();

	/** Registers the dialog once; returns all registered dialogs. */
	public static Vector addKHEventListener(JDialog dialog) {
		if (!listeners.contains(dialog))
			listeners.add(dialog);
		return listeners;
	}
}
