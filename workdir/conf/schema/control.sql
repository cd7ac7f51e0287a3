-- 告警灯、告警调图、静态安全/短路自动标注（syrilia/browser/control）读的表。名字映射见 00-core.sql 开头。
-- 实时表 id 为记录的 KeyID；域号为列位置，所以共用表按别的区域的列序先建，本区域的列用 ADD COLUMN IF NOT EXISTS 补齐。
CREATE SCHEMA IF NOT EXISTS SCADA;
CREATE SCHEMA IF NOT EXISTS DSA;
CREATE SCHEMA IF NOT EXISTS IALARM;

-- 各告警类型（group_no）的未确认数、未恢复数：告警灯订阅刷新
CREATE TABLE IF NOT EXISTS SCADA.i_alarm_statics (id BIGINT);
ALTER TABLE SCADA.i_alarm_statics ADD COLUMN IF NOT EXISTS unack_num INT;
ALTER TABLE SCADA.i_alarm_statics ADD COLUMN IF NOT EXISTS remain_num INT;
ALTER TABLE SCADA.i_alarm_statics ADD COLUMN IF NOT EXISTS group_no BIGINT;
-- 责任区模式：每责任区（area_name = 责任区号）一行，六类告警数
CREATE TABLE IF NOT EXISTS SCADA.i_alarm_area_statics (id BIGINT PRIMARY KEY, area_name VARCHAR(64), dev_alarm_num INT,
	sys_alarm_num INT, alert_alarm_num INT, plan_alarm_num INT, weather_alarm_num INT, other_alarm_num INT);
-- 当前责任区
CREATE TABLE IF NOT EXISTS SCADA.local_variable (id BIGINT PRIMARY KEY, aor_id BIGINT);
-- 换流器 -> 厂站主画面（TransformManager.getMainFileName）
CREATE TABLE IF NOT EXISTS SCADA.i_alarm_converter (id BIGINT PRIMARY KEY, converter1_id VARCHAR(32), converter2_id VARCHAR(32),
	graph_name VARCHAR(128));
-- 厂站、线路、线端、母线、变压器：自动标注按名字找设备（列序同 section.sql）
CREATE TABLE IF NOT EXISTS SCADA.substation (id BIGINT);
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS name VARCHAR(256);
CREATE TABLE IF NOT EXISTS SCADA.aclinesegment (id BIGINT PRIMARY KEY, describe VARCHAR(128), ist_id BIGINT, jst_id BIGINT);
ALTER TABLE SCADA.aclinesegment ADD COLUMN IF NOT EXISTS name VARCHAR(128);
CREATE TABLE IF NOT EXISTS SCADA.aclineend (id BIGINT PRIMARY KEY, p DOUBLE);
ALTER TABLE SCADA.aclineend ADD COLUMN IF NOT EXISTS aclnseg_id BIGINT;
CREATE TABLE IF NOT EXISTS SCADA.busbarsection (id BIGINT);
ALTER TABLE SCADA.busbarsection ADD COLUMN IF NOT EXISTS name VARCHAR(128);
ALTER TABLE SCADA.busbarsection ADD COLUMN IF NOT EXISTS st_id BIGINT;
-- 厂站信息（STInfoView）的母线：描述、电压、状态、有功/无功平衡
ALTER TABLE SCADA.busbarsection ADD COLUMN IF NOT EXISTS describe VARCHAR(128);
ALTER TABLE SCADA.busbarsection ADD COLUMN IF NOT EXISTS v DOUBLE;
ALTER TABLE SCADA.busbarsection ADD COLUMN IF NOT EXISTS status INT;
ALTER TABLE SCADA.busbarsection ADD COLUMN IF NOT EXISTS p_load DOUBLE;
ALTER TABLE SCADA.busbarsection ADD COLUMN IF NOT EXISTS q_load DOUBLE;
CREATE TABLE IF NOT EXISTS SCADA.powertransformer (id BIGINT);
ALTER TABLE SCADA.powertransformer ADD COLUMN IF NOT EXISTS name VARCHAR(128);
ALTER TABLE SCADA.powertransformer ADD COLUMN IF NOT EXISTS st_id BIGINT;

-- 静态安全分析/短路电流计算：vis_main_table 第 4 列为值（启动状态 "1"、计算时间）
CREATE TABLE IF NOT EXISTS DSA.vis_main_table (id BIGINT PRIMARY KEY, name VARCHAR(64), descr VARCHAR(64), val VARCHAR(64));
CREATE TABLE IF NOT EXISTS DSA.saout_cycle (id BIGINT PRIMARY KEY, c_range VARCHAR(128), type INT, perc DOUBLE);
CREATE TABLE IF NOT EXISTS DSA.sccout_cycle (id BIGINT PRIMARY KEY, faultelem VARCHAR(128), elemtype INT, faultcurrent DOUBLE);

-- 综合告警（历史库），其余列见 ialarm.sql
CREATE TABLE IF NOT EXISTS IALARM.alarm_brief (dev_id BIGINT);
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS fault_descr VARCHAR(256);
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS occur_time BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS index_time BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS alarm_type BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS alarm_type1 BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS alarm_type2 BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS alarm_id VARCHAR(128);
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS no_app_info_flag BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS ack_status BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS visible BIGINT;
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS aor_name VARCHAR(256);
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS aor_name1 VARCHAR(256);
