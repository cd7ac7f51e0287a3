/*
 * Loads the electricity plan monitoring list once. Each row of i_alarm_plan_moni is read, and its
 * plan name is looked up in plandefine by the row's plan_id. The row and the name are combined
 * into an ElecPlanEntity, which is appended to a Vector. The constructor runs initialize(), and
 * getModel() hands out that same Vector, so every caller shares it and sees any change made to it.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.Vector;

import support.DataClient;

public class ElecPlanModel
{
	private Vector<ElecPlanEntity> elecPlanmodel=null;

	public ElecPlanModel()
	{
		initialize();
	}

	public Vector<ElecPlanEntity> getModel()
	{
		return elecPlanmodel;
	}

	public void initialize()
	{
		// The null check makes loading happen once; later calls return without rereading, even if
		// the tables have changed.
		if(elecPlanmodel==null)
		{
			elecPlanmodel=new Vector<ElecPlanEntity>();
			
			String model="local,realtime,scada,null";
			String table="i_alarm_plan_moni";
			Vector field=new Vector();
			field.add("id");
			field.add("plan_id");
			field.add("moni_status");
			field.add("kwh_start_time");
			field.add("kwh_over_limit");
			field.add("kw_over_limit");
			field.add("kw_over_delay_time");
			field.add("kw_rnor_delay_time");
			
			try
			{
				//从数据库表i_alarm_plan_moni来查询监视信息
				Vector vectmoni=DataClient.RTDBRead(model, table, field);
	
				//从数据库表plandefine中查找计划名称
		        String model1="local,realtime,scada,null";
		        String table1="plandefine";
		        String pk="id";
		        Object pk_val=null;
				Vector field1=new Vector();
		        field1.add("name");
				Object rtdbValue=null;
				
				// A null or empty result leaves the model as an empty Vector rather than null.
				if(vectmoni!=null && vectmoni.size()>0){
					for(int i=0;i<vectmoni.size();i++)
					{
						//实时库中查找该监视对象的plan的名称
						pk_val=((Vector)vectmoni.get(i)).get(1);
						// One extra database read per plan; the name is the first column of the
						// first returned row. A monitoring row whose plan is missing is skipped.
						Vector planRows=DataClient.RTDBRead(model1, table1, field1, pk, pk_val);
						if(planRows==null || planRows.isEmpty())
						{
							continue;
						}
						rtdbValue=((Vector)planRows.get(0)).get(0);
						
						String plan_i_id=((DataUnit)rtdbValue).toString();
						
			    		// The code reads column 1 as plan_id, matching its place in the field
			    		// list, then 2 as moni_status, 3 as kwh_start_time and 6 and 7 as the
			    		// delay times; column 0 (id) is fetched but never stored.
			    		String plan_id= ((DataUnit)((Vector)vectmoni.get(i)).get(1)).toString();
						String planStatus = ((DataUnit)((Vector)vectmoni.get(i)).get(2)).toString();
						String elecMoniStartTime = ((DataUnit)((Vector)vectmoni.get(i)).get(3)).toString();
						// powerLimits takes column 5 (kw_over_limit) and elecLimits takes column 4
						// (kwh_over_limit), the reverse of their order in the field list.
						String powerLimits = ((DataUnit)((Vector)vectmoni.get(i)).get(5)).toString();
						String elecLimits = ((DataUnit)((Vector)vectmoni.get(i)).get(4)).toString();
						String powerLimitsDelayTime = ((DataUnit)((Vector)vectmoni.get(i)).get(6)).toString();
						String powerRecoverDelayTime = ((DataUnit)((Vector)vectmoni.get(i)).get(7)).toString();
						
						ElecPlanEntity fm =new ElecPlanEntity(plan_i_id,planStatus,plan_id,elecMoniStartTime
			    		 ,powerLimits,elecLimits,powerLimitsDelayTime,powerRecoverDelayTime);
			    		elecPlanmodel.add(fm);
					}
				}
				
			}
			catch(MidLayerAccessException ex)
			{
				// A read failure is only printed. Entities already added stay in the model, so it
				// may hold a partial list, or an empty one if the first query fails.
				ex.printStackTrace();
			}
		}
	}
}
