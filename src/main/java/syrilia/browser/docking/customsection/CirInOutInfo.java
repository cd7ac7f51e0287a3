package syrilia.browser.docking.customsection;

import syrilia.fig.FigCircuitry;
import syrilia.fig.StationInfo;

/**
 * 线路两端的站点信息
 */
public class CirInOutInfo extends SectionBean{

	public final static byte UNKNOWN_DIRECTION = 0; // 未知
	
	public final static byte IN_DIRECTION = 1;
	public final static byte OUT_DIRECTION = 1 << 1;
	/**
	 * Bit union of the two directions, so the value is 3.
	 */
	public final static byte IN_OUT_BALANCE = IN_DIRECTION | OUT_DIRECTION;
	
	FigCircuitry figCircuitry;
	StationInfo in_stationInfo; // 偏向输入的端头
	StationInfo out_stationInfo; // 偏向输出的端口
	/**
	 * 0 matches UNKNOWN_DIRECTION, so a new instance starts with an unknown direction.
	 */
	private byte IN_OUT_DIRECTION = 0; // 输入输出的方向
	
	/**
	 * NaN marks an active power that has not been set. Compare with Float.isNaN, because NaN is
	 * never equal to itself.
	 */
	private float value_P = Float.NaN; // 线路的有功值
	
	private String cir_Descr; // 线路的描述信息
	private String cir_Id;
	
	private String xfmrDescr;

	public String getXfmrDescr() {
		return xfmrDescr;
	}

	public void setXfmrDescr(String xfmrDescr) {
		this.xfmrDescr = xfmrDescr;
	}

	/**
	 * @return the figCircuitry
	 */
	public FigCircuitry getFigCircuitry() {
		return figCircuitry;
	}

	/**
	 * @param figCircuitry the figCircuitry to set
	 */
	public void setFigCircuitry(FigCircuitry figCircuitry) {
		this.figCircuitry = figCircuitry;
	}

	/**
	 * @return the in_stationInfo
	 */
	public StationInfo getIn_stationInfo() {
		return in_stationInfo;
	}

	/**
	 * @param in_stationInfo the in_stationInfo to set
	 */
	public void setIn_stationInfo(StationInfo in_stationInfo) {
		this.in_stationInfo = in_stationInfo;
	}

	/**
	 * @return the out_stationInfo
	 */
	public StationInfo getOut_stationInfo() {
		return out_stationInfo;
	}

	/**
	 * @param out_stationInfo the out_stationInfo to set
	 */
	public void setOut_stationInfo(StationInfo out_stationInfo) {
		this.out_stationInfo = out_stationInfo;
	}

	/**
	 * @return the iN_OUT_DIRECTION
	 */
	public byte getIN_OUT_DIRECTION() {
		return IN_OUT_DIRECTION;
	}

	/**
	 * @param iN_OUT_DIRECTION the iN_OUT_DIRECTION to set
	 */
	public void setIN_OUT_DIRECTION(byte iN_OUT_DIRECTION) {
		IN_OUT_DIRECTION = iN_OUT_DIRECTION;
	}

	/**
	 * @return the value_P
	 */
	public float getValue_P() {
		return value_P;
	}

	/**
	 * @param value_P the value_P to set
	 */
	public void setValue_P(float value_P) {
		this.value_P = value_P;
	}

	/**
	 * @return the cir_Descr
	 */
	public String getCir_Descr() {
		return cir_Descr;
	}

	/**
	 * @param cir_Descr the cir_Descr to set
	 */
	public void setCir_Descr(String cir_Descr) {
		this.cir_Descr = cir_Descr;
	}

	/**
	 * @return the cir_Id
	 */
	public String getCir_Id() {
		return cir_Id;
	}

	/**
	 * @param cir_Id the cir_Id to set
	 */
	public void setCir_Id(String cir_Id) {
		this.cir_Id = cir_Id;
	}

	/**
	 * 描述潮流的方向
	 */
	public static String getDirectionDescr(int direction) {
		String str1=null;
		String str2=null;
		switch (direction) {
		case IN_DIRECTION:
		case UNKNOWN_DIRECTION:
			str1 = "输入";
			str2 = "首端";
			break;
			
		case OUT_DIRECTION:
			str1 = "输出";
			str2 = "末端";
			break;
			
		case IN_OUT_BALANCE:
			str1 = "平衡";
			str2 = "末端";
			break;

		default:
			str2 = "高压侧";
			break;
		}
		return str2;
		
	}
	
	
	
}
