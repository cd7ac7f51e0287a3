/*
 * Docking view that shows an over-limit strategy panel for a fault device, identified by a device
 * id and an index time taken from the view's custom parameters. buildScada queries alarm types and
 * loads box items only when the fault counts as over-limit. The result, possibly null, is wrapped
 * in an OverLimitStrategy that replaces the panel's content on the event thread. refreshView reads
 * the parameters and rebuilds the panel.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.browser.docking.device.OverLimitStrategy;

import support.DataClient;
import support.SystemConfig;

/**调度策略视图*/
public class StrategyLayoutView extends DockingBorderLayoutView {

    private String devID = "";
    private String indexTime = "";
    
	/**
	 * One vertical box is reused across refreshes; its content is cleared and replaced on every
	 * rebuild.
	 */
	Box panel = Box.createVerticalBox();
	
	/** 背景白0或是黑色1 */
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor")+"";

    public StrategyLayoutView(IBrowser browser) {
        this("调度策略", null, null, browser);
    }

    public StrategyLayoutView(String title, Icon icon, Component component, IBrowser browser) {
        super(title, icon, component, browser);
        initPanel(panel);
        setCenter(new JScrollPane(panel));
        // Device id and index time are still empty here, so isoverlimit returns false and the
        // first strategy is built from a null list.
        buildScada(devID, indexTime);
        if (browser != null) {
            DragManager.registorDropReceiver(this);
        }
    }

    /**
     * 建立SCADA数据源
     */
    private void buildScada(String origin, String origin2) {
        List list = null;
		try {
			List list2 = DBUtility.getalarmtype(origin, origin2);
			// flag is set when the first two entries are "2" and then "4" or "6", and it is passed
			// to the box-item query.
			boolean flag = false;
			if(list2!=null&&list2.size()>0){
				String stri = (String)list2.get(0);
				String stri2 = (String)list2.get(1);
				if(stri!=null && stri.equals("2")){
					if(stri2!=null && (stri2.equals("4")||stri2.equals("6"))){
						flag = true;
					}
				}
			}
			// Box items are fetched only for over-limit faults; otherwise, or after a printed
			// MidLayerAccessException, list stays null.
			if(isoverlimit(origin,origin2)){
				list = DBUtility.getBoxItems(origin, origin2,flag);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		final OverLimitStrategy limitStrategy = new OverLimitStrategy(list);
		// The component swap is queued on the event dispatch thread; removeAll first keeps exactly
		// one strategy component in the box.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				panel.removeAll();
				panel.add(limitStrategy);
			}
		});
		
    }

    private void initPanel(Box panel) {
        // The value "1" gives a black background; anything else, including the "null" string,
        // gives white.
        if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1")) {
            panel.setBackground(Color.BLACK);
        }
        else {
            panel.setBackground(Color.WHITE);
        }

        panel.setOpaque(true);
        // Platform style 3 overrides the theme: it drops the padding and forces a black
        // background.
        if (QuaquaManager.getPlafStyle() != 3) {
            panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        }
        else {
            panel.setBorder(BorderFactory.createEmptyBorder());
            panel.setBackground(Color.black);
        }
    }

    /* (non-Javadoc)
     * @see syrilia.browser.docking.DockingBorderLayoutView#initCustomizeArgs()
     */
    public void initCustomizeArgs() {
        super.initCustomizeArgs();
        // Both parameters are Long-typed with a default of 1; refreshView reads them back as
        // strings.
        addPara("CTV_DEV_ID", "故障设备id", new Long(1l), Long.class);
        addPara("CTV_INDEX_TIME", "索引时间", new Long(1l), Long.class);

    }
    /**
     * 判断当前故障数据是否超限
     */
    private boolean isoverlimit(String root, String index) {
    	boolean flag =false;
    	// Null, blank or non-numeric ids count as not over-limit. Only parsed long values are
    	// placed into the query text below.
    	if(root==null || index==null || "".equals(root.trim())||"".equals(index.trim())){
    		return flag;
    	}
    	long devIdValue;
    	long indexValue;
    	try {
    		devIdValue = Long.parseLong(root.trim());
    		indexValue = Long.parseLong(index.trim());
    	} catch (NumberFormatException e) {
    		return flag;
    	}
		// 查询brief表中的alarm_type，判断是否为超限告警
    	String sql = "select alarm_type from ialarm.alarm_brief "+
    	" where dev_id = "+devIdValue +" and index_time = "+indexValue;
    	System.err.println(sql);
    	
    	String sql2 = "select a.rela_id,b.app_id,b.rela_id"+
    	" from ialarm.criterion_info a,ialarm.other_fault b"+
    	" where a.rela_id = b.rela_id||'_'||b.app_id"+
		" and b.rela_id ='"+devIdValue+"_"+indexValue+"'";
    	System.err.println(sql2);    	
		
		// Checks run in order: alarm_brief, then alarm_brief_all when the first returns no rows,
		// with alarm type "2" meaning over-limit. Otherwise a criterion_info row joined to
		// other_fault with a non-empty first column means over-limit. For dev 12 and index 34, the
		// second query looks for rela_id '12_34'.
		try {
			Vector vector = null;
			DataClient dclient = DataClient.getDataClient();
			vector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
			if(vector == null||vector.size()==0){
				String sql2all = "select alarm_type from ialarm.alarm_brief_all "+
		    	" where dev_id = "+devIdValue +" and index_time = "+indexValue;
				dclient = DataClient.getDataClient();
				vector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql2all, null);
			}
			if(vector!=null && vector.size()>0){
				// Only the first column of the first row is read.
				Object obj = ((Vector) vector.get(0)).get(0);
				String alarm_type = obj.toString();
				if(alarm_type!=null){
					if(alarm_type.equals("2")){
						flag = true;
						return flag;
					}
				}
			}
			vector = null;
			dclient = DataClient.getDataClient();
			vector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql2, null);
			if(vector!=null && vector.size()>0){
				Object obj2 = ((Vector) vector.get(0)).get(0);
				String rela_id = obj2.toString();
				if(rela_id!=null&&!rela_id.equals("")){
					flag = true;
					return flag;
				}
			}else{
				// No matching criterion row means the fault is not over-limit.
				return false;
			}
			
		} catch (MidLayerAccessException e) {
			// A service error falls through to the final return, which gives false because flag is
			// set only right before an earlier return.
			e.printStackTrace();
		}
    	return flag;
    }
    

    public void refreshView() {
        super.refreshView();
        
        // If getParaValue returns null, the concatenation yields "null", which fails the long
        // parse and so counts as not over-limit.
        devID = getParaValue("CTV_DEV_ID")+"";
        indexTime = getParaValue("CTV_INDEX_TIME")+"";
        buildScada(devID, indexTime);
        // Drop registration is repeated on every refresh as well as at construction.
        if (browser != null) {
            DragManager.registorDropReceiver(this);
        }
    }
}
