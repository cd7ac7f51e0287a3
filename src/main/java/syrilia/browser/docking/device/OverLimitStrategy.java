/*
 * A panel that shows one five-column table of adjustment rows for a strategy item, wrapped in a
 * bordered scroll pane. The rows come as an InformationBean loaded through DBUtility and cached
 * per StrategyBoxItem, so each item hits the database at most once after a successful load. At
 * construction the first item in the list fills the table. changeSelect is meant to load another
 * item's bean on a SwingWorker and then push it into the table. The nested StrategyBoxItem and
 * LimitRowItem are fluent data holders built through their static getItem factories.
 */
package syrilia.browser.docking.device;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.kdmmi.QuaquaManager;

import syrilia.browser.docking.DBUtility;

import support.SystemConfig;

/**
 * 功能描述：超限策略表格面板
 */
public class OverLimitStrategy extends JComponent {

	/**
	 * Header order must match the field order that LimitRowItem.getFields returns, because the
	 * table maps column i to field i.
	 */
	private static final String[] columns = {"调整设备名称","调整量","量测值","可调整上限值","可调整下限值",};

	/**
	 * The trailing +"" turns a missing property into the text "null", which then fails the "1"
	 * check below and selects the light style.
	 */
	private String   themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor")+"";
	private WiseTable<LimitRowItem> table = new WiseTable<>(columns);
	
	//InformationBean的缓存
	private Map<StrategyBoxItem,InformationBean<LimitRowItem>> cache = new HashMap<>();
	
	/**
	 * Written by the background task in changeSelect and read when results are processed;
	 * initComponent uses its own local variable instead.
	 */
	private InformationBean<LimitRowItem> bean = null;

	public OverLimitStrategy(List<StrategyBoxItem> boxItems) {
		super();
		initComponent(boxItems);
		initActions();
	}
	
	/**
	 * 初始化本面板的所有组件
	 * @param boxItems 
	 */
	private  void initComponent(List<StrategyBoxItem> boxItems) {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		Box verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(5));
		
		// With a null or empty list the table is left without any bean and shows only its headers.
		if(boxItems != null && boxItems.size() > 0) {
			/*
			 * 默认选择第一个，填充表格
			 * 通过二级目录来获取InformationBean，
			 * 如果cache里面存在，就不需要去读取数据库
			 */
			InformationBean<LimitRowItem> bean = getBean(boxItems.get(0));
			table.setInformationBean(bean);
			// Column widths are fixed again after each new bean, because the content decides how
			// wide each column should be.
			WiseTable.TableUtilities.fixTableColumnWidth(table, 0);
			
		}
		
		JScrollPane scrollPane = new JScrollPane(table);
		
		// Only the value "1" selects the dark viewport with a light-gray frame; any other value
		// falls to the light style.
		if(themeDebugColor != null && !themeDebugColor.equals("") && (themeDebugColor.equals("1")) ) {  
			 scrollPane.getViewport().setBackground(Color.BLACK);
			 scrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 2));
       }else{
       	 // Only the white background depends on the plaf style check; the black 2-pixel border is
       	 // set in every non-debug case.
       	 if( QuaquaManager.getPlafStyle()!= 3 ) scrollPane.getViewport().setBackground(Color.WHITE);	                              
       		 scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
       }
		
		Box scpHBox = Box.createHorizontalBox();
		scpHBox.add(scrollPane);
		add(verticalBox);
		// The negative strut pulls the scroll box up by 2 pixels against the top spacer box.
		add(Box.createVerticalStrut(-2));
		add(scpHBox);
	}
	
	/**
	 * 二级目录下拉框发生改变之后，
	 * 通过对应的StrategyBoxItem对象取得相应的InformationBean<LimitRowItem>并显示到表格
	 * @param item 改变的二级目录对应的StrategyBoxItem对象
	 */
	private void changeSelect(StrategyBoxItem item) {
		
		new SwingWorker<String, String>() {

			@Override
			protected String doInBackground() throws Exception {
				
				bean = getBean(item);
				
				return "Done";
			}

			@Override
			protected void done() {
			}

			@Override
			protected void process(List<String> chunks) {
				
				if(bean == null) return;
				table.setInformationBean(bean);				
				WiseTable.TableUtilities.fixTableColumnWidth(table, 0);
			}
		};
		
	}
	
	/**
	 * 添加自定义的监听器
	 */
	private void initActions() {
		
		
	}
	
	/**
	 * 从缓存中取得相应的InformationBean,
	 * 如果缓存里面没有相应的InformationBean,
	 * 重新查询数据库，并且在缓存中保存
	 * @param item
	 * @return
	 */
	private InformationBean<LimitRowItem> getBean(StrategyBoxItem item) {

		// A cached entry is returned at once; a failed load (null) is never stored, so the next
		// call for that item queries the database again.
		if(cache.containsKey(item)) return cache.get(item);
		InformationBean<LimitRowItem> bean = getBeanFromDB(item);
		if(bean == null) return null;
		
		//存入缓存
		cache.put(item, bean);

		return cache.get(item);
	}

	/**
	 * 从数据库查询相关的数据信息
	 * @param item
	 * @return
	 */
	private InformationBean<LimitRowItem> getBeanFromDB(StrategyBoxItem item) {
	
		// On MidLayerAccessException the stack trace is printed and null is returned, so callers
		// see a load failure only as a null bean.
		InformationBean bean = null;
		try {
			bean = DBUtility.getInformationBean(item);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return bean;
	}

	/**
	 * 带到表格的封装对象
	 */
	public static final  class StrategyBoxItem {
		
		private String second = "";
		
		/**
		 * 封装为毫秒
		 */
		private String milliSecond = "";
		/**
		 * 一个设备ID
		 */
		private String devID = "";
		
		/**
		 * 一个设备的描述
		 */
		private String deviceDescription = "";

		private StrategyBoxItem()  {
			super();
		}

		public String getSecond() {
			return second;
		}

		public StrategyBoxItem setSecond(String second) {
			this.second = second;
			return this;
		}

		public String getMilliSecond() {
			return milliSecond;
		}

		public StrategyBoxItem setMilliSecond(String milliSecond) {
			this.milliSecond = milliSecond;
			return this;
		}

		public String getDevID() {
			return devID;
		}

		public StrategyBoxItem setDevID(String devID) {
			this.devID = devID;
			return this;
		}

		public String getDeviceDescription() {
			return deviceDescription;
		}

		public StrategyBoxItem setDeviceDescription(String deviceDescription) {
			this.deviceDescription = deviceDescription;
			return this;
		}
		
		@Override
		public String toString() {
			// Returning the description lets list and combo-box renderers show it as the item's
			// text.
			return  getDeviceDescription();
		}
		
		public static final StrategyBoxItem getItem() {
			return new StrategyBoxItem();
		}
	}
	
	/**
	 * One table row; its five string fields default to "" so empty cells never hold null.
	 */
	public static final class LimitRowItem implements RowItem {

		/**
		 * 调整设备名称
		 */
		private String deviceName = "";
		/**
		 * 调整量
		 */
		private String adjust = "";
		/**
		 * 量测值
		 */
		private String value = "";
		/**
		 * 可调整上限值
		 */
		private String uplimit = "";
		/**
		 * 可调整下限值
		 */
		private String downlimit = "";

		private List<String> fields = new ArrayList<>();
		
		private LimitRowItem() {
			super();
		}
		
	

		@Override
		public List<String> getFields() {

			// The name list is built once on first call and reused afterwards; a non-empty list
			// passed to setFields is returned as is.
			if(!fields.isEmpty()) return fields;
			fields.add("deviceName");
			fields.add("ajust");
			fields.add("value");
			fields.add("uplimit");
			fields.add("downlimit");
			
			return fields;
		}

		@Override
		public int getFieldsCount() {
			// The count is fixed at 5 whatever the current fields list holds.
			return 5;//固定的字段个数
		}

		public String getDeviceName() {
			return deviceName;
		}

		/**
		 * Unlike the other setters this returns void, so it cannot start or join a chain.
		 */
		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		} 

		public String getAjust() {
			return adjust;
		}

		public LimitRowItem setAdjust(String adjust) {
			this.adjust = adjust;
			return this;
		}

		public String getValue() {
			return value;
		}

		public LimitRowItem setValue(String value) {
			this.value = value;
			return this;
		}

		public String getUplimit() {
			return uplimit;
		}

		public LimitRowItem setUplimit(String uplimit) {
			this.uplimit = uplimit;
			return this;
		}

		public String getDownlimit() {
			return downlimit;
		}

		public LimitRowItem setDownlimit(String downlimit) {
			this.downlimit = downlimit;
			return this;
		}
		
		public LimitRowItem setFields(List<String> fields) {
			this.fields = fields;
			return this;
		}
		/**
		 * 外部获取对象的方法
		 * @return
		 */
		public static final LimitRowItem getItem() {
			return new LimitRowItem();
		}
	}
}
