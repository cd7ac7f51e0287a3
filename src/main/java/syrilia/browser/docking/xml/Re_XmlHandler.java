/*
 * Loads a fault report from XML through JAXB and answers name lookups over its stations, devices,
 * IEDs and trip entries. Handlers come only from the static getHandler methods. Each constructor
 * loads once and keeps the result in report, which every lookup reads and which any later
 * getFaultReport call replaces. A name alone opens a file under a fixed local directory, while a
 * name plus a type first downloads a .cfg or .xml file from the data server into TempDir.XML_ROOT.
 * Lookups chain: a trip entry is found through its IED, and the IED through its station, each step
 * matching names ignoring case and taking the first match. getRecFilePath separately fetches a
 * recording's .cfg and .dat pair into TempDir.REC_ROOT.
 */
package syrilia.browser.docking.xml;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.bind.JAXB;

import support.DataClient;
import support.TempDir;

/** 
 * 此类解析 故障录波HDR文件，读取故障与录波的详细信息
 */
public final class Re_XmlHandler {
	/*
	 * 故障文件服务器路径
	 */
	private static final String BASE_PATH = "/data/fileserv/fes/record_file/";
	/**
	 * 所有xml文件的后缀
	 */
	private static final String SUFFIX = ".hdr";
	
	
	/**
	 * Type names accepted by getFilePath(String,String) after lowercasing: rectype selects
	 * record_suffix and protype selects protect_suffix.
	 */
	private static final String rectype="record";
	
	private static final String protype="protect";
	
	
	private static final String record_suffix=".cfg";
	
	private static final String protect_suffix=".xml";
	
	//录波文件后缀
	private static final String REC_SUFFIX=".cfg";
	
	//录波数据文件后缀
	private static final String REC_DATA_SUFFIX=".dat";
	/** 使用hashMap缓存数据 */
	private final boolean USE_CACHE = true;
	
	private final Map<String,Re_ReportInfo> CACHE_FAULT_INFO = new WeakHashMap<String, Re_ReportInfo>();
	/** 故障报告*/
	private Re_FaultReport report;
	
	
	
	/**
	 * Each constructor runs one load through the matching getFaultReport, and a failed load leaves
	 * report null rather than throwing.
	 */
	private Re_XmlHandler(String fileName) {
		report = getFaultReport(fileName);
	}
	private Re_XmlHandler(String fileName,String type) {
		report = getFaultReport(fileName,type);
	}	
	private Re_XmlHandler(InputStream fileStream) {		
		report = getFaultReport(fileStream);
	}
	
	
	/**
	 * 根据文件名称，获取本地文件并解析
	 * 
	 * @param fileName
	 * @return
	 */
	public final Re_FaultReport getFaultReport(String fileName) {
		FileInputStream stream = null;
		// A null or empty name returns null before any path is built.
		if(fileName == null || "".equals(fileName)) {
			return null;
		}
		else {
			String filePath = this.getFilePath(fileName);
			if(filePath == null) {
				return null;
			}
			try {
				// The stream goes to the JAXB overload, which also stores the parsed result in
				// report.
				stream = new FileInputStream(filePath);
				return this.getFaultReport(stream);
			} catch (FileNotFoundException e) {
				System.out.println("dataServer主机没有找到保护文件1->>"+fileName);
				return null;
			}
		}
	}
	public final Re_FaultReport getFaultReport(String fileName,String type) {
		FileInputStream stream = null;
		if(fileName == null || "".equals(fileName)) {
			return null;
		}
		else {
			// Unlike the single-argument overload, this path comes from a download, so null here
			// means the transfer threw.
			String filePath = this.getFilePath(fileName,type);
			if(filePath == null) {
				return null;
			}
			try {
				stream = new FileInputStream(filePath);
				return this.getFaultReport(stream);
			} catch (FileNotFoundException e) {
				System.out.println("dataServer主机没有找到保护文件2->>"+fileName);
				return null;
			}
		}
	}
	
	/**
	 * 获取保护文件在本地的路径
	 * @param fileName
	 * @return 返回fileName文件在本地所存放的绝对路径
	 * 
	 */
	private final String getFilePath(String fileName){
		String filepath = BASE_PATH+fileName+SUFFIX;
		
		// The returned path is this fixed local directory plus fileName as given, with no suffix
		// added; for example, "253.xml" resolves to that directory's 253.xml.
		String localpath="C:/Documents and Settings/Administrator/bin/mmiexec/temp/XML/"+fileName;
		
		return localpath;
	}
	
	private final String getFilePath(String fileName,String type){
		String localPath="";
		
		String typestr="";
		// type must be non-null. Any value other than record or protect (ignoring case) leaves
		// typestr empty, so the bare name is downloaded.
		if(type.toLowerCase().equals(rectype)){
			typestr=record_suffix;
		}else if(type.toLowerCase().equals(protype)){
			typestr=protect_suffix;
		}
		
		// fileName must contain "/data/", and the remote path keeps everything from its first
		// occurrence; for example, "/srv/data/r/f1" gives "/data/r/f1".
		String actualpath=fileName.substring(fileName.indexOf("/data/"));
		
		// The last path segment, "f1" in that example, becomes the local file name, so with type
		// record the file lands as TempDir.XML_ROOT + "f1.cfg".
		String mm=fileName.substring(fileName.lastIndexOf("/")+1);
		
		try {
			int count=0;
			DataClient.downloadFile(DomainManager.getLocalDomain(), actualpath+typestr, TempDir.XML_ROOT, mm+typestr, count);
			
			localPath=TempDir.XML_ROOT+mm+typestr;

		} catch (Exception e) {
			// Any exception from the download yields null, which both callers then pass on as "not
			// found".
			System.out.println("dataServer主机没有找到文件3"+fileName);

			return null;
		}
		
		
		return localPath;
	}
	
	/**
	 * 去文件服务器获取录波文件
	 * @param fileName
	 * @return 返回fileName文件在本地所存放的绝对路径，失败或是找不到文件返回null。
	 */
	
	public  static final String getRecFilePath(String fileName){
		try {
			System.out.println();
			  
			  // The .cfg is fetched before the .dat. If the first download throws, the second is
			  // not tried and null is returned.
			  DataClient.downloadFile(BASE_PATH+fileName+REC_SUFFIX, TempDir.REC_ROOT,fileName+REC_SUFFIX,0);
			  
			  DataClient.downloadFile(BASE_PATH+fileName+REC_DATA_SUFFIX, TempDir.REC_ROOT,fileName+REC_DATA_SUFFIX,0);
			  

		} catch (Exception e) {
			System.out.println("dataServer主机没有找到录波文件4==>>"+fileName);
			return null;
		}
		// Only the .cfg path is returned; the .dat was written beside it under the same base name
		// in TempDir.REC_ROOT.
		String url=TempDir.REC_ROOT+fileName+REC_SUFFIX;
	    
	    return url;
	}

	
	public final Re_FaultReport getFaultReport(InputStream fileStream) {
		// Parsing replaces report, so calling this on an existing handler redirects every later
		// lookup to the new document.
		report = JAXB.unmarshal(fileStream,Re_FaultReport.class);
		return report;
	}
	
	/**
	 * 获取全部的保护装置信息{@link Re_DeviceInfo}
	 * @return
	 */
	public final List<Re_DeviceInfo> getAllDeviceInfo(){
		
		List<Re_DeviceInfo> list = null;
		
		return this.report.getRe_DeviceInfo();
	}
	
	/**
	 * 获取保护装置信息
	 * @param name 装置名称
	 * @return 找不到返回null
	 */
	public final Re_DeviceInfo getdeviceinfo(String name){
		
		// A null or empty name throws NullPointerException, while a missing report or device list
		// only yields null.
		if(name == null || "".equals(name)){
			throw new java.lang.NullPointerException();
		}
		
		if(this.report!=null&&this.report.getRe_DeviceInfo()!=null){		
			List<Re_DeviceInfo> devlist=this.report.getRe_DeviceInfo(); 	
			for(Re_DeviceInfo info : devlist) {
				// Names match ignoring case, and if several devices share a name the first one
				// wins.
				if(name.equalsIgnoreCase(info.getName())) {
					return info;
				}
			}
						
		}
		return null;
	}
	
	/**
	 * 所有站房信息
	 * @return report为null时返回null
	 */
	public final List<Re_StationInfo> getAllStationInfo(){
		// When no report was loaded, this returns null, not an empty list.
		List<Re_StationInfo> list = null;
		if(this.report != null) {
			list = this.report.getRe_StationInfo();
		}
		return list;
	}
	
	/**
	 * 查找站房信息
	 * @param name 站房名称
	 * @return 当name==null或name=“”抛出java.lang.NullPointerException 异常；
	 */
	public final Re_StationInfo getStationInfo(String name){
		if(name == null || "".equals(name)) {
			throw new java.lang.NullPointerException();
		}
		// Without a loaded report, or with no stations, the result is null. Names are
		// compared ignoring case, and the first match wins.
		List<Re_StationInfo> stations = getAllStationInfo();
		if(stations == null) {
			return null;
		}
		for(Re_StationInfo info : stations) {
			if(name.equalsIgnoreCase(info.getName())) {
				return info;
			}
		}
		return null;
	}
	
	/**
	 * 获取站房下所有的装置信息
	 * @param stationName 站房名称
	 * @return 当stationName==null或stationName=""抛出java.lang.NullPointerException 异常；
	 */
	public final List<Re_IedInfo> getallRe_IedInfo(String stationName){
		List<Re_IedInfo> list = null;
		if(stationName == null || "".equals(stationName)) {
			throw new java.lang.NullPointerException();
		}
		// The station is resolved through getStationInfo, so the same case-insensitive,
		// first-match rule applies.
		list = this.getStationInfo(stationName).getRe_IedInfo();
		return list;
	}
	
	/**
	 * 根据站房名称和装置名称查找装置
	 * @param stationName 站房名称
	 * @param iedName 装置名称
	 * @return 找不到返回null;如果出现多个装置的名称，则以第一个为准
	 */
	public final Re_IedInfo getiedinfo(String stationName,String iedName){
		if(stationName == null || "".equals(stationName) ) {
			throw new java.lang.NullPointerException();
		}else if(iedName == null || "".equals(iedName) ){
		    throw new java.lang.NullPointerException();		
		}
		
		// Resolution goes through getallRe_IedInfo, which repeats the station check, and then
		// matches the IED name ignoring case.
		for(Re_IedInfo item : this.getallRe_IedInfo(stationName)) {
			if(iedName.equalsIgnoreCase(item.getName())) {
				
				return item;
			}
		}
				
		return null;	
	}
	
	
	/**
	 * 某个装置的所有跳闸信息 {@link Re_TripInfo}
	 */
	
	public final List<Re_TripInfo> getAllRe_TripInfo(String stationName,String iedName){
		List<Re_TripInfo> list = null;
		// The IED is resolved via getiedinfo, so a blank station or IED name throws
		// NullPointerException from there.
		list = this.getiedinfo(stationName,iedName).getre_tripinfo();
		return list;
	}
	
	public final Re_TripInfo getTripInfo(String stationName,String iedName,String name){
		
		if(stationName == null || "".equals(stationName) ) {
			throw new java.lang.NullPointerException();
		}else if(iedName == null || "".equals(iedName) ){
		    throw new java.lang.NullPointerException();		
		}else if(name == null || "".equals(name) ){
		    throw new java.lang.NullPointerException();		
		}
		
		for(Re_TripInfo item : this.getAllRe_TripInfo(stationName,iedName)) {
			if(name.equalsIgnoreCase(item.getName())) {
				
				return item;
			}
		}
				
		return null;
	}
	
	/**
	 * A failed load is not signalled here. The file error is caught inside getFaultReport, so the
	 * handler is still returned, with report null.
	 */
	public  static final Re_XmlHandler getHandler(String fileName) throws FileNotFoundException{ 
		Re_XmlHandler xmlHandler = new Re_XmlHandler(fileName);
		return xmlHandler;
	}
	
	public static final Re_XmlHandler getHandler(String fileName,String type)throws FileNotFoundException{ 
		Re_XmlHandler xmlHandler = new Re_XmlHandler(fileName,type);
		return xmlHandler;
	}
	
	public static final Re_XmlHandler getHandler(InputStream fileStream) {
		Re_XmlHandler xmlHandler = new Re_XmlHandler(fileStream);
		return xmlHandler;
	}
	
	
	/**
	 * 测试方法 测试下载 故障报告文件
	 */
	public final void test(){		
		try {
			// The four agency exceptions from the download are printed and not propagated, so the
			// caller sees no failure.
			DataClient.downloadFile(BASE_PATH+"201011241438231401229000"+SUFFIX, TempDir.XML_ROOT,"201011241438231401229000"+SUFFIX,0);
		}catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}
		 
		
	}
	
	public static void main(String args[]) throws FileNotFoundException, DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException{
		// Loads 253.xml from the fixed local directory used by getFilePath(String) and prints each
		// station's value.
		Re_XmlHandler xmlHandler = Re_XmlHandler.getHandler("253.xml");
		
		for(Re_StationInfo info : xmlHandler.getAllStationInfo()) {
			
			 System.out.println(info.getValue());
			
		}
		
	}
	
}
