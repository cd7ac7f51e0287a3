package syrilia.browser.docking.topics;

import java.awt.Canvas;

import jni.JniTool;
import jni.LunixJniTool;

/**
 * 启动外部进程类所需信息
 */
public class CmdObject {
    /**
     * 软件安装路径
     */
    private String pathStr = "C:\\CAAP2008X\\";
    /**
     * 启动程序名
     */
    private String cmdStr = "CAAP2008X.exe";
    /**
     * Jni标记
     */
    private String jniStr = " -JWND=";
    /**
     * 扩展参数字符串，启动数据文件，带路径
     */
    private String extStr = " c:\\录波文件\\20091127_234127_000.CFG";
    /**
     * 覆盖面板
     */
    private Canvas canvas = new Canvas();
    /**
     * 进程
     */
    private Process process = null;
    /**
     * 进程ID
     */
    private String pid = "";
    /**
     * Pid 的开始标记
     */
    public static final  String STARTSIGN = "<pid=";
    /**
     * Pid 的结束标记
     */
    public static final String ENDSIGN = ">";
    /**
     * 调试开关，True 表示进行调试
     */
    public static final boolean DEBUG = true;
    /**
     * @return the canvas
     */
    public Canvas getCanvas() {
        return canvas;
    }
    /**
     * @param canvas
     *            the canvas to set
     */
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }
    /**
     * @return the cmdStr
     */
    public String getCmdStr() {
        return cmdStr;
    }
    /**
     * @param cmdStr
     *            the cmdStr to set
     */
    public void setCmdStr(String cmdStr) {
        this.cmdStr = cmdStr;
    }
    /**
     * @return the extStr
     */
    public String getExtStr() {
        return extStr;
    }
    /**
     * @param extStr
     *            the extStr to set
     */
    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }
    /**
     * @return the jniStr
     */
    public String getJniStr() {
        return jniStr;
    }
    /**
     * @param jniStr
     *            the jniStr to set
     */
    public void setJniStr(String jniStr) {
        this.jniStr = jniStr;
    }
    /**
     * @return the pathStr
     */
    public String getPathStr() {
        return pathStr;
    }
    /**
     * @param pathStr
     *            the pathStr to set
     */
    public void setPathStr(String pathStr) {
        this.pathStr = pathStr;
    }
    /**
     * @return the pid
     */
    public String getPid() {
        return pid;
    }
    /**
     * @param pid the pid to set
     */
    public void setPid(String pid) {
        this.pid = pid;
    }
    /**
     * @return the process
     */
    public Process getProcess() {
        return process;
    }
    /**
     * @param process
     *            the process to set
     */
    public void setProcess(Process process) {
        this.process = process;
    }
	/**
	 * Retries up to 10 times, 500 ms apart, until a nonzero id is returned, so a call can block
	 * for about 5 seconds. Returns 0 if every try fails or the platform is neither Windows nor
	 * Unix.
	 */
	public int getComponentID() {
		int ComponentID = 0;
		for(int i = 0 ; i< 10; i++){
			if(isWindows()){
				ComponentID = JniTool.getComponentID(getCanvas());
			}else if(isUnix()){
				ComponentID = LunixJniTool.getComponentID(getCanvas());
			}
			
			if(ComponentID != 0){
				break;
			}	
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return ComponentID;
	}
	/**
	 * These checks look for a substring of the lower-cased os.name property, so more than one may
	 * match the same name.
	 */
	public static boolean isWindows() {

		return (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0);

	}
	public static boolean isMac() {

		return (System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0);

	}
	public static boolean isUnix() {

		String os = System.getProperty("os.name").toLowerCase();
		// Linux or Unix
		return (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0);

	}
}
