/*
 * Holds one plan-monitoring record, every value kept as a string: the plan id and display name,
 * the enable status, the energy start time, two limit values and two delay times. ElecPlanModel
 * fills one entity per monitoring row it reads. toString returns the plan name, so the entity
 * shows by name wherever it is rendered as text.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

public class ElecPlanEntity {
	private String plan_id;
	private String plan_name;  //计划名称
	private String planStatus;	          //是否启用计划 
	private String elecMoniStartTime;     //电能起始时间
	private String powerLimits;   //电能越限值
	private String elecLimits; //功率越限值
	private String powerLimitsDelayTime;  //功率越限延时
	private String powerRecoverDelayTime; //功率越限恢复延时

	/**
	 * Arguments come in a different order from the fields: the name first, then the status, then
	 * the id. ElecPlanModel passes the name it looked up in plandefine first and the plan_id
	 * column third, so swapping these arguments would show ids where names belong.
	 */
	public ElecPlanEntity(String plan_name, String planStatus, String plan_id,
			String elecMoniStartTime,String powerLimits,String elecLimits,
			String powerLimitsDelayTime,String powerRecoverDelayTime)
	{
		this.plan_name = plan_name;
		this.planStatus = planStatus;
		this.plan_id = plan_id;

		this.elecLimits = elecLimits;
		this.powerRecoverDelayTime = powerRecoverDelayTime;
		this.elecMoniStartTime = elecMoniStartTime;
		this.powerLimits = powerLimits;
		this.powerLimitsDelayTime = powerLimitsDelayTime;
	}
	public String getPlan_name() {
		return plan_name;
	}
	public void setPlan_name(String plan_name) {
		this.plan_name = plan_name;
	}
	public String getPlanStatus() {
		return planStatus;
	}
	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}
	public String getPlan_id() {
		return plan_id;
	}
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}
	public String getElecMoniStartTime() {
		return elecMoniStartTime;
	}
	public void setElecMoniStartTime(String elecMoniStartTime) {
		this.elecMoniStartTime = elecMoniStartTime;
	}
	public String getPowerLimits() {
		return powerLimits;
	}
	public void setPowerLimits(String powerLimits) {
		this.powerLimits = powerLimits;
	}
	public String getElecLimits() {
		return elecLimits;
	}
	public void setElecLimits(String elecLimits) {
		this.elecLimits = elecLimits;
	}
	public String getPowerLimitsDelayTime() {
		return powerLimitsDelayTime;
	}
	public void setPowerLimitsDelayTime(String powerLimitsDelayTime) {
		this.powerLimitsDelayTime = powerLimitsDelayTime;
	}
	public String getPowerRecoverDelayTime() {
		return powerRecoverDelayTime;
	}
	public void setPowerRecoverDelayTime(String powerRecoverDelayTime) {
		this.powerRecoverDelayTime = powerRecoverDelayTime;
	}

	/**
	 * Returns exactly the name passed in, including null if that was given.
	 */
	public String toString()
	{
		return plan_name;
	}
}
