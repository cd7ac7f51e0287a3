/*
 * Command-line check that reads nine plan and actual fields from the i_alarm_plan_moni table
 * through DataClient.RTDBRead and prints how many values the first returned row holds.
 */
package syrilia.browser.docking.planwarpmotif;

import java.util.Vector;

import support.DataClient;

public class TestHugReadData {
	
	public static void readrealdb() {
		String keyid = "226305881275367430";
		try {
			Vector recordVector = new Vector();
			recordVector.add("plan_status");
			recordVector.add("plan_kwh");
			recordVector.add("act_kwh");
			recordVector.add("sub_kwh");
			recordVector.add("sub_kwh_per");
			recordVector.add("plan_kw");
			recordVector.add("act_kw");
			recordVector.add("sub_kw");
			recordVector.add("sub_kw_per");
			
			Vector dataValue = DataClient.RTDBRead("local,realtime,scada,null",
					"i_alarm_plan_moni", recordVector);
			// Prints only when at least one row came back; any exception, a null result included,
			// is caught and printed.
			if (dataValue.size() > 0) {
				System.out.println(((Vector) dataValue.get(0)).size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		
		readrealdb();
	}

}
