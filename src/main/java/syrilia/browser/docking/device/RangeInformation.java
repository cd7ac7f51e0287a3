/*
 * A titled panel listing fault-ranging results, one numbered block per RangingInfoBean. Each block
 * holds four label rows: line name with length, fault time, the first station name, and tower
 * position. Fault time is built from a seconds timestamp plus a separate millisecond count and
 * written with Chinese date-unit words.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.kdmmi.QuaquaManager;

/**
 * 测距信息
 *
 */
public class RangeInformation extends JComponent {
	
	/**
	 * Appended after the caller's text, so setTitle("1") sets the border title to "1、测距信息".
	 */
	private String DEFAULT_TITLE = "、测距信息";
	/**
	 * Each instance has its own border, so setTitle retitles only this panel;
	 * initComponent may also replace it with a gray border for plaf style 3.
	 */
	public TitledBorder border = BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "", TitledBorder.DEFAULT_JUSTIFICATION,
			TitledBorder.DEFAULT_POSITION, new Font("宋体", Font.BOLD, 16));
	
	Box box = Box.createVerticalBox();
	public RangeInformation() {
		super();
		
		initComponent();
	}

	private void initComponent() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		if (QuaquaManager.getPlafStyle() == 3) {
			border = GrayTitleBorder.createTitleBorder();
		}
		setBorder(border);
		add(box);
	}
	
	public void setTitle(String title) {
		border.setTitle(title + DEFAULT_TITLE);
	}
	
	/**
	 * Blocks are appended to the existing box and numbering restarts at 1 on each call, so a
	 * second call adds a second list starting again at 1.
	 */
	public void setRangeInfo(ArrayList<RangingInfoBean> infoBeans) {
		
		if(infoBeans == null) return;
		
		int order = 1;
		for (RangingInfoBean rangingInfoBean : infoBeans) {
		
			String name = order + "、线路名称：";
			String dis = "   线路长度(km):";
			String faultTime = "   故障时间：";
			String wh = "   维护局：";
			String st = "   杆塔位置：";
			JLabel lineNameL = new JLabel(name);
			JLabel disL = new JLabel(dis);
			JLabel faultTimeL = new JLabel(faultTime);
			JLabel whL = new JLabel(wh);
			JLabel stL = new JLabel(st);
			//数据
			JLabel lineName = new JLabel(rangingInfoBean.getDevDescr());
			JLabel lineLength = new JLabel(rangingInfoBean.getLineLength());
			JLabel faultTimeI = new JLabel(getDate(rangingInfoBean.getOccurTime(),rangingInfoBean.getMsec()));
			JLabel whlI = new JLabel(rangingInfoBean.getFirstStationName());
			JLabel stIL = new JLabel(rangingInfoBean.getTowerPosition());
			
			//1.	
			Box line = Box.createHorizontalBox();
			line.add(lineNameL);
			line.add(lineName);
			line.add(Box.createHorizontalGlue());
			line.add(disL);
			line.add(lineLength);
			line.add(Box.createHorizontalGlue());
			
			//2.
			Box fTime = Box.createHorizontalBox();
			fTime.add(faultTimeL);
			fTime.add(faultTimeI);
			fTime.add(Box.createHorizontalGlue());
			
			//3.
			Box wH = Box.createHorizontalBox();
			wH.add(whL);
			wH.add(whlI);
			wH.add(Box.createHorizontalGlue());
			
			//4.
			Box sT = Box.createHorizontalBox();
			sT.add(stL);
			sT.add(stIL);
			sT.add(Box.createHorizontalGlue());
			
			box.add(line);
			box.add(Box.createVerticalStrut(5));
			box.add(fTime);
			box.add(Box.createVerticalStrut(5));
			box.add(wH);
			box.add(Box.createVerticalStrut(5));
			box.add(sT);
			box.add(Box.createVerticalStrut(5));
			
			order++;
		}
	}
	
	private String getDate(long timeS,long milliSecond) {
		
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		//时间戳值×1000表示的是毫秒
		String result = simpleDateFormat.format(new Date(timeS * 1000L));
		// The millisecond count is joined directly after "秒" with no separator, e.g. 250 gives
		// "...秒250毫秒".
		result = getChangDate(result)  + milliSecond + "毫秒";
		return result;
	}
	
	public String getChangDate(String result) {
		
		// The input must be "date time" with "-" and ":" separators, as produced by getDate;
		// "A-B-C D:E:F" becomes "A年 B月 C日 D时 E分 F秒".
		if(result.trim().length() == 0)return "";
		String s = result;
		String s1[] = s.split(" ");
		String s2 = s1[0];
		String s3 = s1[1];
		String sz1[] = s2.split("-");
		String sz2[] = s3.split(":");
		String returnDate = sz1[0] + "年" + " "+ sz1[1] + "月" + " " + sz1[2] + "日"+" "+ sz2[0] + "时"+ " " + 
				sz2[1] + "分"+" "  + sz2[2]+ "秒";
		return returnDate;
	} 

}
