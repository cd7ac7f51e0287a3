// Stand-in for the platform's picture kit: synchronising the edited pictures to every server (nothing is sent here).
package kits.picture;

import javax.swing.JFrame;

public class PicKit {

	/** Publishes the pictures of this workstation to the servers; the stand-in only reports it. */
	public static void synchronizeMethod(JFrame frame) {
		System.out.println("PicKit.synchronizeMethod (not sent): " + (frame == null ? "" : frame.getTitle()));
	}
}
