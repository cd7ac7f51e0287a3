/*
 * Launches an external history-curve program with a device ID and a start and end time, and copies
 * the program's output to the console. startJNI queues the launch on the Swing event thread.
 * There, getCommand builds the command line, Runtime.exec starts it, and two OutputReader threads
 * drain stdout and stderr so the child cannot stall on a full pipe. The process and pid fields are
 * filled only by exec and readPID. startJNI keeps its Process in a local variable and calls
 * neither of them.
 */
package syrilia.browser.docking.topics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

/**
 * 以命令行方式启动低频振荡曲线程序
 */
public class StartConcussByCmd {

    /**
     * readPID takes the PID as the text between this marker and the last ENDSIGN on the same line.
     */
    private final String STARTSIGN = "<pid=";
    
    private final String ENDSIGN = ">";
    
    private Process process = null;
    
    private String pid = null;

    /**
     * The constructor always overwrites these three defaults, even with null.
     */
    private String dvid = "1111";

    private String starttime = "00";

    private String endtime = "100";

    public StartConcussByCmd(String dvid, String starttime, String endtime) {
        this.setDvid(dvid);
        this.setStarttime(starttime);
        this.setEndtime(endtime);
    }

    /**
     * @return the dvid
     */
    public String getDvid() {
        return dvid;
    }

    /**
     * @param dvid
     *            the dvid to set
     */
    public void setDvid(String dvid) {
        this.dvid = dvid;
    }

    /**
     * @return the starttime
     */
    public String getStarttime() {
        return starttime;
    }

    /**
     * @param starttime
     *            the starttime to set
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
     * @param endtime
     *            the endtime to set
     */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    private String getCommand() {
        
        System.out.println("id = " + this.getDvid());
        System.out.println("startTime = " + this.getStarttime());
        System.out.println("endTime = " + this.getEndtime());

        // Arguments are joined by single spaces, and Runtime.exec splits them again on whitespace,
        // so a value containing a space becomes two arguments. For example, dvid 5, start 0 and
        // end 60 give "wamshiscurve 1 5 0 60".
        return "wamshiscurve 1 " + this.getDvid() + " " + this.getStarttime() + " " + this.getEndtime();
    }

    private void exec(String cmd) {
        try {
            // Keeps the started process so that readPID can read its stdout. readPID therefore
            // needs exec to have run first. A failure is printed and leaves process as it was.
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
        // Returns the constant 1 without looking up any window.
        int windowID = 1;
        
        return windowID;
    }
    
    /**
     * 从进程输出中读取形如 <pid=...> 的进程号
     */
    private void readPID() {
        // The scan stops at end of stream, at the first line containing the marker, or after 10001
        // lines have been read. For example, "started <pid=1234>" sets pid to "1234". If the
        // stream ends first, line is null and pid is left unchanged.
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line = in.readLine();
            int count = 0;
            while (null != line && !line.contains(STARTSIGN) && count < 10000) {
                line = in.readLine();
                count++;
            }
            if (line != null && line.length() != 0) {
                pid = line.substring(line.indexOf(STARTSIGN) + STARTSIGN.length(), line.lastIndexOf(ENDSIGN));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 启动低频振荡曲线程序
     */
   public  void startJNI() {
       // invokeLater returns at once. The command is built and the process started later on the
       // event dispatch thread, and any exception there is only printed.
       SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    String cmd = getCommand();
                    System.out.println("低频振荡曲线命令          "+cmd);
                    Process p =Runtime.getRuntime().exec(cmd);
                    
                    // Each reader starts its own thread in its constructor, so the new instances
                    // need no variable to keep them.
                    new OutputReader(p.getInputStream());
                    new OutputReader(p.getErrorStream());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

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
                // The loop prints once more after end of stream, so the last console line from
                // each stream is "LocalCommandAction:null".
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
