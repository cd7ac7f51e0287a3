/*
 * Embeds an external program's window in a dialog by handing the program the native window id of
 * an AWT Canvas. startJNI runs on a background thread: it polls the native id, asks the subclass
 * for a command line built from that id, launches it, and then reads the child's output for a
 * "<pid=...>" marker. startJNIWithoutWinID follows the same path but uses the no-argument
 * getCommand. Closing the window kills the reported pid and destroys the Process on a separate
 * thread. The process and pid fields are written by the start thread and read by the kill thread.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jni.JniTool;
import jni.LunixJniTool;

public abstract class JNIView extends JDialog {
	
	private static final long serialVersionUID = -7073164308906441098L;
	
	/**
	 * Controls whether stack traces are printed in exec, getWindowID and drain.
	 */
	private final boolean		DEBUG		= true;
	/**
	 * A child output line such as "<pid=4321>" yields the pid "4321" in readPID.
	 */
	private final String		STARTSIGN	= "<pid=";
	private final String		ENDSIGN		= ">";
	
	private Canvas				canvas		= null;
	
	private Process				process		= null;
	
	private String				pid			= null;
	
	public JNIView(JFrame owner) {
		super(owner);
		this.init();
	}
	
	/**
	 * The windowid is 0 when getWindowID could not obtain a native id.
	 */
	public abstract String getCommand(int windowid);
	
	/**
	 * Subclasses that call startJNIWithoutWinID need to override this method, because the default
	 * null command cannot be executed.
	 */
	public String getCommand() {
		return null;
	}
	
	private void init() {
		this.canvas = new Canvas();
		this.setLayout(new BorderLayout());
		this.add(this.canvas, BorderLayout.CENTER);
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				killProcess();
			}
		});
	}
	
	private void exec(String cmd) {
		System.err.println("CMD=" + cmd);
		try {
			// If the launch throws, process stays null, and killProcess skips destroy.
			process = Runtime.getRuntime().exec(cmd);
			
		} catch (Exception e) {
			if (DEBUG) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A native id can be 0 before the canvas is realized. The loop retries up to ten times, 500 ms
	 * apart, for about 5 seconds at most, and returns 0 if no id is found or the OS matches
	 * neither test.
	 */
	private int getWindowID() {
		int windowid = 0;
		for (int i = 0; i < 10; i++) {
			if (isWindows()) {
				windowid = JniTool.getComponentID(canvas);
			} else if (isUnix()) {
				windowid = LunixJniTool.getComponentID(canvas);
			}
			if (windowid != 0) {
				break;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				if (DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return windowid;
	}
	
	/**
	 * Skips lines until one contains the start marker and takes the text between that marker and
	 * the last ">". It then reads stdout until EOF so the child's output pipe never fills up and
	 * blocks it, which keeps this thread alive for the whole life of the child.
	 */
	private void readPID() {
		
		System.out.println("trace =========================  111");
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		// stderr is consumed on its own thread for the same reason, so the child cannot stall on a
		// full error pipe.
		drain(process.getErrorStream());
		System.out.println("trace =========================  222");
		try {
			String str = reader.readLine();
			while (!str.contains(STARTSIGN)) {
				str = reader.readLine();
			}
			System.out.println("trace =========================  333");
			System.err.println("str.length()=====" + str.length());
			System.err.println("str=====" + str);
			//空行时不解析PID
			if (str.length() != 0) {
				System.out.println("trace =========================  444");
				System.out.println("str shifou wei kong a "+str);
				pid = str.substring((str.indexOf(STARTSIGN) + STARTSIGN.length()), str.lastIndexOf(ENDSIGN));
				System.out.println("trace =========================  555");
				System.err.println("PID=" + pid);
				}
			while (reader.readLine() != null) {
			}
		} catch (Exception e) {
			System.out.println("trace =========================  ma de yichangle 666");
			e.printStackTrace();
		}
	}
	
	private void drain(final InputStream in) {
		new Thread() {
			public void run() {
				try {
					byte[] buf = new byte[1024];
					while (in.read(buf) != -1) {
					}
				} catch (Exception e) {
					if (DEBUG) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	private String getKillCmd() {
		String cmd = "";
		if (isWindows()) {
			cmd += "tskill " + pid;
		} else {
			cmd += "kill -9 " + pid;
		}
		return cmd;
	}
	
	private void killProcess() {
		// The kill runs off the event thread. The pid read from the child's output is killed
		// first, because it may belong to a different process than the one launched, and then the
		// launched Process handle is destroyed.
		new Thread() {
			public void run() {
				if (pid != null) {
					System.err.println("cmd=" + getKillCmd());
					try {
						Runtime.getRuntime().exec(getKillCmd());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (process != null) {
					process.destroy();
				}
			}
		}.start();
	}
	
	private boolean isWindows() {
		// Any os.name containing "win" counts as Windows and gets tskill; every other OS gets kill
		// -9.
		String OS = System.getProperty("os.name").toLowerCase();
		return (OS.indexOf("win") >= 0);
	}
	
	private boolean isUnix() {
		String OS = System.getProperty("os.name").toLowerCase();
		return (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0);
	}
	
	public void startJNI() {
		new Thread() {
			public void run() {
				int windowID = 0;
				try {
					windowID = getWindowID();
					System.err.println("windowid===" + windowID);
					String cmd = getCommand(windowID);
					exec(cmd);
					readPID();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public void startJNIWithoutWinID() {
		new Thread() {
			public void run() {
				try {
					String cmd = getCommand();
					exec(cmd);
					readPID();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
}
