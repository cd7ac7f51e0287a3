// Stand-in for the platform's PDR playback dialog: lists the scenes to replay; no replay engine runs here.
package pdrplayback;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import syrilia.IBrowser;

public class PDRPlaybackDialog extends JDialog {

	/** 1 while a playback dialog is open (callers set it before opening one). */
	public static int intance_num = 0;

	private final DefaultListModel<String> scenes = new DefaultListModel<String>();

	public PDRPlaybackDialog(IBrowser browser, Frame owner, PDRRunTime runTime, int page, boolean modeless) {
		super(owner, "PDR反演 " + runTime.getContextName());
		add(new JScrollPane(new JList<String>(scenes)));
		setSize(300, 400);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				intance_num = 0;
			}
		});
	}

	/** scenes: rows of the scenes (e.g. time and description) that can be replayed. */
	public void fillScene(Vector<?> rows) {
		scenes.clear();
		for (Object row : rows)
			scenes.addElement(String.valueOf(row));
	}

	public void setDialogLocation(int x, int y) {
		setLocation(x, y);
	}
}
