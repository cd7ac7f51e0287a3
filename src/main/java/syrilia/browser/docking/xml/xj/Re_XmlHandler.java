/*
 * Turns a fault-report XML into a Re_XJ_FaultReport and answers queries on it. A handler comes
 * only from a getHandler factory, which parses at once: by file name, by name plus type
 * (downloaded first through DataClient), or from a stream. The parsed tree is kept in the report
 * field, which every query reads; when a name is null or empty, or the download fails, report
 * stays null and later queries that dereference it throw NullPointerException.
 */
package syrilia.browser.docking.xml.xj;

import agency.message.base.DomainManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import support.DataClient;
import support.TempDir;

/**
 * 在报文更新的时候，一定要把接口和XML中都有的内容映射进来。
 *
 */
public final class Re_XmlHandler  {
	
	
	
	private static final String BASE_PATH = "/data/fileserv/rpt_file/record/";

	private static final String SUFFIX = ".hdr";
	
	private final static String rectype = "record";
	private final static String protype = "protect";
	
	private static final String record_suffix = ".cfg";
	private static final String protect_suffix = ".xml";

	
	private static final String REC_SUFFIX = ".cfg";
	private static final String REC_DATA_SUFFIX = ".dat";
	

	private final boolean USE_CACHE = true;
	
	@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection"})
    private final Map<String, Re_ReportInfo> CACHE_FAULT_INFO =

                new WeakHashMap<String, Re_ReportInfo>();

	
	private Re_XJ_FaultReport report;
	
	private String fileName = "";
	
	
	/**
	 * Private, so callers go through getHandler; parsing happens here, so a missing file fails
	 * construction with FileNotFoundException.
	 */
	private Re_XmlHandler(String fileName) throws FileNotFoundException {
		
		report = getFaultReport(fileName);
		
	}
	
	private Re_XmlHandler(String fileName, String fileType) throws FileNotFoundException {
		report = getFaultReport(fileName, fileType);
		
	}
	
	private Re_XmlHandler(InputStream is) {
		report = getFaultReport(is);
	}
	
	
	
	/**
	 * 根据文件名称获取输入流。
	 * 
	 * @param fileName
	 * @return
	 * @throws FileNotFoundException
	 */
	public final Re_XJ_FaultReport getFaultReport(String fileName) throws FileNotFoundException {
		
		// Recorded before validation, so it holds the requested name even when parsing is skipped.
		this.fileName = fileName; 
		
		if(fileName == null || "".equals(fileName)) {
			return null;
		}
		
		String filePath = getFilePath(fileName);
		if(filePath == null) {
			return null;
		}
		
		// The stream is handed to the parser and closed once parsing ends.
		return readReport(filePath);
	}
	
	/**
	 * Closes the stream in finally whether unmarshalling succeeds or throws; a failure to close is
	 * only printed, so the parse result or exception still reaches the caller.
	 */
	private Re_XJ_FaultReport readReport(String filePath) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(filePath);
		try {
			return getFaultReport(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @param fileType : record 表示录波文件, protect 表示保护信息文件.
	 */
	public final Re_XJ_FaultReport getFaultReport(String fileName, String fileType) throws FileNotFoundException {
		
		this.fileName = fileName;
		
		if(fileName == null || "".equals(fileName)) {
	                return null;
		}
		
		String filePath = getFilePath(fileName, fileType);
		if(filePath == null) {
	                return null;
		}
		
		return readReport(filePath);
	}
	
	/**
	 * 获取 XML 文件保存的路径。<br/>
	 * 
	 * 返回固定的本地 XML 目录加上传入的 fileName。
	 * 
	 */
	private final String getFilePath(String fileName) {
		String headers = BASE_PATH + fileName + SUFFIX;
		
		return "C:/Documents and Settings/Administrator/bin/mmiexec/temp/XML/" + 
				fileName;
	}
	
	/**
	 * Precondition: fileType is non-null and fileName contains "/data/", otherwise toLowerCase or
	 * substring throws outside the try. For example, "/data/x/a" with "record" gives remote
	 * "/data/x/a.cfg" and local "a.cfg".
	 */
	private final String getFilePath(String fileName, String fileType) {
		String headers = "";
		if(fileType.toLowerCase().equals(rectype))
			headers = fileName + record_suffix;
		else if(fileType.toLowerCase().equals(protype))
			headers = fileName + protect_suffix;
		else
			headers = fileName;
	
		// 取出前面的地址, 只用最后的文件名称部分.
		String headers_Remote = headers.substring(headers.indexOf("/data/"));
		String headers_Local = headers.substring(headers.lastIndexOf("/") + 1);
				
		// 下载报文文件
		try {
			// Any download failure is printed and mapped to null, which getFaultReport turns into
			// a null report.
			DataClient.downloadFile(DomainManager.getLocalDomain(), headers_Remote, TempDir.XML_ROOT, headers_Local, 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return TempDir.XML_ROOT + headers_Local;
	}
	
	
	
	/**
	 * Fetches both the .cfg and .dat of a recording into TempDir.REC_ROOT, then returns the local
	 * .cfg path; if either download throws, it returns null.
	 */
	public final static String getRecFilePath(String recName) {
		try{
			System.out.println();
			String cfgFilePath = BASE_PATH + recName + record_suffix;
			DataClient.downloadFile(DomainManager.getLocalDomain(), cfgFilePath,
					TempDir.REC_ROOT, recName + record_suffix, 0);

			String dataFilePath = BASE_PATH + recName + REC_DATA_SUFFIX;
			DataClient.downloadFile(DomainManager.getLocalDomain(), dataFilePath,
					TempDir.REC_ROOT, recName + REC_DATA_SUFFIX, 0);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return TempDir.REC_ROOT + recName + REC_SUFFIX;
	}
	
	
	
	/**
	 * 解析输入流，生成 Re_XJ_FaultReport 对象
	 * 
	 * @param is InputStream
	 * @return Re_XJ_FaultReport
	 */
	public final Re_XJ_FaultReport getFaultReport(InputStream is) {
		try {
			// 不解析外部实体
			XMLInputFactory factory = XMLInputFactory.newFactory();
			// External entities are switched off on the StAX reader before JAXB sees the input.
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader reader = factory.createXMLStreamReader(is);
			// Also overwrites the shared report field, so later queries see this stream's content.
			report = JAXBContext.newInstance(Re_XJ_FaultReport.class).createUnmarshaller()
					.unmarshal(reader, Re_XJ_FaultReport.class).getValue();
		} catch (JAXBException | XMLStreamException e) {
			// Checked parse errors are rethrown unchecked, so callers need no catch clause but may
			// still receive DataBindingException.
			throw new DataBindingException(e);
		}
		return report;
	}
	
	public final List<BasicInfo> getBasicInfo() {
		BasicInfo basicInfo = null;
		return report.getBasicInfo();
		
	}
	
	
	/**
	 * 根据名称获取二次设备信息。
	 * 获取到的得到的二次设备信息对象只能进行读操作，不能进行写。
	 * 
	 * @param name 二次设备名称
	 * @return SecDevInfo
	 */
	public final SecDevInfo getSecDevInfo(String name) {
		// Empty or null names are rejected with NullPointerException rather than treated as no
		// match.
		if (name == null || "".equals(name))
			throw new NullPointerException();

		SecDevInfo sec = null;
		
		if (report != null) {
			List<SecDevInfo> infos =
					(List<SecDevInfo>) report.getSecDevInfo();
			
			if (infos != null) {
				for (SecDevInfo temp : infos) {
					// Case-insensitive, first match wins; null is returned when report is null or
					// no device matches.
					if (name.equalsIgnoreCase(temp.getName())) {
						sec = temp;
						break;
					}
				}
			}
		}
		
		return sec;
	}
	
	/**
	 * Returns the report's live list, so additions or removals change the parsed tree.
	 */
	public final List<SecDevInfo> getSecDevInfo() {
		return(report.getSecDevInfo());
	}
	
	/**
	 * 获取所有的二次设备信息.
	 * 
	 * @return List<SecDevInfo>
	 */
	public final List<SecDevInfo> getAllSecDevInfo() {
		return report.getSecDevInfo();
	}

	
	
	/**
	 * These helpers only delegate to the given SecDevInfo, whose getters create an empty list on
	 * first access.
	 */
	public final List<TripInfo> getAllTripInfo(SecDevInfo info){
		return(info.getTripInfo());
	}
	
	
	public final List<FaultInfo> getAllFaultInfo(SecDevInfo info){
		return(info.getFaultInfo());
	}
	
	
	public final List<WaveFileInfo> getAllWaveFileInfo(
			SecDevInfo info) {
		return info.getWaveFileInfo();
	}
	
	
	
	
	/**
	 * 获取 Re_XmlHandler 对象
	 * 
	 * @param fileName 故障文件记录名
	 * @return Re_XmlHandler
	 */
	public static final Re_XmlHandler getHandler(String
			fileName) throws FileNotFoundException {
		
		
		return new Re_XmlHandler(fileName);
	}
	
	public static final Re_XmlHandler getHandler(String fileName, String fileType) throws FileNotFoundException {
		
		return new Re_XmlHandler(fileName, fileType);
	}
	
	/**
	 * 传入输入流，生成 Re_XmlHandler 对象
	 * 
	 * @param is InputStream
	 * @return Re_XmlHandler
	 */
	public static final Re_XmlHandler getHandler(InputStream is) {
		return new Re_XmlHandler(is);
	}
	
	
	

}
