/*
 * Builds a Swing panel of alarm detail tables for one relation id, read from the historical
 * database through DataClient.RDBCommand. The constructor's style picks the set: equipment style
 * runs five queries and exception style runs two. getTable runs each query and sends the result to
 * a per-type converter, which turns records into display rows. Only non-empty results are wrapped
 * by fillTable as titled, scrollable tables stacked in one column, so count reflects tables
 * actually shown. Click state shared by every table in the pane lets isDoubleClick spot a quick
 * second click on the same row.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import support.DataClient;

public class FristAlarmPane extends JPanel
{
  /**
   * Relation id that is placed in the WHERE clause of every query this pane runs.
   */
  private String realId = null;
  private int count = 0;

  /**
   * Titles are matched to the tables array by index in initEquipmentTables, so their order must
   * follow the order of the queries there.
   */
  private String[] firstTitles = { "告警信息关联分项表-其他故障表", "告警信息关联分项表-短路故障表", "告警信息关联分项表-越限信息表", "告警信息关联分项表-突变信息表", "告警信息关联分项表-潮流变化信息表" };

  /**
   * Index-aligned with the two queries in initExceptionTables, in the same way as firstTitles.
   */
  private String[] secondTitles = { "告警信息关联分项表-越限信息表", "告警信息关联分项表-相角差越限告警表" };

  public static final int EQUIPMENT_STYLE = 1;
  public static final int EXCEPTION_STYLE = 2;

  /**
   * The type constants only select a converter in getTable; they are never sent to the database.
   */
  private static final int OTHER_FAULT_TYPE = 1;

  private static final int SHORT_FAULT_TYPE = 2;

  private static final int OVER_LIMIT_TYPE = 3;

  private static final int SUDDEN_CHANGE_TYPE = 4;

  private static final int POWERFLOW_CHANGE_TYPE = 5;

  private static final int PHASH_ANGLE_ERR_TYPE = 6;

  /**
   * Shown as the device column of every converter that has one, in place of the dev_id the queries
   * select; record index 2 is never read.
   */
  private String devname;

  /**
   * Time and selected row of the last click, shared by all tables in this pane; only isDoubleClick
   * reads and updates them.
   */
  private long clicktime = 0L;

  private int tablerow = -1;

  public FristAlarmPane(String devname, int style, String relaid)
  {
    this.realId = relaid;
    this.devname = devname;
    // Zero rows and one column lets any number of table panels stack vertically with equal height.
    setLayout(new GridLayout(0, 1));
    // A style other than the two constants adds no tables, leaving the panel empty and the count
    // at 0.
    switch (style) {
    case EQUIPMENT_STYLE:
      initEquipmentTables();
      break;
    case EXCEPTION_STYLE:
      initExceptionTables();
    }
  }

  public int getTableCount()
  {
    // Counts only tables that fillTable added, so it is 0 when every query failed or returned no
    // rows.
    return this.count;
  }

  private void fillTable(String title, DTable table) {
    JPanel panel = new JPanel(new BorderLayout());

    // With horizontal scrolling turned off, the columns are squeezed to fit the width instead of
    // scrolling sideways.
    JScrollPane pane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    pane.getViewport().add(table);

    JLabel label = new JLabel(title);
    label.setOpaque(true);
    label.setBackground(Color.LIGHT_GRAY);
    label.setHorizontalAlignment(JLabel.CENTER);

    panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    panel.add(label, "North");
    panel.add(pane, "Center");

    add(panel);

    // The only place count changes, so it stays in step with the panels added.
    this.count += 1;
  }

  // Doubles single quotes so the id cannot break out of the SQL string literal
  private static String escapeSql(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

  private void initEquipmentTables()
  {
    String sql = "";
    DTable[] tables = new DTable[this.firstTitles.length];

    // The query selects occur_time before msec, but the converter puts milliseconds first,
    // matching the header order given below.
    sql = "select occur_time,msec,dev_id,dev_descr,st_id from hisdb.ialarm.other_fault where rela_id='" + escapeSql(this.realId) + "'";
    tables[0] = getTable(OTHER_FAULT_TYPE, sql, new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站" });

    // Column 0 holds the raw milliseconds, which are already part of the formatted time in column
    // 1, so it is hidden.
    if (tables[0] != null) tables[0].hiddenColumn(0);
    System.out.println("其他故障:" + sql);

    sql = "select occur_time,msec,dev_id,dev_descr,st_id,fault_phase,fault_type,short_type from hisdb.ialarm.short_fault where rela_id='" + escapeSql(this.realId) + "'";
    tables[1] = getTable(SHORT_FAULT_TYPE, sql, new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "故障相", "故障类型", "短路类型" });

    if (tables[1] != null) tables[1].hiddenColumn(0);
    System.out.println("短路故障:" + sql);

    sql = "select occur_time,msec,dev_id,dev_descr,st_id,limit_value,limit_per,limit_type from hisdb.ialarm.over_limit where rela_id='" + escapeSql(this.realId) + "'";
    tables[2] = getTable(OVER_LIMIT_TYPE, sql, new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "限值", "限值百分比*100%", "限值类型" });

    if (tables[2] != null) tables[2].hiddenColumn(0);
    System.out.println("越限信息:" + sql);

    sql = "select occur_time,msec,dev_id,dev_descr,st_id,before_value,after_value,limit_value from hisdb.ialarm.sudden_change where rela_id='" + escapeSql(this.realId) + "'";
    tables[3] = getTable(SUDDEN_CHANGE_TYPE, sql, new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "突变前数值", "突变后数值", "突变限值" });

    if (tables[3] != null) tables[3].hiddenColumn(0);
    System.out.println("突变线路:" + sql);

    // This table has a different layout with no millisecond column, so unlike the others none of
    // its columns is hidden.
    sql = "select meas_descr,pre_value,after_value,fault_time from hisdb.ialarm.powerflow_change where rela_id='" + escapeSql(this.realId) + "'";

    tables[4] = getTable(POWERFLOW_CHANGE_TYPE, sql, new String[] { "描述", "故障前数值", "故障后数值", "故障时间" });

    System.out.println("潮流变化:" + sql);

    // A null table means no rows, so it is skipped; titles still come from index i, which keeps
    // each title with its own query.
    for (int i = 0; i < tables.length; i++) {
      if (tables[i] != null) {
        fillTable(this.firstTitles[i], tables[i]);
        initaltableevent(tables[i]);
      }
    }
  }

  public void initaltableevent(final DTable table)
  {
    table.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Only the left button counts; the time check lives in isDoubleClick instead of using the
        // click count of the event.
        if ((e.getButton() == MouseEvent.BUTTON1) && 
          (FristAlarmPane.this.isDoubleClick(table)))
        {
          JOptionPane.showMessageDialog(null, "选中记录的告警信息关联分项表中没有详细信息可供显示!", "Message", JOptionPane.INFORMATION_MESSAGE);
        }
      }
    });
  }

  /**
   * Example: a click on row 2 at 1000 ms and another on row 2 at 1200 ms are 200 ms apart, which
   * is under 300 ms on the same row, so the result is true. A second click at 1400 ms returns
   * false and starts a new pair. The time is also updated after a fast click, so a third quick
   * click on the same row is true again. The state is shared, so quick clicks on the same row
   * index in two different tables also count.
   */
  private boolean isDoubleClick(DTable table)
  {
    int row = table.getSelectedRow();
    long eventtime = new Date().getTime();
    if (eventtime - this.clicktime < 300L) {
      this.clicktime = eventtime;
      if (row == this.tablerow) {
        this.tablerow = row;
        return true;
      }
      this.tablerow = row;
      return false;
    }
    this.tablerow = row;
    this.clicktime = eventtime;
    return false;
  }

  private void initExceptionTables()
  {
    String sql = "";
    DTable[] tables = new DTable[this.secondTitles.length];

    sql = "select occur_time,msec,dev_id,dev_descr,st_id,limit_value,limit_per,limit_type from hisdb.ialarm.over_limit where rela_id='" + escapeSql(this.realId) + "'";
    tables[0] = getTable(OVER_LIMIT_TYPE, sql, new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "限值", "限值百分比*100%", "限值类型" });

    if (tables[0] != null) tables[0].hiddenColumn(0);
    System.out.println("1:" + sql);

    // Columns 5 and 6 of this query are dev1_descr and st2_id; the converter reads them as the
    // far-end description and station.
    sql = "select occur_time,msec,dev_id,dev_descr,st1_id,dev1_descr,st2_id,value,limit_value from hisdb.ialarm.phase_angle_err where rela_id='" + escapeSql(this.realId) + "'";
    tables[1] = getTable(PHASH_ANGLE_ERR_TYPE, sql, new String[] { "毫秒", "故障时间", "故障设备", "故障描述", "所属厂站", "对端设备描述", "对端设备所属厂站", "越限数值", "限值" });

    if (tables[1] != null) tables[1].hiddenColumn(0);
    System.out.println("2:" + sql);

    for (int i = 0; i < tables.length; i++) {
      if (tables[i] != null) {
        fillTable(this.secondTitles[i], tables[i]);
        initaltableevent(tables[i]);
      }
    }
  }

  /**
   * Returns null when the query throws, when no rows come back, or when the type matches no case;
   * each of these leaves tableData null. Every caller checks for null before hiding a column or
   * adding the table.
   */
  private DTable getTable(int type, String sql, String[] list)
  {
    DTable table = new DTable();

    Vector columns = new Vector();
    for (String title : list) {
      columns.add(title);
    }

    Vector data = null;
    try
    {
      data = DataClient.RDBCommand(sql);
    } catch (MidLayerAccessException e) {
      // The error is only printed; data stays null, the converter returns null, and the table is
      // left out of the pane.
      e.printStackTrace();
    }

    Vector tableData = null;

    switch (type) {
    case OTHER_FAULT_TYPE:
      tableData = getOtherFaultData(data);
      break;
    case SHORT_FAULT_TYPE:
      tableData = getShortFaultData(data);
      break;
    case OVER_LIMIT_TYPE:
      tableData = getOverLimitData(data);

      break;
    case SUDDEN_CHANGE_TYPE:
      tableData = getSuddenChangeData(data);
      break;
    case POWERFLOW_CHANGE_TYPE:
      tableData = getPowerFlowData(data);

      break;
    case PHASH_ANGLE_ERR_TYPE:
      tableData = getPhasHAngleErrData(data);
    }

    if (tableData != null) {
      DTableModel model = new DTableModel(tableData, columns);
      table.setModel(model);
      table.setAlarm(0);
      return table;
    }

    return null;
  }

  /**
   * Each record is expected to be a Vector of DataUnit in the query's column order; the columns at
   * indexes 7 and 8 are stored as the DataUnit objects themselves, not as extracted values.
   */
  private Vector getPhasHAngleErrData(Vector datalist) {
    Vector result = null;
    if ((datalist == null) || (datalist.size() == 0)) return result;

    result = new Vector();

    for (int j = 0; j < datalist.size(); j++) {
      Vector record = (Vector)datalist.get(j);

      long t = ((DataUnit)record.get(0)).getLongData();
      long ms = ((DataUnit)record.get(1)).getLongData();
      String devName = this.devname;
      String desc = ((DataUnit)record.get(3)).getStringData();
      // Station ids are turned into names through getStMap; the far-end station at index 6 goes
      // through the same lookup.
      String stName = getStMap(((DataUnit)record.get(4)).getLongData());

      String targetdesc = ((DataUnit)record.get(5)).getStringData();
      String targetstName = getStMap(((DataUnit)record.get(6)).getLongData());

      DataUnit overvalue = (DataUnit)record.get(7);

      DataUnit limit = (DataUnit)record.get(8);

      Vector v = new Vector();
      v.add(Long.valueOf(ms));
      // The seconds-based time gets the millisecond field zero-padded to three digits, so 5 ms
      // shows as ".005".
      v.add(formatTime(t) + "." + String.format("%03d", ms));
      v.add(devName);
      v.add(desc);
      v.add(stName);
      v.add(targetdesc);
      v.add(targetstName);
      v.add(overvalue);
      v.add(limit);
      result.add(v);
    }
    return result;
  }

  /**
   * Null or empty input gives null rather than an empty Vector, which is how getTable knows to
   * drop the table.
   */
  private Vector getOtherFaultData(Vector datalist) {
    Vector result = null;
    if ((datalist == null) || (datalist.size() == 0))
      return result;
    result = new Vector();

    for (int j = 0; j < datalist.size(); j++) {
      Vector record = (Vector)datalist.get(j);

      long t = ((DataUnit)record.get(0)).getLongData();
      long ms = ((DataUnit)record.get(1)).getLongData();
      String devName = this.devname;
      String desc = ((DataUnit)record.get(3)).getStringData();
      String stName = getStMap(((DataUnit)record.get(4)).getLongData());

      Vector v = new Vector();
      v.add(Long.valueOf(ms));
      v.add(formatTime(t) + "." + String.format("%03d", ms));
      v.add(devName);
      v.add(desc);
      v.add(stName);

      result.add(v);
    }
    return result;
  }

  private Vector getShortFaultData(Vector datalist) {
    Vector result = null;
    if ((datalist == null) || (datalist.size() == 0))
      return result;
    result = new Vector();
    // These labels are declared outside the loop, but each switch has a default, so every record
    // sets all three.
    String phase = "";
    String type = "";
    String shorttype = "";

    for (int j = 0; j < datalist.size(); j++) {
      Vector record = (Vector)datalist.get(j);

      long t = ((DataUnit)record.get(0)).getLongData();
      long ms = ((DataUnit)record.get(1)).getLongData();
      String devName = this.devname;
      String desc = ((DataUnit)record.get(3)).getStringData();
      String stName = getStMap(((DataUnit)record.get(4)).getLongData());

      // Phase codes 1 to 7 map to single phases, phase pairs and all three phases; any other code
      // gets the default label.
      int shotrphase = (int)((DataUnit)record.get(5)).getLongData();
      switch (shotrphase) {
      case 1:
        phase = "A相";
        break;
      case 2:
        phase = "B相";
        break;
      case 3:
        phase = "C相";
        break;
      case 4:
        phase = "AB相";
        break;
      case 5:
        phase = "BC相";
        break;
      case 6:
        phase = "AC相";
        break;
      case 7:
        phase = "ABC相";
        break;
      default:
        phase = "无"; }
      int shotrtype = (int)((DataUnit)record.get(6)).getLongData();
      switch (shotrtype) {
      case 1:
        type = "短路";
        break;
      case 2:
        type = "其他";
        break;
      default:
        type = "无";
      }
      // Index 7 is short_type, which becomes the last display column.
      int fault = (int)((DataUnit)record.get(7)).getLongData();
      switch (fault) {
      case 1:
        shorttype = "单相接地";
        break;
      case 2:
        shorttype = "相间短路";
        break;
      case 3:
        shorttype = "两相短路接地";
        break;
      case 4:
        shorttype = "三相短路";
        break;
      default:
        shorttype = "无";

      }

      Vector v = new Vector();
      v.add(Long.valueOf(ms));
      v.add(formatTime(t) + "." + String.format("%03d", ms));
      v.add(devName);
      v.add(desc);
      v.add(stName);
      v.add(phase);
      v.add(type);
      v.add(shorttype);
      result.add(v);
    }
    return result;
  }

  private Vector getOverLimitData(Vector datalist) {
    Vector result = null;
    if ((datalist == null) || (datalist.size() == 0))
      return result;
    result = new Vector();
    String limittype = "";
    for (int j = 0; j < datalist.size(); j++) {
      Vector record = (Vector)datalist.get(j);

      long t = ((DataUnit)record.get(0)).getLongData();
      long ms = ((DataUnit)record.get(1)).getLongData();
      String devName = this.devname;
      String desc = ((DataUnit)record.get(3)).getStringData();
      String stName = getStMap(((DataUnit)record.get(4)).getLongData());

      DataUnit limitvalue = (DataUnit)record.get(5);

      // Codes 1 to 4 are upper limits and 11 to 14 are lower limits; other values, such as 5 or 0,
      // fall to the default.
      int laimtstype = (int)((DataUnit)record.get(7)).getLongData();
      switch (laimtstype) {
      case 1:
        limittype = "上限1";
        break;
      case 2:
        limittype = "上限2";
        break;
      case 3:
        limittype = "上限3";
        break;
      case 4:
        limittype = "上限4";
        break;
      case 11:
        limittype = "下限1";
        break;
      case 12:
        limittype = "下限2";
        break;
      case 13:
        limittype = "下限3";
        break;
      case 14:
        limittype = "下限4";
        break;
      default:
        limittype = "无";
      }

      // limit_per is a ratio: 0.25 becomes 25.0 and is shown as "25%", because formateDouble drops
      // trailing zeros.
      double d = ((DataUnit)record.get(6)).getDoubleData() * 100.0D;
      Vector v = new Vector();
      v.add(Long.valueOf(ms));
      v.add(formatTime(t) + "." + String.format("%03d", ms));
      v.add(devName);
      v.add(desc);
      v.add(stName);
      // The limit is kept as the raw DataUnit; only the percentage is formatted to text.
      v.add(limitvalue);
      v.add(formateDouble(Double.valueOf(d)) + "%");
      v.add(limittype);
      result.add(v);
    }
    return result;
  }

  private Vector getSuddenChangeData(Vector datalist) {
    Vector result = null;
    if ((datalist == null) || (datalist.size() == 0))
      return result;
    result = new Vector();

    for (int f = 0; f < datalist.size(); f++) {
      Vector record = (Vector)datalist.get(f);

      long t = ((DataUnit)record.get(0)).getLongData();
      long ms = ((DataUnit)record.get(1)).getLongData();
      String devName = this.devname;
      String desc = ((DataUnit)record.get(3)).getStringData();
      String stName = getStMap(((DataUnit)record.get(4)).getLongData());

      // The before, after and limit values are stored as DataUnit objects without extracting any
      // number.
      DataUnit beforevalue = (DataUnit)record.get(5);

      DataUnit aftervalue = (DataUnit)record.get(6);
      DataUnit limitvalue = (DataUnit)record.get(7);

      Vector v = new Vector();
      v.add(Long.valueOf(ms));
      v.add(formatTime(t) + "." + String.format("%03d", ms));
      v.add(devName);
      v.add(desc);
      v.add(stName);
      v.add(beforevalue);
      v.add(aftervalue);
      v.add(limitvalue);
      result.add(v);
    }
    return result;
  }

  /**
   * Reads a separate column order: description, before value, after value, then time. The values
   * are read as longs, and the time is shown without milliseconds.
   */
  private Vector getPowerFlowData(Vector datalist) {
    Vector result = null;
    if ((datalist == null) || (datalist.size() == 0))
      return result;
    result = new Vector();

    for (int f = 0; f < datalist.size(); f++) {
      Vector record = (Vector)datalist.get(f);

      String desc = ((DataUnit)record.get(0)).getStringData();

      long beforevalue = ((DataUnit)record.get(1)).getLongData();
      long aftervalue = ((DataUnit)record.get(2)).getLongData();
      long t = ((DataUnit)record.get(3)).getLongData();

      Vector v = new Vector();
      v.add(desc);
      v.add(Long.valueOf(beforevalue));
      v.add(Long.valueOf(aftervalue));
      v.add(formatTime(t));
      result.add(v);
    }
    return result;
  }

  private static String getStMap(long data)
  {
    // The lookup key is the id's decimal string, so station 1001 is looked up as "1001" in the map
    // that AlarmInfoDialog provides.
    return AlarmInfoDialog.getStHashMapInfo().get(String.valueOf(data));
  }

  /**
   * The input is in seconds since the epoch; it is multiplied by 1000 for Date and formatted to
   * whole seconds in the default time zone.
   */
  private String formatTime(long t) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    return format.format(new Date(t * 1000L));
  }

  private String formateDouble(Double num) {
    // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 150.0 prints as
    // "150".
    DecimalFormat df = new DecimalFormat("#.##");

    return df.format(num);
  }
}
