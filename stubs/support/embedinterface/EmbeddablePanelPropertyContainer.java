// Stand-in for the platform's property editor of an embeddable panel: the picture editor shows it and takes the properties it checked.
package support.embedinterface;

import javax.swing.JPanel;

import support.ObjectProperties;

public abstract class EmbeddablePanelPropertyContainer extends JPanel {

	/** Reads the fields into the properties; false when an input is not valid. */
	public abstract boolean checkInput();

	public abstract ObjectProperties getProperties();

	public abstract void setProperties(ObjectProperties properties);

	/** Shows the current properties in the fields. */
	public abstract void initPanelEveryTime();
}
