/*
 * Holds one alarm configuration row: two group numbers, a device id, five flag strings, five
 * reliability bytes and a description. FaultModel builds one entity per row and files it under
 * group_no1, then matches entries within that group by group_no2. toString returns the
 * description.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

public class FaultEntity
{
	/**
	 * String fields default to empty strings, so an entity made with the no-argument constructor
	 * returns no null from these getters until a setter stores one.
	 */
	private String group_no1="";
	private String devId="";
	private String group_no2="";
	private String alarmflag="";
	private String audioflag="";
	private String messageflag="";
	private String pushflag="";
	private String pdrflag="";	

	/**
	 * The byte fields default to -1. FaultModel replaces that value with the parsed column values,
	 * and the setters accept any byte from -128 to 127 without checks.
	 */
	private byte relitylimit=-1;
	private byte relityscada=-1;
	private byte relitywams=-1;
	private byte relitypretect=-1;
	private byte relityrecord=-1;
	private String descr="" ;

  public String getGroup_no1()
  {
    return group_no1;
  }
  public void setGroup_no1(String group_no1)
  {
    this.group_no1 = group_no1;
  }
  public String getGroup_no2()
  {
    return group_no2;
  }
  public void setGroup_no2(String group_no2)
  {
    this.group_no2 = group_no2;
  }
  public String getAlarmflag()
  {
    return alarmflag;
  }
  public void setAlarmflag(String alarmflag)
  {
    this.alarmflag = alarmflag;
  }
  public String getAudioflag()
  {
    return audioflag;
  }
  public void setAudioflag(String audioflag)
  {
    this.audioflag = audioflag;
  }
  public String getMessageflag()
  {
    return messageflag;
  }
  public void setMessageflag(String messageflag)
  {
    this.messageflag = messageflag;
  }
  public String getPushflag()
  {
    return pushflag;
  }
  public void setPushflag(String pushflag)
  {
    this.pushflag = pushflag;
  }
  public String getPdrflag()
  {
    return pdrflag;
  }
  public void setPdrflag(String pdrflag)
  {
    this.pdrflag = pdrflag;
  }
 
  public byte getRelityscada()
  {
    return relityscada;
  }
  public void setRelityscada(byte relityscada)
  {
    this.relityscada = relityscada;
  }
  public byte getRelitywams()
  {
    return relitywams;
  }
  public void setRelitywams(byte relitywams)
  {
    this.relitywams = relitywams;
  }
  public byte getRelitypretect()
  {
    return relitypretect;
  }
  public void setRelitypretect(byte relitypretect)
  {
    this.relitypretect = relitypretect;
  }
  public byte getRelityrecord()
  {
    return relityrecord;
  }
  public void setRelityrecord(byte relityrecord)
  {
    this.relityrecord = relityrecord;
  }
  public String getDevId()
  {
    return devId;
  }
  public void setDevId(String devId)
  {
    this.devId = devId;
  }
  public byte getRelitylimit()
  {
    return relitylimit;
  }
  public void setRelitylimit(byte relitylimit)
  {
    this.relitylimit = relitylimit;
  }
  public String getDescr()
  {
    return descr;
  }
  public void setDescr(String descr)
  {
    this.descr = descr;
  }
	/**
	 * Leaves every field at its default: empty strings and -1 bytes.
	 */
	public FaultEntity()
	{
	}
	/**
	 * Parameter order differs from field order: the five bytes come after the flags, followed by
	 * descr and then devId last. FaultModel passes columns 0 to 13 in exactly this order.
	 */
	public FaultEntity(String group_no1,String group_no2,
	                   String alarmflag,String audioflag,String messageflag,
	                   String pushflag,String pdrflag,
			   byte relitylimit,byte relityscada,byte relitywams,byte relitypretect,byte relityrecord,
	                   String descr,String devId)
	{
		 this.group_no1=group_no1;
		 this.group_no2=group_no2;
		 this.alarmflag=alarmflag;
		 this.audioflag=audioflag;
		 this.messageflag=messageflag;
		 this.pushflag=pushflag;
		 this.pdrflag=pdrflag;		
		 this.relitylimit=relitylimit;
                 this.relityscada=relityscada;
                 this.relitywams=relitywams;
                 this.relitypretect=relitypretect;
                 this.relityrecord=relityrecord;	 
		 this.descr=descr;
		 this.devId=devId;
	}
  /**
   * Returns descr, which is null only if null was passed to the constructor or to setDescr.
   */
  public String toString()
  {
    return descr;
  }
}
