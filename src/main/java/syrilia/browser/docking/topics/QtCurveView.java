/*
 * Opens a 1140x740 child window, centred on its parent, that runs an external waveform viewer on
 * one capture file. showView shows the window and calls startJNI only while the window is hidden.
 * getCommand overrides a JNIView method and builds the viewer command line from a window ID and
 * the file path.
 */
package syrilia.browser.docking.topics;

import javax.swing.JFrame;

import syrilia.SystemConfig;

/**
 * 本窗口以JNIWindow的方式启动故障录波程序,用于查看故障录波的捕获文件
 */
public class QtCurveView extends JNIView {


    private static final long serialVersionUID = 1009850463252213372L;
    private String configfile=null;

    /**
     * Leaves configfile null. Only code inside this class can reach this constructor.
     */
    private QtCurveView(JFrame parent) {
        super(parent);
        
        // 设置窗口的标题
        this.setTitle("故障录波曲线");

        // 设置窗口的初始大小
        this.setSize(1140,740);
        // 设置窗口的显示的位置
        this.setLocationRelativeTo(parent);
    }
    
    /**
     * 构造方法
     * 
     * @param parent
     *            父窗口
     * @param configfile
     *            保护装置捕获的故障录波文件
     */
    public QtCurveView(JFrame parent, String configfile) {
        super(parent);

        this.setConfigfile(configfile);

         
        // 设置窗口的标题
        this.setTitle("故障录波曲线");

        // 设置窗口的初始大小
        this.setSize(1140,740);
        // 设置窗口的显示的位置
        this.setLocationRelativeTo(parent);
    }

    /**
     * 显示故障录波的捕获文件
     * 
     * @param parent
     *            父窗口
     */
    public void showView(JFrame parent) {
        // The visibility check stops a second call from starting the viewer again while the window
        // is already shown.
        if(!this.isVisible()){
            this.setVisible(true);
            this.startJNI();
        }
    }

    @Override
    public String getCommand(int wndID) {
        System.out.println("config file = " + this.getConfigfile());
        String CAAP = "";
        // alarmLight.properties is read on every call. Only the exact value "3" selects fiswave; a
        // missing property or any other value falls back to CAAP2008X. For example, wndID 42, file
        // a.cfg and waveType 3 give "fiswave -JWND=42 a.cfg".
        String waveType=SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("waveType");
        if(waveType!=null&&waveType.equals("3")){
        	CAAP="fiswave -JWND=" + wndID + " " + this.getConfigfile();
            return CAAP;
        }else{
        	return "CAAP2008X -JWND=" + wndID + " " + this.getConfigfile();
        }
    }

    /**
     * @return the configfile
     */
    public String getConfigfile() {
        return configfile;
    }

    /**
     * @param configfile
     *            the configfile to set
     */
    public void setConfigfile(String configfile) {
        this.configfile = configfile;
    }
}
