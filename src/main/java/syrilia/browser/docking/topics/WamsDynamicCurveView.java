/*
 * Shows a dialog that runs an external curve display for one device and time range through the
 * JNIView base class. The device id, start time and end time are held as strings, set by the
 * four-argument constructor or the setters. Both getCommand overloads join them into a
 * space-separated command line. They must be set before showView starts the native side, because
 * the command is built from the current field values.
 */
package syrilia.browser.docking.topics;

import javax.swing.JFrame;

public class WamsDynamicCurveView extends JNIView {
	
	private static final long serialVersionUID = 394674812408501701L;
	
	/**************************************************************************************
	 *                            类的字段                                                  *
	 **************************************************************************************/
    private String dvid = "1111";
	/**
	 * Until set, these defaults apply, so a command built right after the one-argument constructor
	 * starts wamsdyncurve 1 1 1111 00 100.
	 */
	private String starttime = "00";
	private String endtime = "100";
	
	/**************************************************************************************
	 *                            类的方法                                                  *
	 **************************************************************************************/
    public WamsDynamicCurveView(JFrame parentFrame) {
		super(parentFrame);
		setTitle("WAMS曲线");
		setSize(905,560);
		setLocationRelativeTo(parentFrame);
	}
	
    public WamsDynamicCurveView(JFrame parentFrame,String id,String time1,String time2) {
		super(parentFrame);
		setDvid(id);
		setStarttime(time1);
		setEndtime(time2);
    	setTitle("WAMS曲线");
		setSize(905,560);
	}
	
	public void showView(JFrame parentFrame) {
		// The visibility check makes a second call a no-op while the dialog is shown, so the
		// native side starts only once per showing.
		if (!this.isVisible()) {
			this.setVisible(true);
			startJNIWithoutWinID();
		}
	}
	
	@Override
	public String getCommand(int hWindow) {
		System.out.println("id = " + getDvid());
		System.out.println("startTime = " + getStarttime());
		System.out.println("endTime = " + getEndtime());
		// The window handle goes last; with the defaults and hWindow 42 this returns wamsdyncurve
		// 1 1 1111 00 100 42.
		return "wamsdyncurve 1 1 " + getDvid() + " " + getStarttime() + " " + getEndtime() + " " + hWindow;
	}
	
	@Override
	public String getCommand() {
		System.out.println("id = " + getDvid());
		System.out.println("startTime = " + getStarttime());
		System.out.println("endTime = " + getEndtime());
		return "wamsdyncurve 1 1 " + getDvid() + " " + getStarttime() + " " + getEndtime();
	}
	/**************************************************************************************
	 *                            set和get方法                                              *
	 **************************************************************************************/
	public String getDvid() {
		return dvid;
	}

	public void setDvid(String dvid) {
		this.dvid = dvid;
	}
	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
