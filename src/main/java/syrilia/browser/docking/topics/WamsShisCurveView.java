/*
 * Builds the command line for the WAMS history curve and leaves launching to the JNIView base
 * class through showView. The command is wamshiscurve 1 followed by the device id, start time and
 * end time. These three strings come from the four-argument constructor or the setters and are
 * read when the command is built.
 */
package syrilia.browser.docking.topics;

import javax.swing.JFrame;

public class WamsShisCurveView extends JNIView {
	
	private static final long serialVersionUID = 394674812408501701L;
	
	/**
	 * These defaults apply when only the frame is given; with them both overloads return
	 * wamshiscurve 1 1111 00 100.
	 */
	private String dvid = "1111";
	private String starttime = "00";
	private String endtime = "100";
	
    public WamsShisCurveView(JFrame parentFrame) {
		super(parentFrame);
		setTitle("WAMS曲线");
		setSize(905,560);
		setLocationRelativeTo(parentFrame);
	}
    
    public WamsShisCurveView(JFrame parentFrame,String id,String time1,String time2) {
		super(parentFrame);
		setDvid(id);
		setStarttime(time1);
		setEndtime(time2);
    	setTitle("WAMS曲线");
		setSize(905,560);
		setLocationRelativeTo(parentFrame);
	}
	
	public void showView(JFrame mainFrame) {
		if (!this.isVisible()) {
			this.setVisible(false);
			startJNIWithoutWinID();
		}
	}
	
	@Override
	public String getCommand(int hWindow) {
		System.out.println("id = " + getDvid());
		System.out.println("startTime = " + getStarttime());
		System.out.println("endTime = " + getEndtime());
		// Both overloads return the same text, and no window handle is appended here.
		return "wamshiscurve 1 " + getDvid() + " " + getStarttime() + " " + getEndtime();
	}
	
	@Override
	public String getCommand() {
		System.out.println("id = " + getDvid());
		System.out.println("startTime = " + getStarttime());
		System.out.println("endTime = " + getEndtime());
		return "wamshiscurve 1 " + getDvid() + " " + getStarttime() + " " + getEndtime();
	}
	/**
	 * @return the id
	 */
	public String getDvid() {
		return dvid;
	}

	/**
	 * @param id the id to set
	 */
	public void setDvid(String id) {
		this.dvid = id;
	}
	/**
	 * @return the starttime
	 */
	public String getStarttime() {
		return starttime;
	}

	/**
	 * @param starttime the starttime to set
	 */
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	/**
	 * @return the endtime
	 */
	public String getEndtime() {
		return endtime;
	}

	/**
	 * @param endtime the endtime to set
	 */
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
