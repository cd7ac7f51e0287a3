package syrilia.browser.control;

import syrilia.browser.docking.topics.ialarm.tootipinfo.FaultInfoModel_NR;

/**
 * 跳闸告警 (NR): one trip row (content, dev_id, st_id, occur_time, status, dev_type). It holds the
 * same fields as the trip's tooltip model, so it is that model.
 */
public class AlarmMode_NR extends FaultInfoModel_NR
{
}
