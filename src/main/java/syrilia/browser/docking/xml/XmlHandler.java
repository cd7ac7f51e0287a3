/*
 * Downloads a fault report from the data server, parses it with JAXB, and answers lookups over its
 * fault, trip, digital event and device entries and its timing fields. Handlers come from the
 * static getHandler methods. Each constructor performs one load and keeps the result in report,
 * the state every accessor reads. Files are fetched into TempDir.WORKINGDRI and opened at the
 * working directory plus the full server path. A missing report reads as empty: list getters
 * return an empty list, string getters an empty string, and name lookups null. getRecFilePath
 * separately fetches a recording's .CFG and .DAT pair, choosing the folder layout from
 * configuration.
 */
package syrilia.browser.docking.xml;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.bind.JAXB;

import syrilia.SystemConfig;

import support.DataClient;
import support.TempDir;

/**
 * 此类解析 故障录波HDR文件，读取故障与录波的详细信息
 */
public final class XmlHandler {
	/*
	 * 故障文件服务器路径
	 */
	private static final String BASE_PATH = "/data/fileserv/rpt_file/record/";
	/**
	 * 所有xml文件的后缀
	 */
	private static final String SUFFIX = ".hdr";

	private static final String rectype = "record";

	private static final String protype = "protect";

	/**
	 * Record-type reports use .HDR, the suffix getFilePath(String) also appends, while
	 * protect-type reports use .xml.
	 */
	private static final String record_suffix = ".HDR";

	private static final String protect_suffix = ".xml";

	// 录波文件后缀
	private static final String REC_SUFFIX = ".CFG";

	// 录波数据文件后缀
	private static final String REC_DATA_SUFFIX = ".DAT";
	/** 使用hashMap缓存数据 */
	private final boolean USE_CACHE = true;
	/** 故障信息缓存 */
	private final Map<String, FaultInfo> CACHE_FAULT_INFO = new WeakHashMap<String, FaultInfo>();
	/** 故障报告 */
	private FaultReport report;
	
	/**
	 * Set at the start of each name-based load, before the null check, so it can end up null.
	 */
	private String fileName = "";

	/**
	 * Each constructor runs one load, and a failure leaves report null rather than throwing.
	 */
	private XmlHandler(String fileName) throws FileNotFoundException {
		report = getFaultReport(fileName);
	}

	private XmlHandler(String fileName, String type) {
		report = getFaultReport(fileName, type);
	}

	private XmlHandler(InputStream fileStream) {
		report = getFaultReport(fileStream);
	}

	/**
	 * 根据文件名称，去文件服务器获取文件
	 * 
	 * @param fileName 故障录波数据文件名
	 * @return 如果没有文件返回null。
	 */
	public final FaultReport getFaultReport(String fileName) {
		this.fileName = fileName;
		FileInputStream stream = null;
		if(fileName == null || "".equals(fileName)) {
			return null;
		}
		else {
			String filePath = this.getFilePath(fileName);
			if(filePath == null) {
				return null;
			}
			try {
				stream = new FileInputStream(filePath);
				// The JAXB overload both parses the stream and stores the result in report.
				return this.getFaultReport(stream);
			} catch (FileNotFoundException e) {
				System.out.println("解析文件错误："+fileName);
				return null;
			}
		}
	}

	/**
	 * 根据文件名称，去文件服务器获取文件
	 * 
	 * @param fileName
	 *            故障录波数据文件路径
	 * @param type
	 *            类型名称(Record或Protect)
	 * @return 如果没有文件返回null。
	 */
	public final FaultReport getFaultReport(String fileName, String type) {
		this.fileName = fileName;
		FileInputStream stream = null;
		if(fileName == null || "".equals(fileName)) {
			return null;
		}
		else {
			String filePath = this.getFilePath(fileName,type);
			if(filePath == null) {
				return null;
			}
			try {
				stream = new FileInputStream(filePath);
				return this.getFaultReport(stream);
			} catch (FileNotFoundException e) {
				System.out.println("解析文件错误>>>"+fileName);
				return null;
			}
		}
	}

	/**
	 * 去文件服务器下载保护文件到本地
	 * 
	 * @param fileName
	 * @return 返回fileName文件在本地所存放的绝对路径，失败或是找不到文件返回null。
	 * 
	 */
	private final String getFilePath(String fileName) {
		boolean result = false;

		// For the name "r1", the server path is "/data/fileserv/rpt_file/record/r1.HDR", and the
		// result is TempDir.WORKINGDRI followed by that whole path.
		String filepath = BASE_PATH + fileName + record_suffix;
		int i = 0;
		try {
			// A false return and a thrown exception both lead to null.
			result = DataClient.downloadFile(filepath, TempDir.WORKINGDRI,0);
		} catch (Exception e) {
			System.out.println("dataServer主机没有找到保护文件===>>>>>>"+TempDir.WORKINGDRI + filepath);
			return null;
		}
		if (result) {
			return TempDir.WORKINGDRI + filepath;
		}
		return null;

	}

	/**
	 * 去文件服务器下载文件到本地
	 * 
	 * @param fileName
	 * @return 返回fileName文件在本地所存放的绝对路径，失败或是找不到文件返回null。
	 * 
	 */
	private final String getFilePath(String fileName, String type) {
		boolean result = false;
		String typestr = "";
		// Matching is case-sensitive: only "Record" or "Protect" add a suffix, and any other
		// value, such as "record", downloads the bare path. type must be non-null.
		if (type.equals("Record")) {
			typestr = record_suffix;
		} else if (type.equals("Protect")) {
			typestr = protect_suffix;
		}

		// fileName must contain "/data", and the kept path starts at its first occurrence; for
		// example, "/srv/data/r/f1" gives "/data/r/f1".
		String actualpath = fileName.substring(fileName.indexOf("/data")); // 得到文件路径

		String mm = fileName.substring(fileName.lastIndexOf("/") + 1); // 得到文件名称

		try {
			result = DataClient.downloadFile(actualpath + typestr,
					TempDir.WORKINGDRI,0);
		} catch (Exception e) {
			System.out.println("dataServer主机没有找到保护文件>>>>>>"+TempDir.WORKINGDRI + actualpath+ typestr);
			return null;
		}

		// As in getFilePath(String), the local path is the working directory plus the server path,
		// here with the type suffix added.
		if (result) {
			return TempDir.WORKINGDRI + actualpath + typestr;
		} else {
			System.out.println("dataServer主机没有找到保护文件--->>>>>>"+TempDir.WORKINGDRI + actualpath+ typestr);
		}
		return null;

	}

	/**
	 * 去文件服务器获取录波文件
	 * 
	 * @param fileName
	 * @return 返回fileName文件在本地所存放的绝对路径，失败或是找不到文件返回null。
	 */
	public static final String getRecFilePath(String fileName) {
		try {
			if(fileName==null||"".equals(fileName)) {
				return null;
			}
			String filename="";
			
			// The waveType property of alarmLight.properties selects the layout: "3" keeps the
			// parent folder, while any other value or a missing one uses only the file name.
			String waveType=SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("waveType");
			if(waveType!=null&&waveType.equals("3")) {				
				// For "/a/b/wave1" this gives folder "b" and name "wave1". A name with no slash
				// makes the index tmpstr.length-2 negative, and the resulting exception is caught
				// below and returned as null.
				String[] tmpstr=fileName.split("/");
				String tmpfilefolder=tmpstr[tmpstr.length-2];						
				String tmpfilename=tmpstr[tmpstr.length-1];
				 // If either file does not arrive, null is returned.
				 boolean cfgOk = DataClient.downloadFile("/data/fileserv/rpt_file/record/"+tmpfilefolder+"/"+tmpfilename+REC_SUFFIX, TempDir.WORKINGDRI,0);

				  boolean datOk = DataClient.downloadFile("/data/fileserv/rpt_file/record/"+tmpfilefolder+"/"+tmpfilename+REC_DATA_SUFFIX, TempDir.WORKINGDRI,0);
				  if(!cfgOk||!datOk) {
					  return null;
				  }
				  
				  filename=tmpfilefolder+"/"+tmpfilename;
			}else {				
				String[] tmpstr=fileName.split("/");
				
				String tmpfilename=tmpstr[tmpstr.length-1];
						
				 // Leading folders are dropped, so "/a/b/wave1" is fetched as record/wave1.CFG and
				 // then record/wave1.DAT.
				 boolean cfgOk = DataClient.downloadFile("/data/fileserv/rpt_file/record/"+tmpfilename+REC_SUFFIX, TempDir.WORKINGDRI,0);

				  boolean datOk = DataClient.downloadFile("/data/fileserv/rpt_file/record/"+tmpfilename+REC_DATA_SUFFIX, TempDir.WORKINGDRI,0);
				  if(!cfgOk||!datOk) {
					  return null;
				  }
				 
				  filename=tmpfilename;
			}
			
			  
			  // Only the .CFG path is returned, for example TempDir.WORKINGDRI +
			  // "/data/fileserv/rpt_file/record/b/wave1.CFG" in the folder layout; the .DAT lies
			  // beside it.
			  return TempDir.WORKINGDRI+"/data/fileserv/rpt_file/record/"+filename+REC_SUFFIX;
			  

		} catch (Exception e) {
			System.out.println("dataServer主机没有找到文件3" + fileName);
			return null;
		}
	}

	public final FaultReport getFaultReport(final InputStream fileStream) {
		// Replaces report, so later lookups on this handler read the newly parsed document.
		report = JAXB.unmarshal(fileStream, FaultReport.class);
		return report;
	}

	/**
	 * 获取某个故障信息
	 * 
	 * @param name
	 * @return 找不到返回null
	 */
	public final FaultInfo getFaultInfo(final String name) {
		// Without a report the result is null even for a blank name; a blank name throws
		// NullPointerException only once a report is loaded.
		if (report == null) {
			return null;
		}
		if (name == null || "".equals(name)) {
			throw new java.lang.NullPointerException();
		}
		FaultInfo info = null;
		if (USE_CACHE) {
			// A cache hit returns at once, without scanning the report.
			info = this.CACHE_FAULT_INFO.get(name);
			if (info != null) {
				return info;
			}
		}
		// A cold lookup scans in order, matches ignoring case, and caches only the first hit.
		// Misses are not cached, so a repeated miss rescans the list.
		for (FaultInfo item : this.report.getFaultInfo()) {
			if (name.equalsIgnoreCase(item.getName())) {
				info = item;
				if (USE_CACHE) {
					this.CACHE_FAULT_INFO.put(name, item);
				}
				break;
			}
		}
		return info;
	}

	/**
	 * 获取某个跳合闸信息
	 * 
	 * @param name
	 * @return 当name==null,name=""抛出java.lang.NullPointerException 异常；
	 */

	public final TripInfo getTripInfo(String name) {
		if (name == null || "".equals(name)) {
			throw new java.lang.NullPointerException();
		}
		// With no report, getAllTripInfo yields an empty list, so the loop does nothing and null
		// is returned.
		for (TripInfo info : this.getAllTripInfo()) {
			if (name.equalsIgnoreCase(info.getName())) {
				return info;
			}
		}
		return null;

	}

	/**
	 * 获取所有的跳合闸信息
	 * 
	 * @return
	 */
	public final List<TripInfo> getAllTripInfo() {
		// Returns the shared immutable empty list when nothing was loaded, so callers can loop
		// without a null check; adding to that list throws.
		if (report == null)
			return Collections.emptyList();
		return this.report.getTripInfo();
	}

	/**
	 * 获取所有的开关量信息
	 * 
	 * @return
	 */
	public final List<DigitalEvent> getAllDigitalEvent() {
		if (report == null)
			return Collections.emptyList();
		return this.report.getDigitalEvent();
	}

	/**
	 * 获取所有的保护装置信息{@link DeviceInfo}
	 * 
	 * @return
	 */
	public final List<DeviceInfo> getAllDeviceInfo() {
		if (report == null)
			return Collections.emptyList();
		return this.report.getDeviceInfo();
	}

	/**
	 * 获取某个保护装置信息
	 * 
	 * @param name
	 * @return 当name==null或name=""抛出java.lang.NullPointerException 异常；
	 */
	public final DeviceInfo getDeviceInfo(String name) {

		if (name == null || "".equals(name)) {
			throw new java.lang.NullPointerException();
		}
		// The same empty-report behaviour as getTripInfo applies: there are no devices, so the
		// result is null.
		for (DeviceInfo info : this.getAllDeviceInfo()) {
			if (name.equalsIgnoreCase(info.getName())) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 获取故障开始时间
	 * 
	 * @return
	 */
	public final String getFaultStartTime() {
		// An empty string, not null, marks a missing report, both here and in the other two string
		// getters.
		if (report == null)
			return "";
		return this.report.getFaultStartTime();
	}

	/**
	 * 获取录波文件大小
	 * 
	 * @return
	 */
	public final String getDataFileSize() {
		if (report == null)
			return "";
		return this.report.getDataFileSize();
	}

	/**
	 * 获取故障持续时间
	 * 
	 * @return
	 */
	public final String getFaultKeepingTime() {
		if (report == null)
			return "";
		return this.report.getFaultKeepingTime();
	}

	/**
	 * The handler is returned even if the load failed; in that case the accessors simply report no
	 * data.
	 */
	public static final XmlHandler getHandler(String fileName)
			throws FileNotFoundException {
		XmlHandler xmlHandler = new XmlHandler(fileName);
		return xmlHandler;
	}

	public static final XmlHandler getHandler(String fileName, String type)
			throws FileNotFoundException {
		XmlHandler xmlHandler = new XmlHandler(fileName, type);
		return xmlHandler;
	}

	public static final XmlHandler getHandler(InputStream fileStream) {
		XmlHandler xmlHandler = new XmlHandler(fileStream);
		return xmlHandler;
	}

	/**
	 * 测试方法 测试下载 故障报告文件
	 */
	public final void test() {
		try {
			// Downloads a fixed report name from the fes record directory into TempDir.XML_ROOT;
			// the four agency exceptions are printed and not propagated.
			DataClient.downloadFile("/data/fileserv/fes/record_file/"
					+ "201011241438231401229000" + SUFFIX,
					TempDir.XML_ROOT,
					"201011241438231401229000" + SUFFIX,0);
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}

	}

	public static void main(String args[]) throws FileNotFoundException,
			DataFaultException, ServiceConnectionException, LocatorException,
			ProxyFaultException {
		// Splitting this path on "/" yields a leading empty string and three segments. The last
		// one, "ffd", is printed, following the same last-segment rule getRecFilePath uses.
		String gf="/home/d5000/ffd";
		String [] dfc=gf.split("/");
		System.out.println("===   "+dfc[dfc.length-1]);
	}

}
