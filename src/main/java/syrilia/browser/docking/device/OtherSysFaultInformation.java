/*
 * Lists alarms from other systems as numbered blocks in a titled vertical panel. Each bean becomes
 * five label lines: occurrence time, receive time, description, sending system and source
 * application. The two times are turned from epoch seconds into year-month-day-hour-minute-second
 * text. The panel starts empty, and setOtherSysFaultBean replaces the whole list and rebuilds the
 * inner box.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

/**
 * 其他系统简报
 */
public class OtherSysFaultInformation extends JComponent{
	/**
	 * Suffix that setTitle appends to the caller's text.
	 */
	private String DEFAULT_TITLE = "、其他系统信息";
	
	/**
	 * Each instance has its own border, so setTitle retitles only this panel.
	 */
	public final TitledBorder border = BorderFactory.createTitledBorder(
    		BorderFactory.createEtchedBorder(
    				Color.lightGray, Color.darkGray), "",
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                            new java.awt.Font("宋体", Font.BOLD, 16 ));
	
	/**
	 * Starts empty, so the constructor's call to addBox adds nothing.
	 */
	List<OtherSysFaultBean>  beanList = new ArrayList<OtherSysFaultBean>();
	
	/**
	 * The only child of this component; all entries go into it so that a refresh can clear and
	 * refill it without touching the border or layout.
	 */
	Box box = Box.createVerticalBox();
	
	/**
	 * @param list 故障简报的另外一部分 即 其他系统信息
	 */
	public void setOtherSysFaultBean(List<OtherSysFaultBean>  list){
		// A null list throws in addBox; an empty list leaves the panel blank.
		this.beanList = list;
		box.removeAll();
		addBox(list);
		// revalidate and repaint are needed because the children change after the panel may
		// already be on screen.
		box.revalidate();
		box.repaint();
	}
	
	public OtherSysFaultInformation(){
		initComponent();
	}

	private void initComponent() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(border);
        addBox(beanList);
        this.add(box);
	}
	
	private void addBox(List<OtherSysFaultBean>  list){
		// count numbers the entries from 1 in list order, giving captions such as "1、故障时间：" and
		// "2、故障时间：".
		int count = 1;
		for (OtherSysFaultBean otherSysFaultBean : list) {
			JLabel title1 = new JLabel(count + "、故障时间：");
	        JLabel title2 = new JLabel("   接收时间：");
	        JLabel title3 = new JLabel("   故障描述：");
	        JLabel title4 = new JLabel("   发送系统：");
	        JLabel title5 = new JLabel("   告警源应用：");

	        String occurTime = otherSysFaultBean.getOccurTime();
	        String recvTime = otherSysFaultBean.getRecvTime();
	        String faultDscr = otherSysFaultBean.getFaultDescr();
	        String sourceSystem = otherSysFaultBean.getSourceSystem();
	        String AppDescr = otherSysFaultBean.getAppDescr();
	        
	        // Both times must be decimal strings; null or other text throws NumberFormatException
	        // and stops the rebuild partway, and the entries added so far stay in the box.
	        JLabel content1 = new JLabel(getDate(Long.parseLong(occurTime)));
	        JLabel content2 = new JLabel(getDate(Long.parseLong(recvTime)));
	        JLabel content3 = new JLabel(faultDscr);
	        JLabel content4 = new JLabel(sourceSystem);
	        JLabel content5 = new JLabel(AppDescr);
	     
	        // Each line holds a caption and its value, and trailing glue keeps them left-aligned.
	        Box box1 = Box.createHorizontalBox();
	        box1.add(title1);
	        box1.add(content1);
	        box1.add(Box.createHorizontalGlue());
	        
	        Box box2 = Box.createHorizontalBox();
	        box2.add(title2);
	        box2.add(content2);
	        box2.add(Box.createHorizontalGlue());
	        
	        Box box3 = Box.createHorizontalBox();
	        box3.add(title3);
	        box3.add(content3);
	        box3.add(Box.createHorizontalGlue());
	        
	        Box box4 = Box.createHorizontalBox();
	        box4.add(title4);
	        box4.add(content4);
	        box4.add(Box.createHorizontalGlue());
	        
	        Box box5 = Box.createHorizontalBox();
	        box5.add(title5);
	        box5.add(content5);
	        box5.add(Box.createHorizontalGlue());
	        
	        Box abox = Box.createVerticalBox();
	        abox.add(box1);
	        abox.add(Box.createVerticalStrut(5));
	        abox.add(box2);
	        abox.add(Box.createVerticalStrut(5));
	        abox.add(box3);
	        abox.add(Box.createVerticalStrut(5));
	        abox.add(box4);
	        abox.add(Box.createVerticalStrut(5));
	        abox.add(box5);
	        
	        this.box.add(abox);
	        // A 5-pixel gap separates one alarm block from the next.
	        this.box.add(Box.createVerticalStrut(5));
			count++;
		}

	}
	

	/**
	 * 设置标题
	 *@param title
	 */
	public void setTitle(String title){
		border.setTitle(title + DEFAULT_TITLE);
	}
	
	/**
	 * 时间转换
	 * @param time 以秒为单位的时间
	 * @return 标准时间格式
	 */
	private String getDate(long time){
        // Uses the default time zone; the input is multiplied by 1000 because it is in seconds and
        // Date expects milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strOccurTime = sdf.format(new Date(time *1000));
        return getChangDate(strOccurTime);
    }
	/**
	 * 输入标准类型时间返回XX年XX月 XX日 XX时XX分XX秒类型时间
	 * @param str	时间str
	 * @return
	 */
    public String getChangDate(String str){
        // Blank input returns this empty string. Otherwise the input must be "date time" with
        // three dash parts and three colon parts, or ArrayIndexOutOfBoundsException is thrown. For
        // example, text shaped Y-M-D h:m:s becomes "Y年 M月 D日 h时 m分 s秒", with a space between the
        // units.
        String returnString = "";
        if(str.trim().length()!=0){
            String[] mourStrings = str.split(" ");
            String daytime = mourStrings[0];
            String timeofDay = mourStrings[1];
            String year = daytime.split("-")[0];
            String month = daytime.split("-")[1];
            String day = daytime.split("-")[2];
            String hour = timeofDay.split(":")[0];
            String minute = timeofDay.split(":")[1];
            String second = timeofDay.split(":")[2];
            returnString = year + "年" + " "
                    + month + "月" + " " + day + "日" + " " + hour + "时" + " "
                    + minute + "分" + " " + second + "秒";
        }
        return returnString;
    }
}
