// Stand-in for the platform's embeddable picture panel: a panel a picture places at a figure, given its properties and the picture's scale.
package support.embedinterface;

import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import support.ObjectProperties;

public abstract class EmbeddablePanel extends JPanel {

	/** One property of the panel, as the picture file stores it. */
	public abstract void setProperty(String name, Object value);

	public abstract void setProperties(ObjectProperties properties);

	/** Called each time the picture shows the panel, after its properties are set. */
	public abstract void initPanelEveryTime();

	public abstract void setImageSize(float width, float height);

	public abstract void restoreScreenScale();

	public abstract void setAffineTransform(AffineTransform affineTransform);

	public abstract void setScale(float scaleX, float scaleY);

	public abstract void setScaleX(float scaleX);

	public abstract void setScaleY(float scaleY);

	public abstract float getScaleX();

	public abstract float getScaleY();

	/** The panel that edits the properties, null if there is none. */
	public abstract JPanel getEmbeddablePanelConfigPanel();

	/** The host starts the panel's own refresh when it shows the panel and stops it when the picture closes. */
	public abstract void startRefresher();

	public abstract void stopRefresher();
}
