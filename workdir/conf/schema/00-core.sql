-- 数据替身的基础表（stubs/support/DataClient 等）。所有 schema 文件按文件名顺序在首次连库时执行（H2，Oracle 模式）。
--
-- 名字映射（每个 schema 文件都按此建表）：
--  * 历史库/关系库：代码里的 hisdb.<库>.<表>、<库>.<表> 都落到 H2 schema <库>，如 hisdb.ialarm.alarm_brief 与
--    ialarm.alarm_brief 都是 IALARM.alarm_brief，hisdb.alarm.ISW_BUS_TRIP 是 ALARM.ISW_BUS_TRIP；三段名前缀 hisdb./rtdb./rdb.
--    由 DataClient.mapNames 去掉，<表>@<dblink> 的 @dblink 也去掉；不带库名的表在 PUBLIC。
--  * 实时库：句柄 "local,realtime,<应用>,null"（或 "realtime,<应用>"）指向 H2 schema <应用大写>：SCADA、DSA、PAS_NETCA、
--    TELBOB、TELCOM、PUBLIC。RTDBRead 读、RTDBSql 在该 schema 下执行写语句。
--  * 实时表每行有 id BIGINT 主键 = 记录的 KeyID（表号<<48 | 0 | 记录号）；按 KeyID 读时用 id 匹配。
--    表号见 PUBLIC.keyid_table（未登记的实时表首次用到时自动编号，从 1000 起）；域号 = 列在表中的位置（1 起）。
CREATE SCHEMA IF NOT EXISTS SCADA;
CREATE SCHEMA IF NOT EXISTS DSA;
CREATE SCHEMA IF NOT EXISTS PAS_NETCA;
CREATE SCHEMA IF NOT EXISTS TELBOB;
CREATE SCHEMA IF NOT EXISTS TELCOM;
CREATE SCHEMA IF NOT EXISTS IALARM;
CREATE SCHEMA IF NOT EXISTS ALARM;

-- 表号登记：KeyID 的表号 <-> 应用、表名
CREATE TABLE IF NOT EXISTS PUBLIC.keyid_table (table_id SMALLINT PRIMARY KEY, app VARCHAR(32), table_name VARCHAR(64));

-- 菜单（代码表）：多选菜单的 actual_value 为位号（MenuTool.getMultiMenuDisplayValue）
CREATE TABLE IF NOT EXISTS SCADA.sys_menu_info (id BIGINT PRIMARY KEY, menu_name VARCHAR(64), actual_value INT, display_value VARCHAR(128));
CREATE TABLE IF NOT EXISTS PUBLIC.sys_menu_info (id BIGINT PRIMARY KEY, menu_name VARCHAR(64), actual_value INT, display_value VARCHAR(128));

-- 历史曲线（MidhsService.receiveCurveData）：occur_time 为毫秒
CREATE TABLE IF NOT EXISTS PUBLIC.his_curve (data_id BIGINT, occur_time BIGINT, value DOUBLE);
-- 日趋势（DataClient.getHisData 的 GetTrendValue 请求）：day 为请求中的日期串，point_no 为点序
CREATE TABLE IF NOT EXISTS PUBLIC.day_load (data_id VARCHAR(64), day VARCHAR(16), point_no INT, value DOUBLE);
