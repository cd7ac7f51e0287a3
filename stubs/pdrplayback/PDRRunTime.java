// Stand-in for the platform's PDR (post-disturbance review) playback run time: one per PDR context, with the lock that lets one user replay at a time.
package pdrplayback;

import java.util.Vector;

public class PDRRunTime {

	private static final Vector<PDRRunTime> CONTEXTS = new Vector<PDRRunTime>();

	private final String contextName;
	private final float speed;
	private boolean locked;

	public PDRRunTime(short step, String contextName, short mode, int start, float speed, boolean locked) {
		this.contextName = contextName;
		this.speed = speed;
		this.locked = locked;
	}

	/** The run times of the PDR contexts (this process holds one, for context "pdr"). */
	public static synchronized Vector<PDRRunTime> getallContexts() {
		if (CONTEXTS.isEmpty())
			CONTEXTS.add(new PDRRunTime((short) 5, context.Context.PDR, (short) 0, 0, 1, false));
		return CONTEXTS;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked() {
		locked = true;
	}

	public void unLock() {
		locked = false;
	}

	public String getContextName() {
		return contextName;
	}

	public float getSpeed() {
		return speed;
	}
}
