// Stand-in for the platform's event listener.
package support.midEvent;

public interface MidEventListener {

	void midEventPerformed(MidEvent event);
}
