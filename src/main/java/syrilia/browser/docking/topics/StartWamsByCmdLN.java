/*
 * Launches an external WAMS history-curve program for one device over a time range and echoes the
 * child's output to the console. startJNI builds its command inline on the Swing event thread
 * instead of calling getCommand. With isNariWAMS equal to 1, it resolves the device key through
 * getYcID and runs wams_curve_view with -t and -i. With any other value, it runs wamshiscurve with
 * the raw device ID. The public getCommand always returns the wamshiscurve form, whatever the
 * property says. exec, readPID and getWindowID share the process and pid fields, but startJNI uses
 * neither field.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.SwingUtilities;

import support.DataClient;
import support.SystemConfig;

/**
 * 以命令行方式启动wams历史曲线程序
 */
public class StartWamsByCmdLN {

    private final String STARTSIGN = "<pid=";
    
    private final String ENDSIGN = ">";
    
    private Process process = null;
    
    private String pid = null;

    /**
     * The constructor always overwrites these three defaults.
     */
    private String dvid = "1111";

    private String starttime = "00";

    private String endtime = "100";

    public StartWamsByCmdLN(String dvid, String starttime, String endtime) {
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

    public String getCommand() {
        
        // Ignores isNariWAMS. For example, dvid 7, start 10 and end 20 give "wamshiscurve 1 7 10
        // 20".
        System.out.println("id = " + this.getDvid());
        System.out.println("startTime = " + this.getStarttime());
        System.out.println("endTime = " + this.getEndtime());


        return "wamshiscurve 1 " + this.getDvid() + " " + this.getStarttime() + " " + this.getEndtime();
    }

    private void exec(String cmd) {
        try {
            // Stores the Process for readPID, which therefore has to run after exec. A failure is
            // printed and leaves process as it was.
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
        // The PID ends at the last ">" on the marker line, so "x<pid=99>y" yields "99". The scan
        // gives up at end of stream or after 10001 lines.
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
     * @return 是否是南瑞wams(isNariWAMS属性值为1)
     */
    public boolean isNariWAMS() {
        String isNariWAMS = "0";
        // The "0" default is replaced by getProperty, so a missing property gives null, which
        // "1".equals treats as false.
        isNariWAMS = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("isNariWAMS");
        if ("1".equals(isNariWAMS)) {
            System.out.println("-----------------南瑞WAMS----------------");
            return true;
        } else {
            System.out.println("-----------------四方WAMS----------------");
            return false;
        }
    }
    
	/**
	 * 根据设备ID获取遥测ID:
	 * 表410取本表v
	 * 表414取线路两端aclineend的p
	 * 表416取各transformerwinding的p
	 * 其他取本表p
	 * @param keyString
	 * @return
	 */
	public String getYcID(String keyString){
		Vector<DataUnit> vAclineend=new Vector<DataUnit>();
		String key=keyString;
		DataUnit du=null;
		KeyID key2=null;
		Vector returnInfo=null;
		try {
			// The table ID of the parsed key chooses the branch. Any exception in this block is
			// printed, and control continues to the logging and the final return of key2.
			KeyID key1=new KeyID(key);
			
			if(410==key1.getTableID()){
				System.out.println("tableID:410");
				// Table 410 keeps the same table and record but uses field v.
				key2 = new KeyID(key1.getTableName(),"v", key1.getRecordID()+"");
			}else if(414==key1.getTableID()){//线路
				System.out.println("tableID:414");
				Vector fields=new Vector();
				fields.add("ind");
				fields.add("jnd");
				// Fetches the segment's ind and jnd. Only the first row is used, with column 0 as
				// ind and column 1 as jnd, in the order the fields were added.
				Vector ret = DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", fields, "id", key1.getKeyID());
		        System.out.println("ind --- jnd :" + ret);
		        if(ret!=null){
		        	
		        	Vector fields1=new Vector();
					fields1.add("id");
					Vector tempVector=(Vector)ret.get(0);
					DataUnit du1=(DataUnit)tempVector.get(0);
					DataUnit du2=(DataUnit)tempVector.get(1);
			        // Each end node is looked up in aclineend by nd. Only the first matching row
			        // is used, and its id becomes the p key of that aclineend record.
			        Vector ret1 = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", fields1, "nd", du1.toString());
			        System.out.println("ind--->nd:" + ret1);
			        String aclineendGlobalIDStr="";
			        if(ret1!=null&&ret1.get(0)!=null){
			        	Vector tempVector1=(Vector)ret1.get(0);
			        	DataUnit dataUnit=(DataUnit)tempVector1.get(0);
			        	KeyID dataKey1 = new KeyID(dataUnit.toString());
			        	KeyID dataKey2 = new KeyID("aclineend", "p",dataKey1.getRecordID() + "");
			        	System.out.println(dataKey2.toString());
			        	aclineendGlobalIDStr=aclineendGlobalIDStr+dataKey2.getKeyID();
			        }
			         ret1 = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", fields1, "nd", du2.toString());
				     System.out.println("jnd--->nd:" + ret1);
				     if(ret1!=null&&ret1.get(0)!=null){
				        	Vector tempVector1=(Vector)ret1.get(0);
				        	DataUnit dataUnit=(DataUnit)tempVector1.get(0);
				        	KeyID dataKey1 = new KeyID(dataUnit.toString());
				        	KeyID dataKey2 = new KeyID("aclineend", "p",dataKey1.getRecordID() + "");
				        	System.out.println(dataKey2.toString());
				        	// The keys are joined with one space. If only the jnd end is found,
				        	// the result begins with a space; if neither is found, it is empty.
				        	aclineendGlobalIDStr=aclineendGlobalIDStr+" "+dataKey2.getKeyID();
				     }
				     System.out.println(aclineendGlobalIDStr);
				     return aclineendGlobalIDStr;
		        }
				
				
			}else if(416==key1.getTableID()){//主变：取所有绕组
				System.out.println("tableID:416");
				Vector fields=new Vector();
				fields.add("id");
				// Every transformerwinding row with a matching tr_id contributes one p key.
				Vector ret = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding", fields, "tr_id", key1.getKeyID());
		         System.out.println("id:" + ret);
		         if(ret!=null&&ret.get(0)!=null){
		        	 Vector winding=(Vector)ret.get(0);
		        	 StringBuilder sb=new StringBuilder();
		        	 // The null test is applied to the first row only and gates the whole loop.
		        	 // Each row's first column is then rebuilt as a p key followed by a space, so
		        	 // two windings give "k1 k2 ".
		        	 if(winding!=null){
		        		for(Object row : ret){
		        			DataUnit tempDataUnit=(DataUnit)((Vector)row).get(0);
		        			KeyID windingKeyID1= new KeyID(tempDataUnit.toString());
		        			
		        			key2= new KeyID("transformerwinding", "p",windingKeyID1.getRecordID() + "");
		        			sb.append(key2.getKeyID()+" ");
		        		}
		        	 }
		        	
		        	 String windingKey=new String(sb);
		        	return windingKey;
		        }	 
			}else{//其他：取p
				System.out.println("tableID:other");
				// Any other table keeps the same table and record with field p.
				key2= new KeyID(key1.getTableName(),"p", key1.getRecordID()+"");	
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// Logging only. A MidLayerAccessException from these getters is printed, and the
			// method still returns key2.
			System.out.println("返回key.getFieldName():"+key2.getFieldName());
			System.out.println("返回key.getRecordID():"+key2.getRecordID());
			System.out.println("返回key.getTableName():"+key2.getTableName());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return key2.getKeyID();
	}
    
    /**
     * 启动wams曲线程序
     */
   public  void startJNI() {
       // Both the property read and, when isNariWAMS is 1, the getYcID database reads run on the
       // event dispatch thread. Exceptions are only printed.
       SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                	
                	String cmd="";
                	// The property is read again on every launch. For example, isNariWAMS 1 with
                	// start 0, end 60 and keys "k1 k2" gives "wams_curve_view -t  0 60 -i k1 k2".
                	// Any other value gives "wamshiscurve 1 <dvid> 0 60".
                	if(isNariWAMS()){//南瑞wams
                		String devid=getDvid();
                		System.out.println("devid:"+devid);
            			String ycID=getYcID(devid);
            			System.out.println("ycID:"+ycID);
            			cmd="wams_curve_view -t  " + getStarttime() + " " + getEndtime()+" -i " +ycID;
            		}else{
            			cmd="wamshiscurve 1 " + getDvid() + " " + getStarttime() + " " + getEndtime();
            		}
                	
                	System.out.println("wams曲线命令          "+cmd);
                    // Runtime.exec splits the string on whitespace, so the doubled space after -t
                    // adds no argument and each key in ycID becomes its own argument.
                    Process p =Runtime.getRuntime().exec(cmd);
                    // Two reader threads drain stdout and stderr so the child cannot stall on a
                    // full pipe.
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
                // The final null from readLine is printed once before the loop test ends the loop.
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
