-- 故障详细信息的演示数据：菜单以默认参数 CTV_DEV_ID = 1、CTV_INDEX_TIME = 1 打开视图，故 rela_id = '1_1'。
-- 告警来源位见 conf/schema/fault.sql 的 i_alarm_app_info：1 稳态监控，2 WAMS。
-- 一条线路跳闸告警，来源稳态监控、WAMS 与录波（source_app = 1 | 2 | 8）
INSERT INTO IALARM.alarm_brief (dev_id, index_time, occur_time, msec, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr, fault_descr)
  VALUES (1, 1, 1765500000, 120, 1, 4, 3, '11', 0, '甲乙线', '甲乙线跳闸');
INSERT INTO IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec)
  VALUES ('1_1', 990001, '100000', '4', '3', '甲乙线', 1765500000, 120);
-- 录波：甲变电站的录波简报（文件服务器 data/fileserv/rpt_file/record/jiayi_rec.HDR），浏览按钮以它启动录波程序
INSERT INTO IALARM.other_fault (rela_id, st_id, app_id, dev_descr, occur_time, msec, file_name)
  VALUES ('1_1', 990001, '150000', '甲乙线', 1765500000, 120, '/data/fileserv/rpt_file/record/jiayi_rec');
INSERT INTO IALARM.criterion_info (rela_id, dev_id, dev_descr, status, occur_time, msec, type, value)
  VALUES ('1_1_100000', 11, '甲乙线甲侧有功', 0, 1765500000, 100, 1, 0.0), ('1_1_100000', 12, '甲乙线甲侧开关', 0, 1765500000, 130, 2, 0);
INSERT INTO IALARM.short_fault (rela_id, dev_id, dev_descr, fault_phase, short_type, occur_time, msec, end_time)
  VALUES ('1_1', 1, '甲乙线', '1', 1, 1765500000, 120, 1765500001);
-- 雷电告警与 WAMS 相角差
INSERT INTO IALARM.thunder_alarm (rela_id, line_id, line_descr, st1_id, st2_id, occur_time, p, thunder_level)
  VALUES ('1_1', 1, '甲乙线', 990001, 990002, 1765500000, '-35.2kA', 2);
INSERT INTO IALARM.phase_angle_err (rela_id, dev_id, dev_descr, dev1_id, dev1_descr, st1_id, st2_id, occur_time, msec, end_time, value, limit_value)
  VALUES ('1_1', 1, '甲站母线', 2, '乙站母线', 990001, 990002, 1765500000, 0, 1765500060, 42.5, 40);
-- 两端厂站（实时库 scada substation；视图按 st_id 取厂站名与厂站图）
MERGE INTO SCADA.substation (id, name, graph_name) KEY (id) VALUES (990001, '甲变电站', 'pictures/demo.pic'), (990002, '乙变电站', 'pictures/demo.pic');
-- 断面越限（布局以 faultType = OVER_LIMIT 打开越限详细信息时读）：两次越限记录，最近一次越限 4；断面组成按 rela_time 取
INSERT INTO IALARM.over_limit (rela_id, limit_type, limit_value, value, limit_per, occur_time, app_id)
  VALUES ('1_1', 2, 1000, 950.456, 0.95, 1765499970, '100000'), ('1_1', 4, 1000, 1250.123, 1.25, 1765500000, '100000');
INSERT INTO IALARM.criterion_info (rela_id, rela_time, dev_descr, value)
  VALUES ('1_1_100000', 1765500000, '甲乙一线', 620.5), ('1_1_100000', 1765500000, '甲乙二线', 629.6);
-- ACE 越限：type 2 联络线，type 1 机组；ACE 平均值越限：type 1 十五分钟、2 连续五分钟、3 连续三分钟
INSERT INTO IALARM.agc_ace_alarm (rela_id, line_descr, power, running_status, up_limit, down_limit, type)
  VALUES ('1_1', '甲乙联络线', 320, 1, 0, 0, 2), ('1_1', '丙丁联络线', -85, 1, 0, 0, 2), ('1_1', '甲厂1号机', 180, 0, 300, 50, 1);
INSERT INTO IALARM.agc_average_ace_alarm (rela_id, occur_time, descr, type)
  VALUES ('1_1', 1765500000, 'ACE十五分钟平均值越限 152MW', 1), ('1_1', 1765500300, 'ACE分钟平均值连续五分钟越限', 2);
-- DSA曲线：dsa_sst1 四对共轭特征值（第 1 行实部、第 2 行虚部）；dsa_sst2 两个模态（第 1、2 行实部，第 3、4 行虚部）
INSERT INTO IALARM.dsa_sst1 (id, v1, v2, v3, v4, v5, v6, v7, v8)
  VALUES (1, -0.35, -0.35, -0.12, -0.12, -1.20, -1.20, -0.05, -0.05), (2, 6.10, -6.10, 4.30, -4.30, 9.80, -9.80, 2.10, -2.10);
INSERT INTO IALARM.dsa_sst2 (id, v1, v2, v3, v4)
  VALUES (1, 0.92, 0.45, -0.38, -0.71), (2, 0.15, -0.62, 0.88, 0.30), (3, 0.05, -0.12, 0.20, 0.08), (4, -0.30, 0.25, 0.10, -0.18);
