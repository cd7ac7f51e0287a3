/*
 * Launches an external waveform viewer on one capture file and echoes the child's stdout and
 * stderr to the console. startJNI runs on a new background thread. There, getCommand chooses the
 * program from the waveType property, the command line is split at its first space into a program
 * and a single argument, and two OutputReader threads drain the child's streams. A second group of
 * helpers shares the process, pid and canvas fields: exec stores a Process, readPID extracts a PID
 * from its output, killProcess ends that PID, and getWindowID polls a native ID for canvas.
 * startJNI calls none of these helpers.
 */
package syrilia.browser.docking.topics;

import java.awt.Canvas;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jni.JniTool;
import jni.LunixJniTool;

import syrilia.SystemConfig;

/**
 * 以命令行方式启动故障录波程序,用于查看故障录波的捕获文件
 */
public class StartRecByCmd {

    private static final long serialVersionUID = -7073164308906441098L;

    private final boolean DEBUG = true;
    
    private final String STARTSIGN = "<pid=";
    
    private final String ENDSIGN = ">";
    
    private Canvas canvas = null;
    
    private Process process = null;
    
    private String pid = null;
    
    private String configfile;

    /**
     * 构造方法
     * 
     * @param configfile
     *            保护装置捕获的故障录波文件
     */
    public StartRecByCmd(String configfile) {

        this.configfile = configfile;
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

    private void exec(String cmd) {
        System.err.println("CMD=" + cmd);
        try {
            process = Runtime.getRuntime().exec(cmd);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取窗口的ID
     * @return
     */
    private int getWindowID() {
        // Polls the native ID of canvas up to 10 times, 500 ms apart, and stops at the first
        // nonzero value. The sleep also runs after the tenth failed try, so the worst case is
        // about 5 s. On a system that matches neither OS test, the result stays 0.
        int windowID = 0;
        for(int i = 0 ; i < 10 ; i++) {
            if(isWindows()) {
                windowID = JniTool.getComponentID(canvas);
            } else if(isUnix()) {
                windowID = LunixJniTool.getComponentID(canvas);
            }
            
            if(windowID != 0)
                break;
            
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        return windowID;
    }
    
    /**
     * 从进程输出中读取形如 <pid=...> 的进程号
     */
    private void readPID() {
        
        System.out.println("lilin =========================  111");
        // process must already have been set by exec, or there is no stream to read.
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        System.out.println("lilin =========================  222");
        try {
            
            String str = in.readLine();
            
            // Reads until a line contains the marker. The PID is the text between the marker and
            // the last ">" on that line; for example, "<pid=77>" gives "77".
            while(!str.contains(STARTSIGN))
            {
                
                str = in.readLine();
            }
            
            System.out.println("lilin =========================  333");
            System.err.println("str.length()=====" + str.length());
            System.err.println("str=====" + str);
            if(str.length() != 0) {
                
                System.out.println("lilin =========================  444");
                System.out.println("str shifou wei kong a " + str);
                pid = str.substring(str.indexOf(STARTSIGN) + STARTSIGN.length(), str.lastIndexOf(ENDSIGN));
                
                System.out.println("lilin =========================  555");
                
                System.err.println("PID=" + pid);
            }
        } catch(Exception e) {
            System.out.println("lilin =========================  ma de yichangle 666");
                e.printStackTrace();
        }
    }
    
    /**
     * 
     * @return 结束进程的命令
     */
    private String getKillCmd() {
        String cmd = "";
        if(isWindows()) {
            // On Windows this builds "tskill <pid>"; otherwise it builds "kill -9", which forces
            // termination. pid is read when this method runs, so readPID has to have stored it
            // first.
            cmd = "tskill " + pid;
        } else {
            cmd = "kill -9 " + pid;
        }
        return cmd;
    }
    
    private void killProcess() {
        // The kill runs on its own thread so the caller does not wait for exec. getKillCmd is
        // evaluated twice: once for the log line and once for the command that is run.
        new Thread() {
            public void run() {
                System.err.println("cmd=" + getKillCmd());
                try {
                    Runtime.getRuntime().exec(getKillCmd());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    
    /**
     * 是否是windows操作系统
     * @return
     */
    private boolean isWindows() {
        // A substring test on the lower-cased os.name: any name containing "win" counts as
        // Windows.
        String osName = System.getProperty("os.name").toLowerCase();
        if(osName.indexOf("win") >= 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 是否是Unix操作系统
     * @return
     */
    private boolean isUnix() {
        String osName = System.getProperty("os.name").toLowerCase();
        // Any name containing "nix" or "nux" counts, so "Linux" qualifies.
        if(osName.indexOf("nix") >= 0 || osName.indexOf("nux") >= 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 在新线程中启动故障录波程序
     */
   public  void startJNI() {
       // A plain new thread rather than the Swing event thread, so the property read and process
       // start stay off the UI thread.
       new Thread() {
            public void run() {
                try {
                    Process p = null;
                    System.out.println();
                    String cmd = getCommand();
                    System.out.println("cmd ============= " + cmd);
                    // Splits at the first space only. For example, "fiswave my rec.cfg" runs
                    // fiswave with the single argument "my rec.cfg", so spaces in the file path
                    // survive. getCommand always puts a space after the program name, so sp is
                    // positive.
                    int sp = cmd.indexOf(' ');
                    p = Runtime.getRuntime().exec(new String[] { cmd.substring(0, sp), cmd.substring(sp + 1) });
                    
                    new OutputReader(p.getInputStream());
                    new OutputReader(p.getErrorStream());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    
    /**
     * 获取启动故障录波程序的命令行
     * @return
     */
    public String getCommand() {

        String CAAP = "";

        // Only the exact value "3" selects fiswave; null or any other value selects CAAP2008X. The
        // file path is appended unquoted, for example "CAAP2008X rec.cfg".
        String waveType=SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("waveType");
        if(waveType!=null&&waveType.equals("3")){
        	CAAP="fiswave " + this.getConfigfile();
            return CAAP;
        }else{
        	return "CAAP2008X " + this.getConfigfile();
        }
    }

    private class OutputReader extends Thread {

        private InputStream is = null;
    
        public OutputReader(InputStream is) {
            this.is = is;
            start();
        }
    
        public void run() {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    
            try {
                String s = "";
                // readLine returns null at end of stream. That null is printed once before the
                // loop test ends the loop.
                while (s != null) {
                    s = reader.readLine();
                    System.out.println("LocalCommandAction:" + s);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
    
        }
    }

}
