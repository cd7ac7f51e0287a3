-- 实时告警窗口、大屏嵌入面板、停电视图（syrilia/alarm、realtimealarm、discountinueelec 与告警类 VC）读的表。名字映射见 00-core.sql 开头。
-- 共用表按别的区域文件的列序原样先建（域号 = 列位置），本区域的列用 ADD COLUMN IF NOT EXISTS 补齐。
CREATE SCHEMA IF NOT EXISTS SCADA;
CREATE SCHEMA IF NOT EXISTS PAS_NETCA;
CREATE SCHEMA IF NOT EXISTS TELBOB;
CREATE SCHEMA IF NOT EXISTS TELCOM;
CREATE SCHEMA IF NOT EXISTS ALARM;
CREATE SCHEMA IF NOT EXISTS DDJH;

-- 代码里写死的表号：409 接地刀闸、411 机组、414 线路、415 线端、416 变压器（大屏检修面板、DoTagAll）；401 电压等级。
CREATE TABLE IF NOT EXISTS PUBLIC.keyid_table (table_id SMALLINT PRIMARY KEY, app VARCHAR(32), table_name VARCHAR(64));
MERGE INTO PUBLIC.keyid_table (table_id, app, table_name) KEY (table_id) VALUES (401, 'scada', 'basevoltage'), (409, 'scada', 'grounddisconnector'),
  (411, 'scada', 'generatingunit'), (414, 'scada', 'aclinesegment'), (415, 'scada', 'aclineend'), (416, 'scada', 'powertransformer');

-- 遥测越限（RealtimeAlarmPanel）：eflags 位 1/2/4/8 = 越高限2/越低限2/越高限1/越低限1，eflags$HIGH2 等由它算出
CREATE TABLE IF NOT EXISTS SCADA.analog (id BIGINT PRIMARY KEY, value DOUBLE, limithigh1 DOUBLE, limithigh2 DOUBLE,
  limitlow1 DOUBLE, limitlow2 DOUBLE);
ALTER TABLE SCADA.analog ADD COLUMN IF NOT EXISTS descr VARCHAR(128);
ALTER TABLE SCADA.analog ADD COLUMN IF NOT EXISTS eflags INT DEFAULT 0;
ALTER TABLE SCADA.analog ADD COLUMN IF NOT EXISTS eflags$HIGH2 INT AS (CASE WHEN BITAND(eflags, 1) <> 0 THEN 1 ELSE 0 END);
ALTER TABLE SCADA.analog ADD COLUMN IF NOT EXISTS eflags$LOW2 INT AS (CASE WHEN BITAND(eflags, 2) <> 0 THEN 1 ELSE 0 END);
ALTER TABLE SCADA.analog ADD COLUMN IF NOT EXISTS eflags$HIGH1 INT AS (CASE WHEN BITAND(eflags, 4) <> 0 THEN 1 ELSE 0 END);
ALTER TABLE SCADA.analog ADD COLUMN IF NOT EXISTS eflags$LOW1 INT AS (CASE WHEN BITAND(eflags, 8) <> 0 THEN 1 ELSE 0 END);
-- 厂站简称（遥测 id 的前三个字符）与名称
CREATE TABLE IF NOT EXISTS SCADA.st (id BIGINT PRIMARY KEY, abb VARCHAR(16), descr VARCHAR(64));

-- RTU 与通道（RealtimeRTUFaultPanel）：ccdboard.status 0x2 与 0x40 都有为正常；rtu.status 位 1 为正常（status$NORMAL）；
-- links.status 位 1/2/4 = 通、通道1、通道2 正常
CREATE TABLE IF NOT EXISTS TELBOB.ccdboard (id BIGINT PRIMARY KEY, board_no VARCHAR(16), status INT);
CREATE TABLE IF NOT EXISTS TELBOB.rtu (id BIGINT PRIMARY KEY, descr VARCHAR(64), ch_err_rate DOUBLE, board_no VARCHAR(16), status INT,
  status$NORMAL INT AS (CASE WHEN BITAND(status, 1) <> 0 THEN 1 ELSE 0 END));
CREATE TABLE IF NOT EXISTS TELCOM.links (id BIGINT PRIMARY KEY, linkid VARCHAR(32), descr VARCHAR(64), status INT);

-- 挂牌（接地、计修、临修、停备）：note 以 "yyyy-MM-dd HH:mm:ss" 开头
CREATE TABLE IF NOT EXISTS SCADA.token_define (id BIGINT PRIMARY KEY, token_no INT, name VARCHAR(32));
CREATE TABLE IF NOT EXISTS SCADA.token_info (id BIGINT PRIMARY KEY, token_no INT, device_id BIGINT, note VARCHAR(128));
CREATE TABLE IF NOT EXISTS SCADA.grounddisconnector (id BIGINT PRIMARY KEY, name VARCHAR(64), point VARCHAR(32), nd BIGINT, st_id BIGINT);
CREATE TABLE IF NOT EXISTS SCADA.aclineend (id BIGINT PRIMARY KEY, p DOUBLE);
ALTER TABLE SCADA.aclineend ADD COLUMN IF NOT EXISTS aclnseg_id BIGINT;
ALTER TABLE SCADA.aclineend ADD COLUMN IF NOT EXISTS nd BIGINT;
ALTER TABLE SCADA.aclineend ADD COLUMN IF NOT EXISTS st_id BIGINT;
ALTER TABLE SCADA.aclineend ADD COLUMN IF NOT EXISTS name VARCHAR(64);
CREATE TABLE IF NOT EXISTS SCADA.aclinesegment (id BIGINT PRIMARY KEY, describe VARCHAR(128), ist_id BIGINT, jst_id BIGINT);
ALTER TABLE SCADA.aclinesegment ADD COLUMN IF NOT EXISTS name VARCHAR(128);
ALTER TABLE SCADA.aclinesegment ADD COLUMN IF NOT EXISTS bv_id BIGINT;
-- 线路两端的节点（StartWamsByCmd/StartWamsByCmdLN 按 ind、jnd 找 aclineend.nd）
ALTER TABLE SCADA.aclinesegment ADD COLUMN IF NOT EXISTS ind BIGINT;
ALTER TABLE SCADA.aclinesegment ADD COLUMN IF NOT EXISTS jnd BIGINT;
CREATE TABLE IF NOT EXISTS PAS_NETCA.aclinesegment (id BIGINT PRIMARY KEY, name VARCHAR(128), ist_id BIGINT, jst_id BIGINT, bv_id BIGINT);
CREATE TABLE IF NOT EXISTS SCADA.basevoltage (id BIGINT PRIMARY KEY, name VARCHAR(32));
CREATE TABLE IF NOT EXISTS SCADA.generatingunit (id BIGINT PRIMARY KEY, name VARCHAR(64), mvarate DOUBLE, p DOUBLE);
-- 机组信息（UNInfoView）：描述、状态、无功、所属厂站
ALTER TABLE SCADA.generatingunit ADD COLUMN IF NOT EXISTS describe VARCHAR(128);
ALTER TABLE SCADA.generatingunit ADD COLUMN IF NOT EXISTS status INT;
ALTER TABLE SCADA.generatingunit ADD COLUMN IF NOT EXISTS q DOUBLE;
ALTER TABLE SCADA.generatingunit ADD COLUMN IF NOT EXISTS st_id BIGINT;
CREATE TABLE IF NOT EXISTS SCADA.powertransformer (id BIGINT);
ALTER TABLE SCADA.powertransformer ADD COLUMN IF NOT EXISTS name VARCHAR(128);
ALTER TABLE SCADA.powertransformer ADD COLUMN IF NOT EXISTS st_id BIGINT;
CREATE TABLE IF NOT EXISTS SCADA.transformerwinding (id BIGINT PRIMARY KEY, name VARCHAR(64), tr_id BIGINT, p DOUBLE, st_id BIGINT);
-- 厂站信息（STInfoView）的变压器：描述、负载率、额定容量
ALTER TABLE SCADA.transformerwinding ADD COLUMN IF NOT EXISTS describe VARCHAR(128);
ALTER TABLE SCADA.transformerwinding ADD COLUMN IF NOT EXISTS percent DOUBLE;
ALTER TABLE SCADA.transformerwinding ADD COLUMN IF NOT EXISTS pmax DOUBLE;
-- 预警（DoTagAll.doWarningTag）：iyxid 为设备 KeyID
CREATE TABLE IF NOT EXISTS PAS_NETCA.canlist (id BIGINT PRIMARY KEY, iyxid BIGINT);
-- 检修计划（OPS.DDJH.V_PLAN_REP_EQU@ops）：时间为日期，RDBCommand 按秒（time_t）返回
CREATE TABLE IF NOT EXISTS DDJH.V_PLAN_REP_EQU (EQID VARCHAR(32), EQNAME VARCHAR(128), BEGINTIME TIMESTAMP, ENDTIME TIMESTAMP,
  REPAIRTYPE VARCHAR(16));
-- 短路告警（DoTagAll.doShortAlarmTag）
CREATE TABLE IF NOT EXISTS ALARM.WAMS_SHORT_ALARM (EQUIP_ID VARCHAR(32), EQUIP_DESC VARCHAR(128), OCCUR_TIME BIGINT);

-- 停电、失电设备（DiscountinueElecView）：表名、列名的中文取自 sys_table_info / sys_column_info，代码值取自 sys_menu_info
CREATE TABLE IF NOT EXISTS SCADA.substation (id BIGINT);
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS name VARCHAR(256);
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS graph_name VARCHAR(256);
CREATE TABLE IF NOT EXISTS SCADA.sys_menu_info (id BIGINT PRIMARY KEY, menu_name VARCHAR(64), actual_value INT, display_value VARCHAR(128));
CREATE TABLE IF NOT EXISTS SCADA.sys_table_info (id BIGINT PRIMARY KEY, table_id BIGINT, table_name_eng VARCHAR(64), table_name_chn VARCHAR(64));
CREATE TABLE IF NOT EXISTS SCADA.sys_column_info (id BIGINT PRIMARY KEY, table_id BIGINT, column_name_eng VARCHAR(64), column_name_chn VARCHAR(64));
CREATE TABLE IF NOT EXISTS SCADA.poweroff_dev_info (id BIGINT PRIMARY KEY, st_id BIGINT, dev_type INT, dev_name VARCHAR(64), status INT);
CREATE TABLE IF NOT EXISTS SCADA.poweroff_load_info (id BIGINT PRIMARY KEY, load_name VARCHAR(64), feeder_name VARCHAR(64),
  dev_name VARCHAR(64), st_id BIGINT, load_p DOUBLE, user_num INT, safe_level INT, off_time BIGINT, off_reason VARCHAR(64), status INT);
