/*
 * Reads a result file from the working directory's temp folder line by line, tracks whether each
 * line lies inside a task block or a load-flow block, and parses the data lines into static maps.
 * Each load-flow line becomes a 26-slot Vector stored under its line name, holding per-period
 * ratios, and the map values are then copied into dsaVec. All state is static and shared by every
 * caller, and read resets the collections through init before each pass.
 */
package syrilia.browser.docking.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import support.SystemConfig;

public class DSADataFilter {
	static String fileName = SystemConfig.getSystemWorkingDir() + "temp/SCSend.RES";
	/**
	 * Result rows; each element is one Vector taken from dsaMap.
	 */
	static Vector dsaVec = new Vector();
    /** 暗稳分析<线路，时段>*/
	static HashMap dsaMap = new HashMap();
    /** 任务编号，时间，经济等的集合*/
	static HashMap correspondingMap = new HashMap();
    /** 当前行是否处于需要解析的数据段内*/
	static boolean rightPart = false;
	static boolean readOver = false;
    /** 是否含有<SCSTask:: soft=>*/
	static boolean isCorresponding = false;
    /** 每行对应的行号*/
	static int rightPartLineNo = 0;
	
	public static void main(String[] args) {
	}
	
	/**
	 * read replaces the collections through init, so these clears only empty the objects that an
	 * earlier caller may still hold from a previous call.
	 */
	public static Vector getData(){
		dsaVec.removeAllElements();
		dsaMap.clear();
		read("","");
		return dsaVec;
	}
	
	/**
	 * rightPart and isCorresponding are not reset here, so their values carry over from the end of
	 * the previous read.
	 */
	public static void init(){
		dsaVec = new Vector();
		dsaMap = new HashMap();
		correspondingMap = new HashMap();
		rightPartLineNo = 0;
	}
	/**
	 * taskNo和planData没有实际的意义，仅为一个占位符
	 * @param taskNo
	 * @param planDate
	 */
	public static void read(String taskNo,String planDate){
		init();
		String lineTmp = "";
		int lineNo = 0;
		String beginPWRSTR = "<SCSLFOUT:: soft=>";
		String endPWRSTR = "</SCSLFOUT::>";
		try{
			BufferedReader br = new BufferedReader(new FileReader(new File(fileName)));
			// The first line of the file is read and discarded, so a marker on the first line is
			// never seen.
			lineTmp = br.readLine();
			while((lineTmp = br.readLine()) != null){
				// A start marker sets rightPart before the line is handed on, so the marker itself
				// is passed with the counter at 0 and is skipped.
				if(lineTmp.equals("<SCSTask:: soft=>")){
					isCorresponding = true;
					rightPart = true;
				}else if(lineTmp.equals("</SCSTask::>")){
					// The end marker clears rightPart first, so the end line itself is never
					// parsed.
					isCorresponding = false;
					rightPart = false;
					rightPartLineNo = 0;
				}else if(lineTmp.equals(beginPWRSTR)){
					rightPart = true;
				}else if(lineTmp.equals(endPWRSTR)){
					rightPart = false;
					rightPartLineNo = 0;
				}
				// catalogue is always beginPWRSTR here, so outside task blocks every data line in
				// a section goes to parse_SCSLFOUT.
				initializeDSAPwrData(lineTmp,beginPWRSTR,isCorresponding);
					lineNo++;
			}
			br.close();
			tfmHashMapToVector();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static Vector getDatadd(){
		return new Vector();
	}
	
	/**
	 * 截面潮流数据初始化
	 * @param lineTmp
	 */
	public static void initializeDSAPwrData(String lineTmp,String catalogue,boolean isCorresponding2){
		// rightPartLineNo counts from the opening marker line, so the marker and the next two
		// lines are skipped and parsing starts on the fourth line of a section. It is reset at
		// the task end marker and the load-flow end marker.
		if(rightPart){
			if(rightPartLineNo > 2){
				if(isCorresponding2){
					parse_SCSTask(lineTmp);
				}else if(catalogue.equals("<SCSLFOUT:: soft=>")){
					parse_SCSLFOUT(lineTmp);
				}else if(catalogue.equals("<SAOUT_OVER:: soft=PSASP_N1.exe>")){
					parse_SAOUT_OVER(lineTmp);
				}else if(catalogue.equals("")){
				}
			}
			
			// The counter advances on every line inside a section, the marker line included.
			rightPartLineNo++;
		}
	}
	/**
	 * 解析SCSLFOUT中潮流数据
	 * @param lineTmp
	 */
	public static void parse_SCSLFOUT(String lineTmp){
        //第一个空格后是taskNo,planDate
        //第三个空格后是时间点编号
        String[] result = lineTmp.split(" ");
        // Tokens come from splitting on single spaces, so repeated spaces give empty tokens and
        // shift the indices. Tokens 0 and 8 are ignored, and fewer than 14 tokens throws.
        String taskNo = result[1];
        String planDate = result[2];
        int Time_No = Integer.parseInt(result[3]);
        String I_Convergent = result[4];
        String Name_PSASP = result[5];
        String Name_ACln = result[6];
        String Name_INode = result[7];
        double pi = Double.parseDouble(result[9]);
        double qi = Double.parseDouble(result[10]);
        double pj = Double.parseDouble(result[11]);
        double qj = Double.parseDouble(result[12]);
        double limit_ACln = Double.parseDouble(result[13]);
        DSAPwrRecord sc = new DSAPwrRecord(taskNo,planDate,Time_No,I_Convergent,Name_PSASP,
        		Name_ACln,Name_INode,pi,qi,pj,qj,limit_ACln);
        // The first record for a line name creates the row: slot 0 holds the PSASP name, slot 1
        // the line name, and slots 2 to 25 the values for groups of four time points.
        if(dsaMap.get(sc.getName_ACln()) == null){
        	Vector v = new Vector();
        	v.setSize(26);
            v.set(0, sc.getName_PSASP());
            v.set(1, sc.getName_ACln());
            // Slot is (Time_No-1)/4+2: time points 1 to 4 go to slot 2, 5 goes to slot 3 and 96 to
            // slot 25. The value is pi/(limit*sqrt(3)*500), so pi 866 with limit 1 gives about
            // 1.0, and a zero limit gives Infinity or NaN rather than an error.
            v.set((sc.getTime_No()-1)/4+2, new Double(sc.getPi()/(sc.getLimit_ACln()*Math.sqrt(3)*500)));
        	dsaMap.put(sc.getName_ACln(), v);
        }else{
        	// An existing row keeps the names from its first record; a later time point in the
        	// same group of four overwrites the slot.
        	Vector v = (Vector)dsaMap.get( sc.getName_ACln() );
            v.set((sc.getTime_No()-1)/4+2, new Double(sc.getPi()/(sc.getLimit_ACln()*Math.sqrt(3)*500)));
        }
	}
	/**
	 * 解析SAOUT中稳定数据
	 * @param lineTmp
	 */
	public static void parse_SAOUT(String lineTmp){
	}
	/**
	 * 解析STOUT中数据
	 * @param lineTmp
	 */
	public static void parse_STOUT(String lineTmp){
		
	}
	/** 
	 * 解析TaskNO 与 时间点对应的信息
	 * @param lineTmp
	 */
	public static void parse_SCSTask(String lineTmp){
		// Stores six tokens under taskNo, with planDate at index 1; a later line with the same
		// taskNo replaces the earlier entry.
		String[] result = lineTmp.split(" ");
		Vector v = new Vector();
        String taskNo = result[1];
        String planDate = result[2];
        String I_Convergent = result[3];
        String Name_PSASP = result[4];
        String Name_ACln = result[5];
        String Name_INode = result[6];

        v.add(taskNo);
		v.add(planDate);
		v.add(I_Convergent);
		v.add(Name_PSASP);
		v.add(Name_ACln);
		v.add(Name_INode);
		correspondingMap.put(taskNo,v);
	}
	
	public static void parse_SAOUT_OVER(String lineTmp){
        //第一个空格后是taskNo,planDate
        String[] result = lineTmp.split(" ");
        String taskNo = result[1];
        String planDate = result[2];
        String I_Convergent = result[3];
        String Name_ACln = result[4];
        String status = result[5];
        
        String Limit = result[6];
        String Post_shortage = result[7];
        String Pre_shortage = result[8];
        String Post_overload = result[9];
        String Pre_overload = result[10];
        
        // Looks up the row that parse_SCSTask stored for this task; when the taskNo is unknown,
        // Time_No stays null and nothing is stored.
        Vector v = (Vector)correspondingMap.get(taskNo);
        String Time_No = null;
        if(v != null){
        	Time_No = v.get(1).toString();
        }
        Object dsa = null;
        if(Time_No != null){
        	if(dsaMap.get(Name_ACln) == null){
        		Vector v2 = new Vector();
                v2.set(Integer.parseInt(Time_No), dsa);
                dsaMap.put(Name_ACln, v2);
        	}else{
                ((Vector)dsaMap.get(Name_ACln)).set(Integer.parseInt(Time_No), dsa);
        	}
        }
	}
	
	/**
	 * Rows are appended in HashMap iteration order, not in file order.
	 */
	public static void tfmHashMapToVector(){
		Set set = dsaMap.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			String key = it.next().toString();
			Vector sc = (Vector)dsaMap.get(key);
			dsaVec.add(sc);
		}
	}
	
	
	/**
	 * Carries the fields of one parsed load-flow line so that parse_SCSLFOUT can read the line
	 * name, time point, power and limit from it.
	 */
	public static class DSAPwrRecord{
        /** sec计算生成的编号*/
		protected String taskNo;
        /** sec计算的日期*/
		protected String planDate;
        /** 时间点编号*/
		protected int Time_No;
        /** 是否收敛，0：不收敛；1：收敛*/
		protected String I_Convergent;
        /** PSASP编号*/
		protected String   Name_PSASP;
	    /** 交流线路名称*/
		protected String  Name_ACln;
        /** 交流线路左节点*/
		protected String  Name_INode;
        /** 交流线路左节点的有功功率*/
	    protected double pi;
        /** 交流线路左节点的无功功率*/
	    protected double qi;
        /** 交流线路右节点的有功功率*/
	    protected double pj;
        /** 交流线路右节点的无功功率*/
	    protected double qj;
        /** 交流线路的限额*/
	    protected double limit_ACln;
		public DSAPwrRecord(String taskNo, String planDate, int time_No,
				String i_Convergent, String name_PSASP, String name_ACln,
				String name_INode, double pi, double qi, double pj, double qj,
				double limit_ACln) {
			super();
			this.taskNo = taskNo;
			this.planDate = planDate;
			Time_No = time_No;
			I_Convergent = i_Convergent;
			Name_PSASP = name_PSASP;
			Name_ACln = name_ACln;
			Name_INode = name_INode;
			this.pi = pi;
			this.qi = qi;
			this.pj = pj;
			this.qj = qj;
			this.limit_ACln = limit_ACln;
		}
	    
		public String getI_Convergent() {
			return I_Convergent;
		}
		public void setI_Convergent(String i_Convergent) {
			I_Convergent = i_Convergent;
		}
		public double getLimit_ACln() {
			return limit_ACln;
		}
		public void setLimit_ACln(double limit_ACln) {
			this.limit_ACln = limit_ACln;
		}
		public String getName_ACln() {
			return Name_ACln;
		}
		public void setName_ACln(String name_ACln) {
			Name_ACln = name_ACln;
		}
		public String getName_INode() {
			return Name_INode;
		}
		public void setName_INode(String name_INode) {
			Name_INode = name_INode;
		}
		public String getName_PSASP() {
			return Name_PSASP;
		}
		public void setName_PSASP(String name_PSASP) {
			Name_PSASP = name_PSASP;
		}
		public double getPi() {
			return pi;
		}
		public void setPi(double pi) {
			this.pi = pi;
		}
		public double getPj() {
			return pj;
		}
		public void setPj(double pj) {
			this.pj = pj;
		}
		public String getPlanDate() {
			return planDate;
		}
		public void setPlanDate(String planDate) {
			this.planDate = planDate;
		}
		public double getQi() {
			return qi;
		}
		public void setQi(double qi) {
			this.qi = qi;
		}
		public double getQj() {
			return qj;
		}
		public void setQj(double qj) {
			this.qj = qj;
		}
		public String getTaskNo() {
			return taskNo;
		}
		public void setTaskNo(String taskNo) {
			this.taskNo = taskNo;
		}
		
		public int getTime_No() {
			return Time_No;
		}
		public void setTime_No(int time_No) {
			Time_No = time_No;
		}

		
	}
	
	

}
