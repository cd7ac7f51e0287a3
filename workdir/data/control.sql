-- 告警灯与告警调图的演示数据（-Ddata.scripts=control.sql；画面 pictures/control.pic）
-- 表号：i_alarm_statics 430、busbarsection 433、vis_main_table 9793；厂站 412（section.sql），线路/线端/主变 414/415/416（alarm.sql）
INSERT INTO PUBLIC.keyid_table(table_id, app, table_name) SELECT 430, 'scada', 'i_alarm_statics' WHERE NOT EXISTS (SELECT 1 FROM PUBLIC.keyid_table WHERE table_name = 'i_alarm_statics');
INSERT INTO PUBLIC.keyid_table(table_id, app, table_name) SELECT 433, 'scada', 'busbarsection' WHERE NOT EXISTS (SELECT 1 FROM PUBLIC.keyid_table WHERE table_name = 'busbarsection');
INSERT INTO PUBLIC.keyid_table(table_id, app, table_name) SELECT 9793, 'dsa', 'vis_main_table' WHERE NOT EXISTS (SELECT 1 FROM PUBLIC.keyid_table WHERE table_name = 'vis_main_table');
-- 六类告警的未确认/未恢复数：设备故障、系统预警、计划偏差各 1 条未确认，系统异常 1 条已确认未恢复
INSERT INTO SCADA.i_alarm_statics(id, unack_num, remain_num, group_no) VALUES (121034239985582081, 1, 1, 1), (121034239985582082, 0, 1, 2), (121034239985582083, 1, 1, 3), (121034239985582084, 1, 1, 4), (121034239985582085, 0, 0, 5), (121034239985582086, 0, 0, 6);
INSERT INTO SCADA.substation(id, name, graph_name) VALUES (115967690404799273, '东山变', 'pictures/dongshan.fac.pic.g');
MERGE INTO SCADA.basevoltage(id, name) KEY (id) VALUES (112871465660973065, '220kV');
INSERT INTO SCADA.aclinesegment(id, name, bv_id) VALUES (116530640358220585, '东西线', 112871465660973065);
INSERT INTO SCADA.aclineend(id, aclnseg_id) VALUES (116812115334931241, 116530640358220585), (116812115334931242, 116530640358220585);
INSERT INTO SCADA.busbarsection(id, name, st_id) VALUES (121878664915723049, '东山变I母', 115967690404799273);
INSERT INTO SCADA.powertransformer(id, name, st_id) VALUES (117093590311641897, '东山变1号主变', 115967690404799273);
-- 历史库告警：交流线路故障（未确认）、断面越限（已确认）、按告警 ID 调图的电压越限、无主题画面的气象告警
INSERT INTO IALARM.alarm_brief(dev_id, fault_descr, st1_id, occur_time, index_time, alarm_type, alarm_type1, alarm_type2, alarm_id, no_app_info_flag, ack_status, visible, app_descr, source_sys) VALUES
 (116530640358220585, '东西线 A 相接地跳闸', 115967690404799273, 1765504800, 1765504800, 1, 4, 3, NULL, 0, 0, 1, '稳态监控', 'OMS'),
 (116530640358220585, '东西断面越限', 115967690404799273, 1765501200, 1765501200, 2, 4, 3, NULL, 0, 1, 1, '静态安全', 'OMS'),
 (115967690404799273, '东山变 220kV 母线电压越上限', 115967690404799273, 1765497600, 1765497600, 3, 1, 0, 'KV_FAULT', 0, 0, 1, '电压监视', 'OMS'),
 (115967690404799273, '东山地区雷电预警', 115967690404799273, 1765494000, 1765494000, 5, 1, 0, NULL, 1, 0, 1, '气象', 'OMS');
-- 线路故障的故障相、类型、毫秒与上送标志（元件故障视图读它们）
UPDATE IALARM.alarm_brief SET msec = 0, reported_flag = 0, fault_type1 = 1, fault_type2 = 1 WHERE dev_id = 116530640358220585 AND alarm_type = 1;
-- 线路故障的 PDR 记录（PDR分析，localRegion=FJ 时有此按钮）：keyid 为线段 KeyID 换域（第 2 列 describe 作遥信，第 5 列 name 作遥测）
UPDATE IALARM.alarm_brief SET pdr_data_exist_flag = 1 WHERE dev_id = 116530640358220585 AND alarm_type = 1;
INSERT INTO PUBLIC.pdrdata_alarm (trig_time, group_name, keyid, occur_time, value, type) VALUES
 (1765504800, 116530640358220585, 116530661833057065, 1765504790, 612.5, 1), (1765504800, 116530640358220585, 116530661833057065, 1765504795, 640.2, 1),
 (1765504800, 116530640358220585, 116530661833057065, 1765504800, 12.1, 1), (1765504800, 116530640358220585, 116530661833057065, 1765504805, 0.0, 1),
 (1765504800, 116530640358220585, 116530648948155177, 1765504790, 1, 0), (1765504800, 116530640358220585, 116530648948155177, 1765504800, 0, 0);
-- 母线故障（BUS_FAULT 布局，母线故障详细信息）：东山变I母母差保护动作，来源稳态监控，一个相关遥测
INSERT INTO IALARM.alarm_brief(dev_id, fault_descr, dev_descr, st1_id, occur_time, index_time, msec, alarm_type, alarm_type1, alarm_type2, no_app_info_flag, ack_status, visible, app_descr, source_sys, source_app, limit_type, reported_flag) VALUES
 (121878664915723049, '东山变I母 母差保护动作', '东山变I母', 115967690404799273, 1765506000, 1765506000, 0, 1, 3, 0, 0, 0, 1, '稳态监控', 'OMS', '1', 0, 0);
INSERT INTO IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec)
  VALUES ('121878664915723049_1765506000', 115967690404799273, '100000', '3', '0', '东山变I母', 1765506000, 0);
INSERT INTO IALARM.criterion_info (rela_id, dev_id, dev_descr, status, occur_time, msec, type, value)
  VALUES ('121878664915723049_1765506000_100000', 41, '东山变I母电压', 0, 1765506000, 10, 1, 0.0);
-- 静态安全/短路计算：已启动，越限母线、线路、主变与短路电流
INSERT INTO DSA.vis_main_table(id, name, descr, val) VALUES (2756484446927454236, 'status', '启动', '1'), (2756484446927454237, 'time', '计算时间', '1765504800');
INSERT INTO DSA.saout_cycle(id, c_range, type, perc) VALUES (1, '东山变I母', 3, 105), (2, '东西线', 5, 112), (3, '东山变1号主变', 7, 101);
INSERT INTO DSA.sccout_cycle(id, faultelem, elemtype, faultcurrent) VALUES (1, '东西线', 2, 18), (2, '东山变I母', 1, 35);
-- 系统预警/静态安全分析（NETCA_FAULT）：东山变1号主变开断、东山变I母与1号主变同时开断都使东西线越限（rela_id = 告警设备_索引时间[_开断设备]）
INSERT INTO IALARM.alarm_brief(dev_id, fault_descr, st1_id, occur_time, index_time, alarm_type, alarm_type1, alarm_type2, alarm_id, no_app_info_flag, ack_status, visible, app_descr, source_sys) VALUES
 (116530640358220585, '东西线 N-1 越限', 115967690404799273, 1765508400, 1765508400, 3, 1, 0, NULL, 0, 0, 1, '静态安全', 'OMS'),
 (226305881275367430, '甲厂发电计划偏差', 115967690404799273, 1765512000, 1765512000, 4, 2, 0, NULL, 0, 0, 1, '计划监视', 'OMS');
INSERT INTO IALARM.netca_alarm(rela_id, dev_id, dev_descr, dev_id_type, st_id) VALUES ('116530640358220585_1765508400', 117093590311641897, '东山变1号主变', 1, 115967690404799273),
 ('116530640358220585_1765508400', 121878664915723049, '东山变I母、1号主变', 2, 115967690404799273);
INSERT INTO IALARM.netca_alarm_info(rela_id, dev_id, dev_descr, itype, pre_value, value, limit_value, limit_per, st_id) VALUES
 ('116530640358220585_1765508400_117093590311641897', 116530640358220585, '东西线', 'P', 280.0, 352.6, 320.0, 110.19, 115967690404799273),
 ('116530640358220585_1765508400_121878664915723049', 116530640358220585, '东西线', 'P', 280.0, 395.1, 320.0, 123.47, 115967690404799273);
-- 计划偏差/发电计划偏差（PLAN_FAULT）：甲厂发电计划（plandefine 226305881275367430 = 表 804 记录 6，计划值与实际值曲线 9001 见 motif.sql）
-- 告警前后一天的实际值（9001）与表 804 记录 6 的域 140/135/80 电量曲线，每分钟一点
INSERT INTO PUBLIC.his_curve SELECT 9001, (1765512000 - 86400 + x * 60) * 1000, ROUND(350 + 60 * SIN(x * PI() / 720), 1) FROM SYSTEM_RANGE(0, 2879);
INSERT INTO PUBLIC.his_curve SELECT 226306482570788870, (1765512000 - 86400 + x * 60) * 1000, ROUND(300 + 75 * SIN(x * PI() / 720), 1) FROM SYSTEM_RANGE(0, 2879);
INSERT INTO PUBLIC.his_curve SELECT 226306461095952390, (1765512000 - 86400 + x * 60) * 1000, ROUND(120 + 30 * SIN(x * PI() / 720), 1) FROM SYSTEM_RANGE(0, 2879);
INSERT INTO PUBLIC.his_curve SELECT 226306224872751110, (1765512000 - 86400 + x * 60) * 1000, ROUND(800 + 200 * SIN(x * PI() / 720), 1) FROM SYSTEM_RANGE(0, 2879);
