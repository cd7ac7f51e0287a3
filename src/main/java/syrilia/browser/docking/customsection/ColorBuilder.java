/*
 * Produces palettes of RGB colours held as "r,g,b" strings. A ColorBuilder maps a kind code to a
 * colour total, and getColor walks pairs of low and high component values that move towards the
 * middle, emitting six mixed triples per pair. createPaint and createColor pick the kind from a
 * requested count and turn those strings into Color objects. getSectionColor separately loads a
 * fixed list from a resource file once and caches it in a static list shared by all callers.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 通过两个简单的数字和定制的颜色数量生成特定的颜色
 * 默认是生成颜色集合是按照组合的Rgb值
 */
public class ColorBuilder {
    //自定义的序列号
    private static final long serialVersionUID = 8346288246730376042L;
    //颜色分量的最大值
    private final int maxValue = 255;
    //颜色分量的最小值
    private final int minValue = 0;
    //规定最多8个数字
    private final int numberCount = 8;
    //定制的颜色的总数
    private int sumOfAllKindsOfColor;     
    //分割符，将Rgb值分开
    private static final String delim = ",";
    //定义最小的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_8 = 1;
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_16 = 2; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_24 = 3; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_32 = 4; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_40 = 5; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_48 = 6; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_56 = 7; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_64 = 8; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_128 = 9; 
    //定义的颜色数，根据系统常用的颜色
    public static final byte COLOR_KINDS_256 = 10; 
    
    /*
     *  将定制的颜色值赋值 
     */
    private void initColorKinds(int kindOfDefinedColor){
    	// Kinds 1 to 8 give 8 times the kind, so 3 gives 24; 9 and 10 give 128 and 256; any other
    	// value, including 0, gives 8.
    	switch(kindOfDefinedColor){
    		case COLOR_KINDS_8:
    			this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_8);
    			break;
	    	case COLOR_KINDS_16:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_16);
	    		break;
	    	case COLOR_KINDS_24:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_24);
	    		break;
	    	case COLOR_KINDS_32:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_32);
	    		break;
	    	case COLOR_KINDS_40:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_40);
	    		break;
	    	case COLOR_KINDS_48:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_48);
	    		break;
	    	case COLOR_KINDS_56:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_56);
	    		break;
	    	case COLOR_KINDS_64:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_64);
	    		break;
	    	case COLOR_KINDS_128:
	    		this.setSumOfAllKindsOfColor(128);
	    		break;
	    	case COLOR_KINDS_256:
	    		this.setSumOfAllKindsOfColor(256);
	    		break;
	    	default:
	    		this.setSumOfAllKindsOfColor(8 * COLOR_KINDS_8);
	    	
    	}
    }
    /*
     * 设置定制的颜色总数
     */
    private void setSumOfAllKindsOfColor(int numberOfColor){
    	sumOfAllKindsOfColor = numberOfColor;
    }
    /*
     * 获取定制的颜色总数
     */
    private int getSumOfAllKindsOfColor(){
    	return this.sumOfAllKindsOfColor;
    }
    
    /**
     * The argument is a kind code from the COLOR_KINDS constants, not a colour count.
     */
    public ColorBuilder(int numberOfColor){
    	//预初始化颜色的种类数
    	initColorKinds(numberOfColor);
    }
    /*
     * 默认初始化，初始化颜色数（根据系统常用的颜色）
     */
    public ColorBuilder(){
    	this(COLOR_KINDS_8);
    }
    
    /*
     * 获取定义好的颜色组合
     */
    public List getColor(){
    	List listOfRGB = new ArrayList();
    	//公式：（最大值-最小值）* 8 / 定制颜色总数 / 2
    	int _cal =  255 * 8 /getSumOfAllKindsOfColor() / 2;
    	// There is one pair per 8 colours in the total, and each pair yields 6 strings, so the
    	// list holds three quarters of the total, e.g. 12 entries for 16 and 192 for 256.
    	for (int i = 0;i < getSumOfAllKindsOfColor()/8;i ++){
    		Vector vector = this
					.permutationAndCombinationBySpecifiedTwoNumber(
							minValue + i * _cal, maxValue - i * _cal);
    		for(int p = 0;p < vector.size(); p++){
    			
    			listOfRGB.add(vector.get(p).toString());
    		}
    	}
    	
    	return listOfRGB;
    }
    
    /*
     * 对两个定制的数字进行排列组合
     */
    private Vector permutationAndCombinationBySpecifiedTwoNumber(int minColourNum,int maxColourNum){
    	String lowValue = String.valueOf(minColourNum);
    	String highValue = String.valueOf(maxColourNum);
    	String lowHighHigh = null;
    	String highHighLow = null;
    	String highLowLow = null;
    	String lowHighLow = null;
    	String highLowHigh = null;
    	String lowLowHigh = null;
    	String lowLowLow = null;
    	// Only the six triples that mix both values are added, in the order low-low-high,
    	// low-high-low, high-low-low, high-high-low, high-low-high, low-high-high; with (0,255)
    	// the first is "0,0,255".
    	Vector v = new Vector();
    	lowLowLow = lowValue + delim + lowValue + delim + lowValue;
    	lowLowHigh = lowValue + delim + lowValue + delim + highValue;
    	lowHighLow =lowValue + delim + highValue + delim + lowValue;
    	highLowLow = highValue + delim + lowValue + delim + lowValue;
    	highHighLow =  highValue + delim + highValue + delim + lowValue;
    	highLowHigh =  highValue + delim + lowValue + delim + highValue;
    	lowHighHigh = lowValue + delim + highValue + delim + highValue;
    	v.add(lowLowHigh);
    	v.add(lowHighLow);
    	v.add(highLowLow);
    	v.add(highHighLow);
    	v.add(highLowHigh);
    	v.add(lowHighHigh);
    	return v;
    }
    
    /*
     * 根据符合格式的字符串生成Color实例对象
     */
    public static Color getColorByTheFormatString(String colorRgb){
    	//获取字符串
    	StringTokenizer st = new StringTokenizer(colorRgb,delim);
    	// Only the first three comma-separated tokens are read, each trimmed. Fewer tokens throw
    	// NoSuchElementException, non-integers throw NumberFormatException, and components outside
    	// 0 to 255 make the Color constructor throw IllegalArgumentException.
    	int red = Integer.parseInt(st.nextToken().trim());
    	int green = Integer.parseInt(st.nextToken().trim());
    	int blue = Integer.parseInt(st.nextToken().trim());
    	Color color = new Color(red,green,blue);
    	return color;
    }
    
    /*
     * 根据Color对象按照特定的格式生成字符串
     */
    public static String getFormatStringByTheColor(Color color){
    	//获取Rgb值
    	int red = color.getRed();
    	int green = color.getGreen();
    	int blue = color.getBlue();
    	// The output uses the format getColorByTheFormatString reads, e.g. pure red becomes
    	// "255,0,0"; alpha is dropped.
    	return String.valueOf(red) + delim + String.valueOf(green) + delim + String.valueOf(blue);
    }
    
    
    //根据给定的颜色数量生成对应数量的颜色
    public static Paint[] createPaint(int numColor){
    	// A numColor of 0 still builds a palette but returns an empty array; a negative count
    	// throws NegativeArraySizeException.
    	Paint[] mColors = new Paint[numColor];
    	int i = 0;
    	// Each ColorBuilder kind gives 6 list entries. x is numColor/6 rounded up, so for example
    	// 10 gives kind 2, which is 12 list entries, enough for the 10 requested. Kinds above 10
    	// fall back to 6 entries, so the colours are then reused in turn.
    	int j = 6;
    	int x = 0;
    	if(numColor % j == 0){
    		x = numColor/j;
    	}else{
    		x = numColor/j + 1;
    	}
    	
    	ColorBuilder cb = new ColorBuilder(x);
    	List list = cb.getColor();
    	for(i = 0;i < numColor;i++){
    		// The modulo wraps around the list when it is shorter than numColor. Each entry is a
    		// GradientPaint from the colour to white, with both of its points at the origin.
    		Color c = getColorByTheFormatString(list.get(i % list.size()).toString());
    		mColors[i] = new GradientPaint(0f, 0f,
    				c, 0f, 0f,
    				Color.white);
    	}
    	return mColors;    	
    }
    
    //根据给定的颜色数量生成对应数量的颜色
    public static Color[] createColor(int numColor){
    	Color[] mColors = new Color[numColor];
    	int i = 0;
    	// Same rounding as createPaint: x is numColor/6 rounded up, and the colours are reused in
    	// turn when getColor returns fewer than numColor entries.
    	int j = 6;
    	int x = 0;
    	if(numColor % j == 0){
    		x = numColor/j;
    	}else{
    		x = numColor/j + 1;
    	}
    	
    	ColorBuilder cb = new ColorBuilder(x);
    	List list = cb.getColor();
    	for(i = 0;i < numColor;i++){
    		Color c = getColorByTheFormatString(list.get(i % list.size()).toString());
    		mColors[i] = c;
    	}
    	return mColors;    	
    }

    /**
     * The cache filled by getSectionColor. Callers receive this same list, so any change to it or
     * to its beans is seen by every later caller.
     */
    static List<ColorBean> colorList= new ArrayList<ColorBean>();

    
    public static List<ColorBean> getSectionColor(){
    	// Loading runs only while the list is empty, so a resource with no lines is read again on
    	// every call.
    	if(colorList.isEmpty()){
    		BufferedReader reader = new BufferedReader(new InputStreamReader(ColorBuilder.class.getResourceAsStream("sectioncolor.txt")));
    		String line="";
			try {
				int i=0;
				while ((line = reader.readLine()) != null) {
					ColorBean colorBean = new ColorBean();
					// Post-increment gives ids "0", "1", and so on in line order, matching each
					// bean's index in the list.
					colorBean.setId(i+++"");
					colorBean.setColorStr(line);
					colorBean.setIsemploy(false);
					colorList.add(colorBean);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}	
		return colorList;
    	
    }
    
    /**
     * One colour from the section colour resource: its line text, an index-based id, and an
     * isemploy flag that loading sets to false.
     */
    public static class ColorBean implements Serializable{
    	private String id;
    	private String colorStr;
    	private boolean isemploy;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getColorStr() {
			return colorStr;
		}
		public void setColorStr(String colorStr) {
			this.colorStr = colorStr;
		}
		public boolean isIsemploy() {
			return isemploy;
		}
		public void setIsemploy(boolean isemploy) {
			this.isemploy = isemploy;
		}
		    	
    }
    
    
    /**
     * 测试用例
     */
    public static void main(String[] args){
    	// Demo window with one label per loaded colour; each label gets a random background rather
    	// than the loaded colour string.
    	List<ColorBean> colors=getSectionColor();
    	
    	JFrame frame = new JFrame();
    	JPanel labelPanel = new JPanel();
    	labelPanel.setLayout(new BoxLayout(labelPanel,BoxLayout.Y_AXIS));
    	JScrollPane jp=null;
		jp =new JScrollPane(labelPanel);
		jp.setPreferredSize(new Dimension(200, 200));
    	Dimension size = new Dimension(100,20);
    	for(int i=0;i<colors.size();i++){
            JLabel label = new JLabel("           ");
            label.setPreferredSize(size);
            label.setOpaque(true);
            System.err.println(colors.get(i).getId());
            Random r = new Random();
			// m ranges from 0 to 244 plus n from 0 to 9, so at most 253; o and p range from 0 to
			// 254, all within Color's limits.
			int m = r.nextInt(245);
			int n = (int) (r.nextInt(10) * Math.random());
			m+=n;
            int o = r.nextInt(255);
            int p = r.nextInt(255);
            label.setBackground(new Color(m, o, p)) ;
        	labelPanel.add(label);
    	}
    	
    	frame.getContentPane().add(jp);
    	
    	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	frame.pack();
    	frame.setVisible(true);
    }
    
    
    
}
