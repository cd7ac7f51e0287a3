-- 告警树/历史告警窗口、统计表、小专题（syrilia/browser/docking/topics 顶层、topics/alarmtree）。
-- 告警表 IALARM.alarm_brief / alarm_brief_all 由 ialarm.sql 建；这里只补本区用到的列。
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS merge_dev_id VARCHAR(64);
ALTER TABLE IALARM.alarm_brief_all ADD COLUMN IF NOT EXISTS merge_dev_id VARCHAR(64);
-- CaculateStatusTopic：计算进度（第一行：正在计算的厂站、完成比例 0..1；无行 = 计算完成）
CREATE TABLE IF NOT EXISTS DSA.pro_compute (id BIGINT PRIMARY KEY, total_status VARCHAR(128), finish_percent DOUBLE);
-- GpsSampleFrequencyTopic：GPS 采样频率（第一行的 value）
CREATE TABLE IF NOT EXISTS SCADA.measure (id BIGINT PRIMARY KEY, value DOUBLE);
-- DvInfoView / DockingStatisticRTDBIndex：区域（按位置读：第 0 列 id、第 2 列名称）
CREATE TABLE IF NOT EXISTS SCADA.subcontrolarea (id BIGINT PRIMARY KEY, code VARCHAR(32), name VARCHAR(128));
-- 厂站的统计列（PWRstInfoView/STInfoView/DvInfoView 按名读 pgen、qgen、st_type；DvInfoView 另按位置读第 4 列 subarea_id、
-- 第 5 列 st_type，故依次加在 alarm.sql 的 id、name、graph_name 之后）。st_type：1 火电 2 水电 3 核电 4 变电站 9 新水。
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS pgen DOUBLE;
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS subarea_id BIGINT;
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS st_type INT;
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS qgen DOUBLE;
-- 系统属性定义表（STInfoView/UNInfoView/PWRstInfoView 取表的 status 列所用菜单名）
CREATE TABLE IF NOT EXISTS PUBLIC.sys_column_info (id BIGINT PRIMARY KEY, table_id INT, column_name_eng VARCHAR(64), menu_name VARCHAR(64));
-- 厂站信息（STInfoView）画面上母线、变压器的记录（KeyID）表号：母线 433（同 data/control.sql）、变压器绕组 417
MERGE INTO PUBLIC.keyid_table (table_id, app, table_name) KEY (table_id) VALUES (433, 'scada', 'busbarsection'), (417, 'scada', 'transformerwinding');
