-- 综合智能告警工具的演示数据（菜单 综合告警；表见 conf/schema/ialarm.sql）。排在 control.sql 之后：告警分类名并入它的 i_alarm_statics 记录。
-- 记录号：厂站 1500001-1500003，告警设备 1500101-1500106（东西一线为线段记录 1500101 的 KeyID @L，元件故障视图按表查它），计划 1500201-1500202，分类配置 1500301-，综合告警 1500401-，菜单 15001-15002。
-- 告警时刻 @T = 当前时刻前 10 分钟（秒）；第二、三层明细的 rela_id = 设备ID_索引时间[_下级号]。
SET @T = DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 600;
SET @L = 116530640359711685;
MERGE INTO SCADA.substation (id, name) KEY (id) VALUES (1500001, '东湖变电站'), (1500002, '西岭电厂'), (1500003, '南山变电站');
MERGE INTO SCADA.basevoltage (id, name) KEY (id) VALUES (112871465660973057, '500kV');
MERGE INTO SCADA.aclinesegment (id, name, bv_id) KEY (id) VALUES (@L, '东西一线', 112871465660973057);

-- 告警浏览（alarm_brief，按日期查时读 alarm_brief_all）：设备故障、低频振荡、设备越限、静态安全、计划偏差、雷电预警（无电压等级）
INSERT INTO IALARM.alarm_brief (dev_id, fault_descr, dev_descr, st1_id, st2_id, occur_time, index_time, msec, alarm_type, alarm_type1, alarm_type2,
  alarm_type3, fault_type1, fault_type2, fault_pos1, fault_pos2, app_descr, reliability, ack_status, visible, comment_result, statics_flag,
  reported_flag, kv_value, rnor_time, source_sys, alarm_level, no_app_info_flag) VALUES
  (@L, '东西一线A相接地跳闸', '东西一线', 1500001, 1500003, @T, @T, 120, 1, 4, 0, 0, 1, 1, 12.5, 30.1, '稳态监控', 0.9, 0, 1, 0, 1, 1, 500, 0, '国调', 1, 1),
  (1500102, '西岭电厂低频振荡', '西岭电厂', 1500002, 0, @T - 300, @T - 300, 0, 2, 1, 0, 0, 0, 0, 0, 0, 'WAMS', 0.8, 0, 1, 0, 0, 1, 500, 0, '国调', 2, 1),
  (1500103, '南山变1号主变过负荷', '南山变1号主变', 1500003, 0, @T - 900, @T - 900, 0, 2, 4, 0, 0, 0, 0, 0, 0, '稳态监控', 1, 1, 1, 0, 1, 0, 220, @T - 300, '网调', 2, 1),
  (1500104, '东西一线N-1后南山主变越限', '东西一线', 1500001, 1500003, @T - 1800, @T - 1800, 0, 3, 1, 0, 0, 0, 0, 0, 0, '静态安全', 1, 0, 1, 0, 0, 2, 500, 0, '国调', 3, 1),
  (1500105, '东湖变受电计划偏差', '东湖变电站', 1500001, 0, @T - 2400, @T - 2400, 0, 4, 1, 0, 0, 0, 0, 0, 0, '计划', 1, 0, 1, 0, 0, -1, 220, 0, '网调', 3, 1),
  (1500106, '东湖地区雷电预警', '东湖变电站', 1500001, 0, @T - 3000, @T - 3000, 0, 5, 1, 0, 0, 0, 0, 0, 0, '气象', 1, 1, 1, 0, 0, 0, NULL, 0, '网调', 3, 1);
INSERT INTO IALARM.alarm_brief_all (dev_id, fault_descr, dev_descr, st1_id, st2_id, occur_time, index_time, msec, alarm_type, alarm_type1, alarm_type2,
  alarm_type3, fault_type1, fault_type2, fault_pos1, fault_pos2, app_descr, reliability, ack_status, visible, comment_result, statics_flag,
  reported_flag, kv_value, rnor_time, source_sys, alarm_level, no_app_info_flag)
  SELECT dev_id, fault_descr, dev_descr, st1_id, st2_id, occur_time, index_time, msec, alarm_type, alarm_type1, alarm_type2,
  alarm_type3, fault_type1, fault_type2, fault_pos1, fault_pos2, app_descr, reliability, ack_status, visible, comment_result, statics_flag,
  reported_flag, kv_value, rnor_time, source_sys, alarm_level, no_app_info_flag FROM IALARM.alarm_brief WHERE dev_id BETWEEN 1500102 AND 1500106 OR dev_id = @L;
-- 第二、三层明细
INSERT INTO IALARM.short_fault (rela_id, occur_time, msec, dev_id, dev_descr, st_id, fault_phase, fault_type, short_type)
  VALUES (@L || '_' || @T, @T, 120, @L, '东西一线', 1500001, 1, 1, 1);
INSERT INTO IALARM.other_fault (rela_id, app_id, occur_time, msec, dev_id, dev_descr, st_id, file_name, recv_time)
  VALUES (@L || '_' || @T, '100000', @T, 120, @L, '东西一线', 1500001, 'dxyx_' || @T || '.cfg', @T + 5);
INSERT INTO IALARM.criterion_info (rela_id, type, dev_id, dev_descr, occur_time, msec, status)
  VALUES (@L || '_' || @T || '_100000', 2, 1500111, '东湖变5011开关', @T, 130, 0), (@L || '_' || @T || '_100000', 1, 1500112, '东西一线东湖侧有功', @T, 100, 0);
INSERT INTO IALARM.low_fre_osci (rela_id, search_id, osci_id, occur_time, msec, end_time, dev_id, dev_descr, st_id, dev_descr1, dev_descr2, status,
  damp_rate, osci_fre, osci_value, phase_angle, info_num)
  VALUES ('1500102_' || (@T - 300), @L, 1500102, @T - 300, 0, @T - 240, 1500102, '西岭电厂', 1500002, '西岭电厂', '南山变电站', 3, 0.021, 0.62, 85.3, 12.5, 1);
INSERT INTO IALARM.osci_dev (rela_id, key_id, group_num, descr, st_id, damp_rate, osci_fre, osci_value, phase_angle)
  VALUES ('1500102_' || (@T - 300) || '_1', 1500121, 1, '西岭电厂1号机', 1500002, 0.021, 0.62, 85.3, 12.5),
  ('1500102_' || (@T - 300) || '_1', 1500122, 2, '南山变电站500kV母线', 1500003, 0.021, 0.62, 40.2, 170.1);
INSERT INTO IALARM.over_limit (rela_id, occur_time, msec, dev_id, dev_descr, st_id, limit_value, limit_per, limit_type)
  VALUES ('1500103_' || (@T - 900), @T - 900, 0, 1500103, '南山变1号主变', 1500003, 750, 108.5, 1);
INSERT INTO IALARM.netca_alarm (rela_id, dev_id, occur_time, msec, end_time, dev_id_type, dev_descr, st_id)
  VALUES ('1500104_' || (@T - 1800), @L, @T - 1800, 0, 0, 1, '东西一线', 1500001);
INSERT INTO IALARM.netca_alarm_info (rela_id, dev_descr, itype, limit_value, pre_value, value, limit_per, case_time)
  VALUES ('1500104_' || (@T - 1800) || '_' || @L, '南山变1号主变', 'P', 750, 620, 812.5, 108.3, @T - 1800);

-- 综合告警信息总览：综合告警 → 应用故障 → 明细（rela_id = key_id）
INSERT INTO IALARM.composite_fault_table (key_id, occur_time, fault_descr, alarm_type, ack_status) VALUES
  (1500401, @T, '东西一线跳闸', 1, 0), (1500402, @T - 900, '南山变1号主变过负荷', 1, 1), (1500403, @T - 300, '西岭电厂低频振荡', 2, 0);
INSERT INTO IALARM.app_fault_table (rela_id, fault_time, fault_descr) VALUES
  ('1500401', @T, '稳态监控：东西一线A相接地跳闸'), ('1500401', @T + 1, '保护：东西一线距离I段动作'), ('1500402', @T - 900, '稳态监控：主变有功越限'),
  ('1500403', @T - 300, 'WAMS：0.62Hz低频振荡');
INSERT INTO IALARM.detail_info_table (rela_id, fault_time, fault_descr) VALUES
  ('1500401', @T, '东湖变5011开关分'), ('1500401', @T, '东西一线东湖侧有功 0MW'), ('1500401', @T + 1, '测距 12.5km'),
  ('1500403', @T - 300, '阻尼比 2.1%');

-- 告警运行配置工具：分类名、分类处理方式、厂站、运行参数、计划监视
MERGE INTO SCADA.i_alarm_statics (id, group_no, group_descr) KEY (id) VALUES (121034239985582081, 1, '设备故障'), (121034239985582082, 2, '系统异常'),
  (121034239985582083, 3, '系统预警'), (121034239985582084, 4, '计划偏差'), (121034239985582085, 5, '气象信息'), (121034239985582086, 6, '其他信息');
INSERT INTO SCADA.i_alarm_group_config (id, group1_no, group2_no, alarm_flag, audio_flag, alarm_type_descr, short_mes_flag, push_flag, pdr_record_flag,
  reliability_limit, reliability_scada, reliability_wams, reliability_protect, reliability_record) VALUES
  (1500301, 1, 4, 1, 1, '交流线路故障', 1, 1, 1, 6, 2, 1, 2, 1), (1500302, 1, 2, 1, 1, '变压器故障', 0, 1, 1, 6, 2, 1, 2, 1),
  (1500303, 2, 1, 1, 1, '低频振荡', 0, 1, 0, 0, 0, 0, 0, 0), (1500304, 2, 4, 1, 0, '设备越限', 0, 0, 0, 0, 0, 0, 0, 0),
  (1500305, 3, 1, 1, 0, '静态安全', 0, 0, 0, 0, 0, 0, 0, 0), (1500306, 4, 1, 1, 0, '联络线计划偏差', 0, 0, 0, 0, 0, 0, 0, 0),
  (1500307, 5, 1, 1, 0, '雷电预警', 1, 0, 0, 0, 0, 0, 0, 0);
MERGE INTO SCADA.sys_menu_info (id, menu_name, actual_value, display_value) KEY (id) VALUES
  (15001, '综合智能告警厂站告警禁止状态', 0, '允许告警'), (15002, '综合智能告警厂站告警禁止状态', 1, '禁止告警');
INSERT INTO SCADA.i_alarm_st_config (id, st_id, forbid_status, forbid_start_time, forbid_end_time, deployment_wams, deployment_protect, deployment_record) VALUES
  (1500011, 1500001, 0, 0, 0, 1, 1, 1), (1500012, 1500002, 0, 0, 0, 1, 0, 1), (1500013, 1500003, 1, @T, @T + 7200, 0, 1, 1);
INSERT INTO SCADA.i_alarm_para_config (id, para_name, para_descr, para_value, para_value1) VALUES
  (1500501, 'alarm_moni_time', '告警监视时间(秒)', 300, 0), (1500502, 'alarm_buffer_time', '告警缓冲时间(秒)', 120, 0),
  (1500503, 'max_kv_level', '最高电压等级(kV)', 500, 0), (1500504, 'min_kv_level', '最低电压等级(kV)', 220, 0),
  (1500505, 'audio_enable_flag', '语音告警', 1, 0), (1500506, 'audio_play_time', '语音播放次数', 3, 0),
  (1500507, 'over_delay_process', '越限延时(秒)', 30, 1), (1500508, 'ace_scan_flag', 'ACE扫描', 1, 0),
  (1500509, 'agc_ace_limit1', 'ACE一级限值', 0, 100), (1500510, 'agc_ace_limit2', 'ACE二级限值', 0, 200),
  (1500511, 'ace_average_scan_flag', 'ACE均值扫描', 1, 150), (1500512, 'sec_heavy_process_flag', '断面重载处理', 1, 0);
MERGE INTO SCADA.plandefine (id, name) KEY (id) VALUES (1500201, '东湖变受电计划'), (1500202, '西岭电厂发电计划');
INSERT INTO SCADA.i_alarm_plan_moni (id, plan_id, moni_status, kwh_start_time, kwh_over_limit, kw_over_limit, kw_over_delay_time, kw_rnor_delay_time) VALUES
  (1500201, 1500201, 4, 0, 50, 200, 60, 120), (1500202, 1500202, 3, 0, 0, 150, 30, 60);
