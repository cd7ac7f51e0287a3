/*
 * Holds one substation alarm record: its time values, description texts, alarm level and device
 * id. Plain getters and setters store each value, except setDevId, which also looks up the
 * device's name in the realtime database and saves it as devName.
 */
package syrilia.browser.docking.device;

import agency.message.base.KeyID;

import support.DataClient;

public class StationWarnBean
{
    private long indexTime;//索引时间
    private long occurTime;//故障发生时间
    private long msec;//故障发生时间毫秒
    private String faultReason;//故障发生原因
    private String devDescr;//设备名称
    private String faultDescr;//事件

    private String alarmLevel;//告警级别
    /**
     * Read by StationWarnInformation together with occurTime, and treated there as seconds.
     */
    private long recvTime;
    private long devId;
    private String devName;

    public long getIndexTime()
    {
        return indexTime;
    }

    public void setIndexTime(long indexTime)
    {
        this.indexTime = indexTime;
    }

    public long getOccurTime()
    {
        return occurTime;
    }

    public void setOccurTime(long occurTime)
    {
        this.occurTime = occurTime;
    }

    public long getMsec()
    {
        return msec;
    }

    public void setMsec(long msec)
    {
        this.msec = msec;
    }

    public String getFaultReason()
    {
        return faultReason;
    }

    public void setFaultReason(String faultReason)
    {
        this.faultReason = faultReason;
    }

    public long getDevId()
    {
        return devId;
    }

    public void setDevId(long devId)
    {
        this.devId = devId;
        try
        {
            // 从实时库读取设备名称
            Object value = DataClient.RTDBRead("local,realtime,scada,null", new KeyID(devId).deriveID("name"));
            setDevName(value.toString());
        }
        catch (Exception e)
        {
            // A failed read, or a null value that makes toString throw, is only printed; devName
            // keeps its earlier value and devId is still stored.
            e.printStackTrace();
        }
    }

    public String getDevName()
    {
        return devName;
    }

    public void setDevName(String devName)
    {
        this.devName = devName;
    }

    public String getDevDescr()
    {
        return devDescr;
    }

    public void setDevDescr(String devDescr)
    {
        this.devDescr = devDescr;
    }

    public String getFaultDescr()
    {
        return faultDescr;
    }

    public void setFaultDescr(String faultDescr)
    {
        this.faultDescr = faultDescr;
    }

    public String getAlarmLevel()
    {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel)
    {
        this.alarmLevel = alarmLevel;
    }

    public long getRecvTime()
    {
        return recvTime;
    }

    public void setRecvTime(long recvTime)
    {
        this.recvTime = recvTime;
    }
}
