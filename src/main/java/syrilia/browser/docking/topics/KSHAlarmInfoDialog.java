/*
 * Shows a borderless black alarm-detail dialog with a title row and icon, four action buttons, and
 * four text rows for fault time, type, nature and information source. Static fields hold fonts,
 * colours, sizes and the screen position, and the static initializer overrides them from
 * alarmDialogSetting.properties before any dialog is built. The alarm constructor fetches the five
 * texts from DBUtility, then sizes, places and shows the dialog. initMainPanel and getCenterTable
 * build the components once, with absolute bounds computed from those static sizes. The text
 * fields must be filled before initMainPanel runs, because the labels copy them only at build
 * time.
 */
package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.browser.docking.DBUtility;
import syrilia.util.DRRButton;

import support.SystemConfig;

public class KSHAlarmInfoDialog extends JDialog {
	private JPanel mainPanel = null;
	private JLabel nameLabel = null;
	private JButton pdrAnalysisBtn;
	private JButton alarmButton = null;
	private JButton keepLocateChb = null;
	private JButton sendDataLable = null;
	private JPanel centerPanel = null;
	
	/**
	 * Default fonts and colours; properties keys can replace ctFont, titleFont, btFont,
	 * titleBColor and ctColor, while titleColor and ctBColor have no key and keep these values.
	 */
	private static java.awt.Font ctFont = new Font("黑体", Font.BOLD, 30);
	private static java.awt.Font titleFont = new Font("黑体", Font.BOLD, 40);
	private static java.awt.Color ctColor = new Color(255, 255, 255);
	private static java.awt.Color titleColor = new Color(255, 255, 255);
	private static java.awt.Color ctBColor = Color.BLACK;
	private static java.awt.Color titleBColor = Color.BLACK;
	private static java.awt.Font btFont = new Font("黑体", Font.BOLD, 19);
	
	/**
	 * Filled from the report vector in the alarm constructor; they stay empty with the no-argument
	 * constructor or when the lookup returns nothing.
	 */
	private String titleStr = "", timeCTStr = "", dtypeCTStr = "", dnatureCTStr = "", infoSourceSTStr = "";
	
	/**
	 * Layout sizes in pixels; each can be overridden by a property key of the same name.
	 */
	private static int height = 70;
	private static int width = 20;
	private static int padding = 3;
	private static int leftPadding = 30;
	private static int topPadding = 10;
	private static int titleHeight = 50;
	private static int topLeftPadding = 150;
	private static int cxbtw = 200;
 	private static int zhsjw = 200;
 	private static int btLeftPadding = 20;
 	private static int btCenterPadding = 20;
 	private static int btTopPadding = 0;
 	private static int btW = 100;
 	private static int btH = 50;

 	/**
 	 * zw is the dialog width and zh its height, as they are passed to Dimension(width, height), so
 	 * the defaults give a 1920 by 1080 dialog.
 	 */
 	private static int zh = 1080;
 	private static int zw = 1920;
 	
 	/**
 	 * Screen position, applied by setLocation in the alarm constructor only.
 	 */
 	private static int x = 3840;
 	private static int y = 1080;
 	
	private static Properties properties = SystemConfig.getConfigFileProperties("alarmDialogSetting.properties");
	
	// Each setting overrides its default only when present in the properties file
	static {
		// A missing key makes get return null, and null + "" yields the text "null", which each
		// check below tests for; a value written literally as null is skipped the same way.
		String ctFo = (String) properties.get("ctFont")+"";
		String titleFo = (String) properties.get("titleFont")+"";
		String btFo = (String) properties.get("btFont")+"";
		String titleBC = (String) properties.get("titleBColor")+"";
		String ctC = (String) properties.get("ctColor")+"";
		String width = (String) properties.get("zh")+"";
		String height = (String) properties.get("zw")+"";
		String width1 = (String) properties.get("topPadding")+"";
		String height1 = (String) properties.get("titleHeight")+"";
		String width2 = (String) properties.get("topLeftPadding")+"";
		String height2 = (String) properties.get("btLeftPadding")+"";
		String width3 = (String) properties.get("btTopPadding")+"";
		String height3 = (String) properties.get("btW")+"";
		String width4 = (String) properties.get("btH")+"";
		String width6 = (String) properties.get("cxbtw")+"";
		String height6 = (String) properties.get("zhsjw")+"";
		String height7 = (String) properties.get("height")+"";
		String width7 = (String) properties.get("width")+"";
		String leftPadding = (String) properties.get("padding")+"";
		String btCenterPadding = (String) properties.get("leftPadding")+"";
		String zx = (String) properties.get("x")+"";
		String zy = (String) properties.get("y")+"";
		String btCP = (String) properties.get("btCenterPadding")+"";
		// Font values are "name,style,size" and colour values "r,g,b"; fewer parts or a
		// non-integer part throws here, and because this is a static initializer the class then
		// fails to load.
		if(!ctFo.equals("null")) {
			String[] split = ctFo.split(",");
			ctFont = new Font(split[0],Integer.valueOf(split[1]),Integer.valueOf(split[2]));
		}
		if(!titleFo.equals("null")) {
			String[] split = titleFo.split(",");
			titleFont = new Font(split[0],Integer.valueOf(split[1]),Integer.valueOf(split[2]));
		}
		if(!btFo.equals("null")) {
			String[] split = btFo.split(",");
			btFont = new Font(split[0],Integer.valueOf(split[1]),Integer.valueOf(split[2]));
		}
		if(!titleBC.equals("null")) {
			String[] split = titleBC.split(",");
			titleBColor = new Color(Integer.valueOf(split[0]),Integer.valueOf(split[1]),Integer.valueOf(split[2]));
		}
		if(!ctC.equals("null")) {
			String[] split = ctC.split(",");
			ctColor = new Color(Integer.valueOf(split[0]),Integer.valueOf(split[1]),Integer.valueOf(split[2]));
		}
		// Each key sets the static field of the same name, whatever the local variable holding it
		// is called.
		if(!width.equals("null")) {
			KSHAlarmInfoDialog.zh = Integer.valueOf(width);
		}
		if(!height.equals("null")) {
			KSHAlarmInfoDialog.zw = Integer.valueOf(height);
		}
		if(!width1.equals("null")) {
			KSHAlarmInfoDialog.topPadding = Integer.valueOf(width1);
		}
		if(!height1.equals("null")) {
			KSHAlarmInfoDialog.titleHeight = Integer.valueOf(height1);
		}
		if(!width2.equals("null")) {
			KSHAlarmInfoDialog.topLeftPadding = Integer.valueOf(width2);
		}
		if(!height2.equals("null")) {
			KSHAlarmInfoDialog.btLeftPadding = Integer.valueOf(height2);
		}
		if(!width3.equals("null")) {
			KSHAlarmInfoDialog.btTopPadding = Integer.valueOf(width3);
		}
		if(!height3.equals("null")) {
			KSHAlarmInfoDialog.btW = Integer.valueOf(height3);
		}
		if(!width4.equals("null")) {
			KSHAlarmInfoDialog.btH = Integer.valueOf(width4);
		}
		if(!width6.equals("null")) {
			KSHAlarmInfoDialog.cxbtw = Integer.valueOf(width6);
		}
		if(!height6.equals("null")) {
			KSHAlarmInfoDialog.zhsjw = Integer.valueOf(height6);
		}
		if(!height7.equals("null")) {
			KSHAlarmInfoDialog.height = Integer.valueOf(height7);
		}
		if(!width7.equals("null")) {
			KSHAlarmInfoDialog.width = Integer.valueOf(width7);
		}
		if(!leftPadding.equals("null")) {
			KSHAlarmInfoDialog.padding = Integer.valueOf(leftPadding);
		}
		if(!btCenterPadding.equals("null")) {
			KSHAlarmInfoDialog.leftPadding = Integer.valueOf(btCenterPadding);
		}
		if(!zx.equals("null")) {
			KSHAlarmInfoDialog.x = Integer.valueOf(zx);
		}
		if(!zy.equals("null")) {
			KSHAlarmInfoDialog.y = Integer.valueOf(zy);
		}
		if(!btCP.equals("null")) {
			KSHAlarmInfoDialog.btCenterPadding = Integer.valueOf(btCP);
		}
	}
 	
 	
	/**
	 * Builds and shows the dialog with empty texts, without setting a position or keeping it on
	 * top; main uses this form.
	 */
	public KSHAlarmInfoDialog() {
		this.setSize(new Dimension(zw, zh));
		this.setBackground(Color.black);
		this.setUndecorated(true);
		this.getContentPane().add(initMainPanel());
		this.setVisible(true);
	}
	
	public KSHAlarmInfoDialog(String alarmName, String alarmCode) {
		// Indices 0 to 4 are read as title, time, type, nature and source, so a non-empty vector
		// needs at least five entries or get throws ArrayIndexOutOfBoundsException; a null or
		// empty result leaves every text empty.
		Vector vector = DBUtility.getAlarmSimpleReport(alarmName, alarmCode);
		if(vector != null && vector.size()>0) {
			titleStr = vector.get(0).toString();
			timeCTStr = vector.get(1).toString();
			dtypeCTStr = vector.get(2).toString();
			dnatureCTStr = vector.get(3).toString();
			infoSourceSTStr = vector.get(4).toString();
		}
		
		// The texts are already set here, which matters because initMainPanel copies them into
		// labels only once.
		this.setLocation(x, y);
		this.setAlwaysOnTop(true);
		this.setSize(new Dimension(zw, zh));
		this.setBackground(Color.black);
		this.setUndecorated(true);
		this.getContentPane().add(initMainPanel());
		this.setVisible(true);
	}
	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel initMainPanel() {
		// Built lazily, so repeated calls return the same panel; the null layout means every child
		// needs explicit bounds, as the centre panel has.
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(null);
			mainPanel.setBackground(Color.black);
			mainPanel.add(getCenterTable());
		}
		return mainPanel;
	}
	/**
	 * Places every component at absolute coordinates derived from the static sizes, and like
	 * initMainPanel builds only on the first call.
	 */
	private Component getCenterTable() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(null);
			centerPanel.setBackground(Color.black);
			centerPanel.setBounds(0, 0, zw, zh);
			
			nameLabel = new JLabel("12312321421421");
			nameLabel.setFont(titleFont);
			// The text given to the constructor is replaced here by titleStr.
			nameLabel.setText(titleStr);
			nameLabel.setBounds(topLeftPadding, topPadding, zw, titleHeight);
			nameLabel.setForeground(titleColor);
			nameLabel.setIcon(new ImageIcon(KSHAlarmInfoDialog.class.getResource("/syrilia/browser/docking/images/闪烁33.png")));
			nameLabel.setBackground(titleBColor);
			
			// The buttons sit just under the title; with defaults 0 + 10 + 50 gives a top of 60.
			int btTotpPadding = btTopPadding + topPadding + titleHeight;
			pdrAnalysisBtn = new DRRButton("打开厂站");
			pdrAnalysisBtn.setForeground(Color.WHITE);
			pdrAnalysisBtn.setBackground(Color.BLACK);
			pdrAnalysisBtn.setFont(btFont);
			// Buttons run left to right with btCenterPadding gaps: with defaults their x positions
			// are 40, 160, 280 and 500, the first two btW wide and the last two cxbtw and zhsjw
			// wide, so the row ends at 700.
			pdrAnalysisBtn.setBounds(btLeftPadding+btCenterPadding, btTotpPadding, btW, btH);
			
			alarmButton = new DRRButton("告警确认");
			alarmButton.setForeground(Color.WHITE);
			alarmButton.setBackground(Color.BLACK);
			alarmButton.setFont(btFont);
			alarmButton.setBounds(btLeftPadding+btCenterPadding*2+btW, btTotpPadding, btW, btH);

			keepLocateChb = new DRRButton("持续定位");
			keepLocateChb.setFont(btFont);
			keepLocateChb.setBackground(Color.BLACK);
			keepLocateChb.setForeground(Color.WHITE);
			keepLocateChb.setBounds(btLeftPadding+btCenterPadding*3+btW*2, btTotpPadding, cxbtw, btH);

			sendDataLable = new DRRButton("召唤数据");
			sendDataLable.setFont(btFont);
			sendDataLable.setBackground(Color.BLACK);
			sendDataLable.setForeground(Color.WHITE);
			sendDataLable.setBounds(btLeftPadding+btCenterPadding*4+btW*2+cxbtw, btTotpPadding, zhsjw, btH);
			

			// Text rows start below the buttons, at 60 + 50 = 110 with defaults; each row adds
			// height, so the rows begin at y 113, 183 and 253.
			int grzstotpPadding = btTotpPadding + btH;
			JLabel fatimes = new JLabel("故障时间:    " + timeCTStr);
			// Full-width rows span zw - width, 1900 pixels with defaults.
			fatimes.setBounds(leftPadding, padding + grzstotpPadding, zw-width, height);
			fatimes.setFont(ctFont);
			fatimes.setForeground(ctColor);
			fatimes.setBackground(ctBColor);
			
			JLabel gzlx = new JLabel("故障类型:  " + dtypeCTStr);
			gzlx.setBounds(leftPadding, height + padding + grzstotpPadding, (zw-width)/2, height);
			gzlx.setFont(ctFont);
			gzlx.setForeground(ctColor);
			gzlx.setBackground(ctBColor);

			JLabel gzxz = new JLabel("故障性质:  " + dnatureCTStr);
			// The nature label shares the type row, starting at half the row width plus twice
			// leftPadding, 950 + 60 = 1010 with defaults.
			gzxz.setBounds((zw-width)/2 + leftPadding*2, height + padding + grzstotpPadding, (zw-width)/2, height);
			gzxz.setFont(ctFont);
			gzxz.setForeground(ctColor);
			gzxz.setBackground(ctBColor);

			JLabel xxly = new JLabel("信息来源:    " + infoSourceSTStr);
			xxly.setBounds(leftPadding, height*2 + padding + grzstotpPadding, zw-width, height);
			xxly.setFont(ctFont);
			xxly.setForeground(ctColor);
			xxly.setBackground(ctBColor);

			
			centerPanel.add(nameLabel);
			centerPanel.add(pdrAnalysisBtn);
			centerPanel.add(alarmButton);
			centerPanel.add(keepLocateChb);
			centerPanel.add(sendDataLable);
			
			centerPanel.add(fatimes);
			centerPanel.add(gzlx);
			centerPanel.add(gzxz);
			centerPanel.add(xxly);
		}
		return centerPanel;
	}
	
	
	/**
	 * Opens the no-argument dialog, which shows the layout with empty texts.
	 */
	public static void main(String[] args) {
		new KSHAlarmInfoDialog();
	}
}
