/*
 * Builds an in-memory index of alarm configuration rows from DBUtility.getAlarmConfigdatas(),
 * grouping FaultEntity objects by group_no1 in a HashMap of Vectors. The constructor loads the map
 * once, and getModel() returns the live map. updateModel() swaps an edited entity into its group
 * in that same map, so callers holding the map see the change.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import agency.message.base.DataUnit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import syrilia.browser.docking.DBUtility;

public class FaultModel
{
	private HashMap<String,Vector<FaultEntity>>faultmodel=null;

	public FaultModel()
	{
		initialize();
	}

	public HashMap<String,Vector<FaultEntity>> getModel()
	{
		return faultmodel;
	}

	public void initialize()
	{
		// Guarded so the load runs once; a second call keeps the existing map.
		if(faultmodel==null)
		{
			faultmodel=new HashMap<String,Vector<FaultEntity>>();
			Vector alarmConfigData=DBUtility.getAlarmConfigdatas();
			if(alarmConfigData!=null&&alarmConfigData.size()>0)
			{
				String group_no1=null;
				String group_no2=null;
				String alarmflag=null;
				String audioflag=null;
				String messageflag=null;
				String pushflag=null;
				String pdrflag=null;
				byte relitylimit=-1;
				byte relityscada=-1;
				byte relitywams=-1;
				byte relitypretect=-1;
				byte relityrecord=-1;				
				String descr=null;
				String devId=null;
				 
				for (int i = 0; i < alarmConfigData.size(); i++) 
				{
					Vector configdata = (Vector)alarmConfigData.get(i);
					group_no1 = ((DataUnit)configdata.get(0)).toString();
					group_no2 = ((DataUnit)configdata.get(1)).toString();
					alarmflag = ((DataUnit)configdata.get(2)).toString();
					audioflag = ((DataUnit)configdata.get(3)).toString();
					messageflag = ((DataUnit)configdata.get(4)).toString();
					pushflag =  ((DataUnit)configdata.get(5)).toString();
					pdrflag =((DataUnit)configdata.get(6)).toString();
					// Byte.parseByte throws NumberFormatException for a non-numeric column or a
					// value outside -128..127. Nothing here catches it, so it leaves initialize()
					// and the constructor.
					relitylimit = Byte.parseByte(((DataUnit)configdata.get(7)).toString());
					relityscada = Byte.parseByte(((DataUnit)configdata.get(8)).toString());
					relitywams = Byte.parseByte(((DataUnit)configdata.get(9)).toString());
					relitypretect = Byte.parseByte(((DataUnit)configdata.get(10)).toString());
					relityrecord = Byte.parseByte(((DataUnit)configdata.get(11)).toString());
					descr = ((DataUnit)configdata.get(12)).toString();
					devId = ((DataUnit)configdata.get(13)).toString();

					FaultEntity fm = new FaultEntity(group_no1, group_no2, alarmflag,
								 audioflag, messageflag, pushflag, pdrflag, 
								 relitylimit, relityscada, relitywams,relitypretect,
								 relityrecord, descr,devId);
					// The first row of a group creates its Vector, and later rows with the same
					// group_no1 append to it in database order. For example, rows with group_no1
					// A, B, A give {A:[row1,row3], B:[row2]}.
					if(faultmodel.get(group_no1)==null)
					{
						Vector fms=new Vector();

						fms.add(fm);
						faultmodel.put(group_no1, fms);
					}
					else
					{
						faultmodel.get(group_no1).add(fm);
					}
				}
			}
		}
	}

	/**
	 * Returns false only when the map was never built or an exception occurs, such as a null
	 * argument. When the group is missing or no group_no2 matches, the map is left unchanged and
	 * the method still returns true.
	 */
	public boolean updateModel(FaultEntity faultEntity)
	{
		try
		{
			if(faultmodel==null)
			{
				return false;
			}

			String group_no1=faultEntity.getGroup_no1();
			String group_no2=faultEntity.getGroup_no2();

			Vector f1List=(Vector)faultmodel.get(group_no1);
			if(f1List!=null)
			{
				// replace the first entry with the same group_no2
				for(Iterator iter=f1List.iterator();iter.hasNext();)
				{
					FaultEntity f2 = (FaultEntity)iter.next();
					String g_n2 = f2.getGroup_no2();
					if(g_n2.equals(group_no2))
					{
						// Removing from the Vector directly works only because the loop breaks
						// right after, before the iterator is used again. The new entity goes to
						// the end of its group, so [X(g2=1), Y(g2=2)] updated with g2=1 becomes
						// [Y, new].
						f1List.remove(f2);
						f1List.add(faultEntity);
						break;
					}
				}
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
