-- 动态断面（docking/customsection）：线路、线端有功、厂站、遥测。实时库 scada 的表，行 id 为 KeyID（表号<<48 | 记录号），
-- 表号登记在 PUBLIC.keyid_table。analog 的记录号与所测线端（aclineend）的记录号相同（断面监视的刷新按此对应）。
-- 414 线路、415 线端已由 alarm.sql 登记
MERGE INTO PUBLIC.keyid_table (table_id, app, table_name) KEY (table_id) VALUES (412, 'scada', 'substation'), (413, 'scada', 'analog');
-- 线路：描述，首端、末端厂站（substation 的 KeyID）
CREATE TABLE IF NOT EXISTS SCADA.aclinesegment (id BIGINT PRIMARY KEY, describe VARCHAR(128), ist_id BIGINT, jst_id BIGINT);
-- 线端：有功（断面成员的值）
CREATE TABLE IF NOT EXISTS SCADA.aclineend (id BIGINT PRIMARY KEY, p DOUBLE);
CREATE TABLE IF NOT EXISTS SCADA.substation (id BIGINT);
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS name VARCHAR(256);
-- 遥测：当前值与限值（断面监视 SectionViewMMI 刷新的域）
CREATE TABLE IF NOT EXISTS SCADA.analog (id BIGINT PRIMARY KEY, value DOUBLE, limithigh1 DOUBLE, limithigh2 DOUBLE,
  limitlow1 DOUBLE, limitlow2 DOUBLE);
