/*
 * Loads a warning-mapping XML configuration once, when the class is first used, and answers
 * lookups against it. Top-level warnings are cached by topic name, nested warnings are reached by
 * walking a chain of cascade values, and named transforms are cached by name. Tooltip HTML is
 * built by filling the tooltip's SQL with positional values, taking the first AlarmMode row from
 * DBUtility and rendering the configured rows and columns as an HTML table. Each cell value may
 * first go through a static String[] method found by reflection. TooltipWork runs that same path
 * as a Callable, optionally after waiting on a latch.
 */
package syrilia.browser.control.xml;

import agency.MidLayerAccessException;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.xml.bind.JAXB;

import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.DBUtility;

import support.SystemConfig;

/**
 *
 * <p>Title: 预警布局配置文件处理类</p>
 *
 */
public class Re_LayoutConfigureHandler
{

    /**
     * Private, so the class is used only through its static methods; main still calls it from
     * inside the class.
     */
    private Re_LayoutConfigureHandler()
    {}

    /**
     * The empty pattern is never used: format(sql, params) resolves to the static
     * MessageFormat.format, which takes the SQL itself as the pattern.
     */
    private static final MessageFormat MESSAGE_FORMAT = new MessageFormat("");

    private static final String FILA_NAME = "WarningMapAlarmID.xml";

    private static Re_WarningMap RE_WARNING_MAP = null;

    static
    {
        // Runs during class initialization, so a missing or malformed file makes the first use of
        // the class fail with an initialization error rather than a lookup returning null.
        RE_WARNING_MAP = JAXB.unmarshal(SystemConfig.getConfigFileInputStream(FILA_NAME), Re_WarningMap.class);
    }

    /**
     * Weak keys let entries disappear, which is why getWarning rebuilds the whole map whenever a
     * lookup misses.
     */
    private static Map<String, Warning> WARNING = new WeakHashMap<String, Warning>();

    /**
     *
     * <p>Description: 获取预警映射配置数据</p>
     *
     * @return warnings
     */
    public static final List<Warning> getAllWarnings()
    {
        
        return RE_WARNING_MAP.getWarning();

    }

    /**
     *
     * <p>Description: 根据预警值，获取对应预警数据</p>
     *
     * @return warningItem
     */
    public static final synchronized Warning getWarning(String alarmID)
    {

        // A miss clears and reloads every top-level warning, so an unknown alarmID repeats the
        // full reload on each call and then still returns null.
        if (WARNING.isEmpty() || WARNING.get(alarmID) == null)
        {

            List<Warning> warnings = getAllWarnings();
            WARNING.clear();
            for (Warning item : warnings)
                WARNING.put(item.getTopicName(), item);

        }

        return WARNING.get(alarmID);

    }

    /**
     *
     * <p>Description: 根据预警值，获取预警配置数据</p>
     *
     * @param alarmID 预警值
     * @return warnings
     */
    public static final List<Warning> getWarningOf(String alarmID)
    {

        Warning warning = getWarning(alarmID);
        if (warning == null)
            return Collections.emptyList();

        return warning.getWarning();

    }

    /**
     *
     * <p>Description: 获取预警显示名</p>
     *
     * @param alarmID 预警值
     * @return 显示名
     */
    public static final String getTopicName(String alarmID)
    {
        Warning warning = getWarning(alarmID);
        if (warning == null)
            return "";

        return warning.getTopicName();
    }

    private static Map<String, Transform> TRANSFORM_ITEMS = new WeakHashMap<String, Transform>();

    /**
     *
     * <p>Description: 获取变换数据</p>
     *
     * @param key 变换数据主键
     * @return Transform，包含变换数据
     */
    public static final synchronized Transform getTransform(String key)
    {

        // Filled only once, while empty; if the configuration has no transform map, the map stays
        // empty and the check repeats on every call.
        if (TRANSFORM_ITEMS.isEmpty())
        {

            TransformMap transformMap = RE_WARNING_MAP.getTransformMap();

            if (transformMap != null)
            {
                for (Transform transform : transformMap.getTransform())
                    TRANSFORM_ITEMS.put(transform.getName(), transform);
            }

        }

        // Strips a reference of the form "${name}": "${dateFmt}" becomes "dateFmt". Any key
        // starting with "$" must be at least three characters, or substring throws.
        if (key != null && key.startsWith("$"))
            key = key.substring(2, key.length() - 1);

        return TRANSFORM_ITEMS.get(key);

    }

    /**
     *
     * <p>Description: 调用处理方法，处理数据</p>
     *
     * @param call 数据处理方法，支持多参数
     * @param params 参数
     * @return
     */
    public static final Object getTransData(String call, String... params)
    {

        if (call == null || "".equals(call))
            return null;

        Method operator = getOperatorMethod(call);
        if (operator == null)
            return null;

        try
        {
            // The whole params array is passed as the single String[] argument, and the null
            // target requires the method to be static; a failure is printed and null is returned.
            return operator.invoke(null, new Object[] {params});
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return null;

    }

    private static final Method getOperatorMethod(String call)
    {

        try
        {
            int point = call.indexOf(':');
            // "com.x.Util:fmt" loads class com.x.Util and looks up method fmt, while a plain "fmt"
            // is looked up on TransformManager.
            Class<?> beanClass = (point == -1) ? TransformManager.class: Class.forName(call.split(":")[0]);
            // "类名:方法名" 形式时只取方法名
            return getMethodOf(beanClass, (point == -1) ? call : call.substring(point + 1));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return null;

    }

    private static final Method getMethodOf(Class<?> beanClass, String methodName)
    {

        Method method = null;
        try
        {
            // Finds only a method declared on that exact class, not an inherited one, and it must
            // take exactly one String[] parameter.
            method = beanClass.getDeclaredMethod(methodName, String[].class);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return method;

    }

    /**
     *
     * <p>Description: 根据预警值，获取预警<b>tooltip</b>配置数据</p>
     *
     * @param alarmID 预警值
     * @param params 级联参数
     * @return
     */
    public static final Tooltip getTooltipOf(String alarmID, String... params)
    {

        Warning warning = getWarning(alarmID, params);
        if (warning == null)
            return null;

        return warning.getTooltip();

    }

    /**
     *
     * <p>Description: 根据预警值，获取设备名称、预警信息（统计值除外），
     * 以<b>html</b>形式返回</p>
     *
     * @param alarmID 预警值
     * @param params 级联参数
     * @return html
     */
    public static final String getTooltipHtml(String alarmID, String devID, String occurTime, String... params)
    {

        // params select the nested warning, while devID and occurTime become the {0} and {1}
        // values in the tooltip SQL.
        Tooltip tooltip = getTooltipOf(alarmID, params);
        
        if (tooltip == null)
            return "";

        return getTooltipHtml(tooltip, devID, occurTime);

    }

    public static final String getTooltipHtml(Tooltip tooltip, String... params)
    {

        if (tooltip == null)
            return "";

        try
        {

            // A null model is still rendered, giving empty values in the table instead of an empty
            // string.
            AlarmMode model = getAlarmMode(tooltip.getSql(), params);

            return getHtml(tooltip.getRow(), model).toString();

        }
        catch (MidLayerAccessException exception)
        {
            // Only database access errors are handled here; the empty string below is then
            // returned.
            System.out.println("读取数据库出错SQL = " + exception.getMessage());
        }

        return "";

    }

    private static final AlarmMode getAlarmMode(Sql sql, String... params)
                    throws MidLayerAccessException
    {

        // When a loader is configured, no query runs and null is returned, so the tooltip renders
        // without data.
        String loader = sql.getLoader();

        if (loader == null || "".equals(loader))
        {

            List<AlarmMode> list = DBUtility.getAlarmMode(fillSql(sql.getContent(), params));

            if (!list.isEmpty())
                return list.get(0);

        }

        return null;

    }

    private static final String fillSql(String sql, String... params)
    {
        // Placeholders such as {0} are replaced from params in order; single quotes act as
        // MessageFormat quoting, so a literal quote in the SQL must be written twice.
        return MESSAGE_FORMAT.format(sql, params);
    }

    private static final StringBuilder getHtml(List<Row> rows, AlarmMode model)
    {

        StringBuilder html = new StringBuilder();
        html.append("<html>");
        html.append("<table border='0' align='left'>");

        for (Row row : rows)
        {

            StringBuilder tds = null;
            for (Column c : row.getColumn())
            {

                // Without a model, every value is "", so optional columns are skipped and only
                // required ones appear, showing just their prefix and suffix.
                Object data = (model == null) ? "" : model.getValue(c.getValue());

                if (!c.isRequired() && (data == null || "".equals(data)))
                    continue;

                // Transform arguments are the column value followed by each param value: value "3"
                // with params a and b gives ["3", a's value, b's value].
                List<String> list = new ArrayList<String>();
                list.add(data + "");
                for (Param p : c.getParam())
                {
                    String pv = (model == null) ? "" : model.getValue(p.getName());
                    
                    list.add(pv != null ? pv: "");
                }

                String transform = c.getTransform();
                String $transform = c.getRefTransform();
                if (transform != null && !"".equals(transform))
                    data = getTransData(transform, list.toArray(new String[0]));
                else if ($transform != null && !"".equals($transform))
                {
                    // The referenced transform must exist in the transform map, because its
                    // operator is read directly.
                    data = getTransData(getTransform($transform).getOperator(),
                                        list.toArray(new String[0]));
                }

                if (tds == null)
                    tds = new StringBuilder();
                // Built by string concatenation, so a null result from a failed transform appears
                // as "null". Each column contributes two cells, its name and its value.
                tds.append(getHtmlColumn(c.getName(), c.getPrefix() + data + c.getSuffix()));

            }

            // A row whose columns were all skipped adds no <tr> at all.
            if (tds != null)
                html.append(getHtmlRow(tds.toString()));

        }

        html.append("</table>");
        html.append("</html>");

        return html;

    }

    private static final StringBuilder getHtmlRow(String... columns)
    {

        StringBuilder row = new StringBuilder();
        row.append("<tr>");

        for (String column : columns)
            row.append(column);

        row.append("</tr>");

        return row;

    }

    /**
     * Each argument becomes its own <td>, so the call with a name and a value yields two adjacent
     * cells.
     */
    private static final StringBuilder getHtmlColumn(String... td)
    {

        StringBuilder column = new StringBuilder();
        for (String s : td)
        {
            column.append("<td>");
            column.append(s);
            column.append("</td>");
        }

        return column;

    }

    /**
     *
     * <p>Description: 根据预警值，获取主题参数配置数据</p>
     *
     * @param alarmID 预警值
     * @return topicParams
     */
    public static final TopicParams getTopicParams(String alarmID)
    {

        Warning warning = getWarning(alarmID);
        if (warning == null)
            return null;

        return warning.getTopicParams();

    }

    /**
     *
     * <p>Description: 根据预警值，获取主题参数集合</p>
     *
     * @param alarmID 预警值
     * @return params
     */
    public static final List<Param> getAllTopicParams(String alarmID)
    {

        TopicParams topicParams = getTopicParams(alarmID);
        if (topicParams == null)
            return Collections.emptyList();

        return topicParams.getParam();

    }

    /**
     * 
     * <p>Description: 根据预警值查询预警信息</p>
     * 
     * @param alarmID 预警值
     * @param params 级联参数
     * @return warning
     */
    public static final Warning getWarning(String alarmID, String... params)
    {

        // An empty alarm ID or a null cascade array yields null before any lookup runs.
        if (alarmID == null || "".equals(alarmID))
            return null;

        if (params == null)
            return null;

        List<Warning> warnings = getWarningOf(alarmID);

        return getWarning(warnings, params);

    }

    /**
     *
     * <p>Description: 根据预警值，获取预警信息</p>
     *
     * @param alarmID 预警值
     * @param params 级联参数
     * @return
     */
    public static final String getWarningName(String alarmID, String... params)
    {

        Warning warning = getWarning(alarmID, params);

        if (warning == null)
            return "";

        return warning.getName();

    }

    /**
     * Walks one level per param: for ["A", "B"], it finds value A among the top warning's
     * children, then B among A's children. An empty params array leaves the result null.
     */
    private static final Warning getWarning(List<Warning> warnings, String... params)
    {
        
        if (warnings == null)
            return null;

        if (params == null)
            return null;

        Warning warning = null;
        for (String param : params)
        {

            warning = getWarning(warnings, param);

            if (warning == null)
                return warning;

            warnings = warning.getWarning();

        }

        return warning;
    }

    private static final Warning getWarning(List<Warning> warnings, String param)
    {
        
        if (warnings == null)
            return null;

        for (Warning warning : warnings)
        {
            // Compares case-insensitively against the string form of the value, so a null value
            // matches only the text "null"; a null param cannot be compared.
            if (param.equalsIgnoreCase(warning.getValue() + ""))
                return warning;
        }

        return null;

    }

    /**
     *
     * <p>Description: 获取能获取预警动作类</p>
     *
     * @param latch
     * @return
     */
    public static final TooltipWork getTooltipWork(AlarmMode model, CountDownLatch latch)
    {
        // The task is only created here; the caller submits it to an executor and supplies the
        // latch, if any.
        return new TooltipWork(model, latch);
    }

    // 能够返回预警信息类
    private static class TooltipWork implements Callable<String>
    {

        private AlarmMode         model;
        private CountDownLatch    countDownLatch;

        private TooltipWork(AlarmMode model, CountDownLatch countDownLatch)
        {
            this.model = model;
            this.countDownLatch = countDownLatch;
        }

        private Tooltip getTooltip()
        {

            String alarmType = model.getAlarmType();
            String alarmType1 = model.getAlarmType1();

            // The primary alarm type picks the top-level warning, and the secondary type is the
            // single cascade step below it.
            return Re_LayoutConfigureHandler.getTooltipOf(alarmType, alarmType1);

        }

        @Override
        public String call() throws Exception
        {

            // Blocks until the shared latch reaches zero, so tasks created with one latch start
            // their queries together.
            if (countDownLatch != null)
                countDownLatch.await();

            // Device ID and occurrence time fill {0} and {1} in the tooltip SQL.
            String tooltipHtml = Re_LayoutConfigureHandler.getTooltipHtml(getTooltip(),
                                                                          model.getDevID(),
                                                                          model.getOccurTime());

            System.out.println("tooltip +==== " + tooltipHtml);

            return tooltipHtml;

        }

    }

    /**
     * Creating an instance and reading the warnings forces class loading, so running this checks
     * that the configuration file unmarshals.
     */
    public static void main(String [] str)
    {
        new Re_LayoutConfigureHandler();
        Re_LayoutConfigureHandler.getAllWarnings();
    }
    
}
