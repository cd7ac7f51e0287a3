-- 告警树/历史告警/统计表/小专题的演示数据；时间按当前时刻往前算（秒）。
-- 告警树（AlarmInsureTreeDialog，alarm_type 1）：一条未确认（红）、一条已确认；待上送（reported_flag 0）见 AlarmNotSendDialog。
INSERT INTO IALARM.alarm_brief (fault_descr, dev_id, st1_id, st2_id, occur_time, alarm_type, alarm_type1, alarm_type2, alarm_type3,
  index_time, limit_type, alarm_id, no_app_info_flag, alarm_level, source_app, dev_descr, ack_status, app_descr, merge_dev_id,
  visible, reported_flag, comment_result, statics_flag) VALUES
  ('甲乙一线跳闸', 116530640358211585, 1, 2, DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 300, 1, 4, 0, 0,
   DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 300, 0, 'AC_LINE_FAULT', 0, 1, '100000', '甲乙一线', 0, '稳态监控', '',
   1, 0, 0, 1),
  ('甲站1号主变跳闸', 116812115334922242, 1, 0, DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 1800, 1, 2, 0, 0,
   DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 1800, 0, 'TRANS_FAULT', 0, 1, '100000', '甲站1号主变', 1, '稳态监控', '',
   1, 1, 0, 1);
-- 两条告警的毫秒、故障相与类型（元件故障视图读它们；甲乙一线跳闸的设备为线路，分类 1/4 交流线路，同 control.sql 的线路故障）
UPDATE IALARM.alarm_brief SET msec = 0, fault_type1 = 1, fault_type2 = 1 WHERE dev_id IN (116530640358211585, 116812115334922242) AND alarm_type = 1;
-- 历史告警与已确认告警（HistoryAlarmInfoTopic 按日期查 alarm_brief_all；AlarmInsureTableDialog 取 ack_status 1）
INSERT INTO IALARM.alarm_brief_all (fault_descr, dev_id, st1_id, st2_id, occur_time, alarm_type, alarm_type1, alarm_type2, alarm_type3,
  index_time, ack_status, visible, reported_flag, comment_result, statics_flag, alarm_id, app_descr) VALUES
  ('甲站1号主变跳闸', 116812115334922242, 1, 0, DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 1800, 1, 2, 0, 0,
   DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 1800, 1, 1, 1, 0, 1, 'TRANS_FAULT', '稳态监控'),
  ('乙站母线跳闸', 116812115334922243, 2, 0, DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 86400, 1, 3, 0, 0,
   DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 86400, 1, 1, 1, 0, 1, 'BUS_FAULT', '稳态监控');
-- CaculateStatusTopic：甲站计算到 40%
INSERT INTO DSA.pro_compute (id, total_status, finish_percent) VALUES (1, '甲变电站', 0.4);
-- GpsSampleFrequencyTopic
INSERT INTO SCADA.measure (id, value) VALUES (1, 50.01);
-- DvInfoView 区域
INSERT INTO SCADA.subcontrolarea (id, code, name) VALUES (1, 'DV1', '东部区域'), (2, 'DV2', '西部区域');
-- DvInfoView 区域统计：东部区域的一座变电站、两座电厂（st_type 4 变电站、1 火电、2 水电），有功/无功出力
MERGE INTO SCADA.substation (id, name, subarea_id, st_type, pgen, qgen) KEY (id) VALUES
  (115967690404791173, '东部变电站', 1, 4, 120.5, 30.2),
  (115967690404791174, '东部火电厂', 1, 1, 600, 150),
  (115967690404791175, '东部水电站', 1, 2, 300, 80);
-- 厂站图 pictures/topics.lwc 的三座厂站即上面东部区域的三座；机组（UNInfoView，按 st_id 归厂站；status 经 sys_column_info/sys_menu_info 显示）
MERGE INTO SCADA.generatingunit (id, name, describe, status, p, q, st_id) KEY (id) VALUES
  (115686215428099617, '东部火电厂1号机', '东部火电厂1号机', 1, 350, 90, 115967690404791174),
  (115686215428099618, '东部火电厂2号机', '东部火电厂2号机', 1, 250, 60, 115967690404791174),
  (115686215428099619, '东部水电站1号机', '东部水电站1号机', 0, 0, 0, 115967690404791175);
MERGE INTO PUBLIC.sys_column_info (id, table_id, column_name_eng, menu_name) KEY (id) VALUES (1601, 411, 'status', '设备状态'), (1602, 433, 'status', '设备状态');
MERGE INTO PUBLIC.sys_menu_info (id, menu_name, actual_value, display_value) KEY (id) VALUES (1601, '设备状态', 1, '运行'), (1602, '设备状态', 0, '停运');
-- 厂站接线图 pictures/nanjiao.fac.pic.g：STInfoView 读画面上图元所属的变电站 113997365567817230（不属任何区域），母线 433、变压器绕组 417 的记录
MERGE INTO SCADA.substation (id, name, subarea_id, st_type, pgen, qgen) KEY (id) VALUES (113997365567817230, '南郊变电站', 0, 4, 0, 0);
MERGE INTO SCADA.busbarsection (id, name, describe, v, status, p_load, q_load, st_id) KEY (id) VALUES
  (121878664915734049, '南郊220kV I母', '南郊220kV I母', 229.6, 1, 0.8, -1.2, 113997365567817230),
  (121878664915734050, '南郊110kV I母', '南郊110kV I母', 114.3, 1, -0.5, 0.6, 113997365567817230);
MERGE INTO SCADA.transformerwinding (id, name, describe, p, percent, pmax, st_id) KEY (id) VALUES
  (117375065288363553, '南郊1号主变', '南郊1号主变', 96.5, 53.6, 180, 113997365567817230),
  (117375065288363554, '南郊2号主变', '南郊2号主变', 81.2, 45.1, 180, 113997365567817230);
-- WAMS 曲线命令（StartWamsByCmd/StartWamsByCmdLN，isNariWAMS=1）：甲乙一线两端节点 ind/jnd 对应线端的 nd
MERGE INTO SCADA.aclinesegment (id, ind, jnd) KEY (id) VALUES (116530640358211585, 5001, 5002);
MERGE INTO SCADA.aclineend (id, nd) KEY (id) VALUES (116812115334922241, 5001), (116812115334922242, 5002);
-- 历史库告警的四级类型都有值（HistoryAlarmInfoTopic 逐级解析）：前面各区演示行未填的级补 0（本脚本在它们之后加载）
UPDATE IALARM.alarm_brief SET alarm_type2 = COALESCE(alarm_type2, 0), alarm_type3 = COALESCE(alarm_type3, 0);
UPDATE IALARM.alarm_brief_all SET alarm_type2 = COALESCE(alarm_type2, 0), alarm_type3 = COALESCE(alarm_type3, 0);
