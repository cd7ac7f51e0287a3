-- 综合智能告警的演示行（data.scripts=console.sql）
INSERT INTO SCADA.secinfo (id, name, isubarea_id, sec_value, limit_value, reverse_limit) VALUES (101, '京津断面', 113715890607882242, 850, 1000, -1000), (102, '北电南送', 113715890607882242, -620, 1200, -700);
INSERT INTO DSA.vis_ttcoutput_bake (id, interface_name, pcut, pstc, value) VALUES (201, '京津断面', 1500, 1800, 900);
-- 交流线路与变压器树只计名称含“直调”的任务（stat_type 9 变压器，11 交流线路；cur_status 1 越限，2 重载）
INSERT INTO SCADA.op_ana_task (id, name, stat_type, cur_status, average_value, up_limit1, source_id) VALUES (301, '直调安定1号主变', 9, 1, 950, 900, 401), (302, '直调房山一线', 11, 2, 820, 1000, 501);
INSERT INTO SCADA.powertransformer (id, st_id) VALUES (401, 1);
INSERT INTO PAS_NETCA.canlist (id, kdid, yxdescr, yxperlim, calimit, value, istid, iyxid, yxtype) VALUES (601, 1, '房山一线 N-1 后 安定二线', 105.2, 1000, 1052, 1, 502, 1);
INSERT INTO DSA.vis_stout (id, istable, id_name_displayname, gen_max_crit, gen_min_crit, bus_min_crit, genw_min_crit) VALUES (701, 0, '房山一线三永', '1号机', '5号机', '安定母线', '2号机');
INSERT INTO DSA.vis_vsout (id, fault_desc, fault_ele, vsl, bus_min_crit, vol_min_crit) VALUES (801, '三相短路', '安定二线', 2, '安定母线', 0.82);
INSERT INTO DSA.vis_sccout (id, faultelem_displayname, shorttype, lk) VALUES (901, '安定母线', 1, 52.3);
INSERT INTO DSA.vis_sstout (id, al, f, max_gen, min_gen) VALUES (1001, 0.021, 0.45, '1号机', '5号机');
INSERT INTO DSA.vis_saout_over (id, id_name_displayname, c_range_displayname, perc, type, id_name) VALUES (1101, '房山一线', '安定二线', 108.5, 1, '房山一线');
INSERT INTO SCADA.plandefine (id, name, cur_value, sub_value, up_limit) VALUES (9001, '京津断面', 800, 120, 100), (9002, '北电南送断面', 600, -30, 100);
INSERT INTO IALARM.alarm_brief_all (dev_id, fault_descr, st1_id, st2_id, occur_time, index_time, alarm_type, alarm_type1, ack_status, visible, app_descr)
  VALUES (502, '房山一线跳闸', 1, 2, 1765504800, 1765504800, 1, 4, 0, 1, 'scada');
-- alarm.sql 的 canlist 1 号记录只有 iyxid：补上静态安全页要的描述、越限百分比、限值与计算值（限值、计算值为空时该页打不开）
UPDATE PAS_NETCA.canlist SET kdid = 2, yxdescr = '安定二线 N-1 后 房山一线', yxperlim = 101.5, calimit = 800, value = 812, istid = 1, yxtype = 1 WHERE id = 1 AND calimit IS NULL;
-- 设备故障页签的跳闸记录（今天的，默认时间范围是当天）
INSERT INTO ALARM.ISW_LN_TRIP (content, dev_id, st_id, occur_time, status) VALUES ('房山一线跳闸', 502, 1, LOCALTIMESTAMP, 0);
