/*
 * Defines the string keys under which views and the main editor pass parameters to each other.
 * They are grouped as common header keys, main-editor keys, dispatch keys and keys for particular
 * fault windows. Several names share the same text: faultDescr, faultTime and faultDeviceId each
 * back several window constants, for example DFV_FAULT_TIME and STATIC_STABILITY_TIME. Any map
 * keyed by these strings therefore treats such names as one entry. Only CTV_DEV_ID,
 * CTV_INDEX_TIME, FAULT_ID and FAULT_INDEX_TIME are final. The rest are ordinary static fields
 * that any code can reassign.
 */
package syrilia.browser.docking;

/**
 * 窗口相关参数
 */
public class ViewParaManager
{
	/** 各窗口传的参数 */
	public static String COMMAN_CLASS_NAME = "topicClassName";// 窗口的包名
	
	public static String COMMAN_OPENMODEL = "openModel";// 窗口打开模式
	
	public static String COMMAN_NAME  = "name";// 头信息-各窗口名称
	
	public static String COMMAN_TITLE = "title";// 头信息-各窗口标题
	
	public static String COMMAN_ICON  = "icon";// 头信息-各窗口图标
	
	public static String COMMAN_IS_FLOAT  = "isFloat";// 头信息-各窗口是否浮动
	
	
	/** 主画面编辑器传的参数 */
	public static String MAIN_FILEINFO             = "fileInfo";// 文件信息
	
	public static String MAIN_CONTEXT_ID           = "context_Id";// 索引ID 
	
	/**
	 * Same text as CTV_BOB_ID, so both names address the same entry.
	 */
	public static String MAIN_BOB_ID               = "bobId";// 由数据源确定的数据模型对象的从属环境
	
	public static String MAIN_GRAPHICDEVICEID      = "graphicDeviceId";// 图形设备ID
	
	public static String MAIN_FRAMELOCATIONPOINT   = "frameLocationPoint";// 主框架位置
	
	public static String MAIN_VIEWLOCATIONPOINT    = "viewLocationPoint";// 主框架子页位置
	
	public static String MAIN_DIMENSION            = "dimension";// 主框架大小
	
	public static String MAIN_SCALE                = "scale";// 主框架缩放比例
	
	/**
	 * Same text as CTV_ARGS, so both names address the same entry.
	 */
	public static String MAIN_ARGS                 = "args";// 传递的数据包
	
	public static String MAIN_LAYNUMBER            = "layNumber";// 传递的数据包纵向图层编号
	
	public static String MAIN_FLATS                = "flats";// 传递的数据包横向图层名称列表
	
	public static String MAIN_ISFULLSCREEN         = "isFullScreen";// 主框架是否为全屏
	
	public static String MAIN_TOPICMODE            = "topicMode";// 主框架的图形类型:默认为主画面
	
	public static String MAIN_IS3DSHOW             = "is3Dshow";// 主框架是否3D显示
	
	public static String MAIN_DEVICEKEY            = "deviceKey";// 设备键
	
	public static String MAIN_DEVICETYPE           = "deviceType";// 设备类型
	
	
	/** 调度 */     
	public static String CTV_SET_NAME    ="setName";
	
	public static String CTV_SUBSET_NAME ="subSetName";
	
	public static String CTV_FILE_NAME   ="fileName";
	
	public static String CTV_CONTEXT_ID  ="contextId";
	
	public static String CTV_BOB_ID      ="bobId";
	
	public static String CTV_ARGS        ="args";
	
	public static String CTV_NEED_FORWORD="needForword";
	
	/**
	 * Final, so the compiler inlines the value into callers. ThunderInformationLayoutView uses
	 * this constant, while VoltOverLimitLayoutView and WamsCurveLayoutView write the same text as
	 * a literal, and both reach the same parameter.
	 */
	public static final String CTV_DEV_ID = "CTV_DEV_ID";
	
	public static final String CTV_INDEX_TIME = "CTV_INDEX_TIME";
	
	/**
	 * Final like the two keys above, so its value is a compile-time constant that can serve as a
	 * switch label.
	 */
	public static final String FAULT_ID = "FAULT_ID";
	
	public static final String FAULT_INDEX_TIME = "FAULT_INDEX_TIME";

	/**
	 * 故障风暴窗口的故障设备id
	 */
	public static String DFV_FAULT_DEVID = "faultDescr";
	
	/**
	 * 故障风暴窗口的故障时间
	 */
	public static String DFV_FAULT_TIME = "faultTime";
	
	/**
	 * 故障类型
	 */
	public static String DFV_FAULT_TYPE = "faultType";

	/**
	 * 故障信息窗口的故障设备id
	 */
	public static String LNLAYOUT_REAL_DEVID = "faultDeviceId";
	
	/**
	 * 故障信息窗口的故障时间
	 */
	public static String LNLAYOUT_REAL_OCCURTIME = "faultTime";

	/**
	 * 故障信息窗口的：当关联了cim故障信息刷新表格后，传给左侧树id
	 */
	public static String LNLAYOUT_STICKTABLEVIEW_ID = "stickid";
	
	/**
	 * 故障信息窗口的：当关联了cim故障信息刷新表格后，传给左侧树索引时间
	 */
	public static String LNLAYOUT_STICKTABLEVIEW_TIME = "indextime";
	
	/**
	 * 故障时域暂态过程波形调用tftransview刷新表格ID
	 */
	public static String LNLAYOUT_Analyze_ID = "analyzeid";

	/**
	 * 故障时域暂态过程波形调用tftransview刷新表格Time
	 */
	public static String LNLAYOUT_Analyze_TIME = "analyzeIndextime";
	
	/**
	 * 故障暂降分析调用seriesview刷新表格ID
	 */
	public static String LNLAYOUT_SeriesView_ID = "seriesViewid";

	/**
	 * 故障暂降分析调用seriesview刷新表格Time
	 */
	public static String LNLAYOUT_SeriesView_TIME = "seriesViewIndextime";
	
	/**
	 * 故障开关联动AnalyseResult表格ID
	 */
	public static String LNLAYOUT_AnalyseResult_ID = "analyseResultid";

	/**
	 * 故障开关联动AnalyseResult表格Time
	 */
	public static String LNLAYOUT_AnalyseResult_TIME = "analyseResultIndextime";
	
	/**
	 * 过程跳闸角故障信息表格-故障设备ID
	 */
	public static String ANGLE_FAULT_DEVID = "faultDescr";
	
	/**
	 * 过程跳闸角故障信息表格-故障时间
	 */
	public static String ANGLE_FAULT_TIME = "faultTime";
	
	/**
	 * 数据采集点数据量异常测试表格-lnid
	 */
	public static String TABLE_TEST_LNID = "lnId";
	
	/**
	 * 当前讲解所对应曲线ID 号
	 */
	public static String CURVE_ID = "CURVE_ID";
	
	/**
	 * 当前讲解所对应曲线的标题名
	 */
	public static String CURVE_TITLE = "CURVE_TITLE";
	
	/**
	 * 当前讲解所对应讲解词具体内容
	 */
	public static String CURVE_CONTENT = "CURVE_CONTENT";
	
	/**
	 * 当前讲解所对应曲线的数值
	 */
	public static String CURVE_VALUE = "CURVE_VALUE";
	
	/**
	 * 静态稳定极限信息窗口的故障设备id
	 */
	public static String STATIC_STABILITY_FAULTDEVID = "faultDeviceId";
	
	/**
	 * 静态稳定极限信息窗口的故障时间
	 */
	public static String STATIC_STABILITY_TIME = "faultTime";
	
	/**
	 * 电压稳定特性信息窗口的故障设备id
	 */
	public static String VOLTAGE_STABILITY_FAULTDEVID = "faultDescr";
	
	/**
	 * 电压稳定特性信息窗口的故障时间
	 */
	public static String VOLTAGE_STABILITY_TIME = "faultTime";
	
	/**
	 * 设备启停信息窗口的故障设备id
	 */
	public static String DEV_ON_OFF_INFO_DEVID = "faultDeviceId";
	
	/**
	 * 设备启停信息窗口的故障时间
	 */
	public static String DEV_ON_OFF_INFO_TIME = "faultTime";
}
